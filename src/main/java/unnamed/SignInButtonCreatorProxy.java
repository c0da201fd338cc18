/*
 * Client-side binder proxy that sends a wrapped context and a SignInButtonConfig to a remote
 * creator in one synchronous transaction, then returns the wrapper read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonCreatorProxy extends BinderProxy implements SignInButtonCreator {
    @Override
    public final ObjectWrapper createSignInButton(ObjectWrapper context, SignInButtonConfig config) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The interface token goes first so the receiving side can check the descriptor before it
        // reads the arguments.
        data.writeInterfaceToken(interfaceDescriptor);
        // The context and config are written in the order the receiving side reads them, so
        // swapping these two writes would misparse the call.
        ParcelWriter2.write(data, context);
        ParcelWriter2.write(data, config);
        Parcel reply = Parcel.obtain();
        try {
            // Transaction 2 on the remote creator; the reply carries the wrapped button.
            remote.transact(2, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the result is
            // read.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        // The reply is read only after the try block succeeds, then recycled once the binder has
        // been extracted.
        ObjectWrapper wrapper = ObjectWrapper.Stub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    public SignInButtonCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }
}
