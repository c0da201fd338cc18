/*
 * Binder interface with one call, getAccount, plus a stub side and a client proxy for it.
 * asInterface hands back the in-process object when the binder's local interface already
 * implements AccountAccessor. Otherwise it wraps the binder in a proxy that sends getAccount as
 * transaction 2 and reads the Account from the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor
extends IInterface {
    public Account getAccount() throws RemoteException;

    public static abstract class AccountAccessorStub
    extends ParcelableStubBase
    implements AccountAccessor {
        /**
         * A null binder gives null rather than a proxy.
         */
        public static AccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof AccountAccessor) {
                return (AccountAccessor)localInterface;
            }
            return new AccountAccessorProxy(binder);
        }

        protected AccountAccessorStub() {
            super(null);
        }

        public static final class AccountAccessorProxy
        extends ServiceBinderWrapper
        implements AccountAccessor {
            public AccountAccessorProxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction 2 is the code for getAccount; readException rethrows any
                    // exception the remote side wrote into the reply.
                    this.binder.transact(2, parcel, reply, 0);
                    reply.readException();
                }
                catch (RuntimeException e) {
                    // On the success path the reply is recycled only after the Account is read, so
                    // on a runtime exception it is recycled here before rethrowing.
                    reply.recycle();
                    throw e;
                }
                finally {
                    // The request parcel is recycled whether or not the call succeeded.
                    parcel.recycle();
                }
                Account account = ParcelableHelper.readParcelable(reply, Account.CREATOR);
                reply.recycle();
                return account;
            }
        }

    }

}
