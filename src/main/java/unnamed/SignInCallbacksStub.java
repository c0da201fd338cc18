/*
 * Binder stub for the ISignInCallbacks interface name. dispatchTransaction checks the transaction
 * code, reads that code's arguments with ParcelWriter2.readParcelable, writes a no-exception reply
 * and returns true. Only code 8 passes its argument on, to onSignInResponse. Codes other than 3,
 * 4, 6, 7 and 8 return false.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

public abstract class SignInCallbacksStub extends InterfaceBinder implements SignInCallbackHandler {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Codes 3, 4, 6 and 7 only read their arguments and acknowledge the call
    @Override
    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Each code is handled just after the closing brace of its own test. For example, code 6
        // passes the tests for 3 and 4, fails its own test, and reads one Status.
        if (i != 3) {
            if (i != 4) {
                if (i != 6) {
                    if (i != 7) {
                        if (i != 8) {
                            // Unknown codes leave the reply parcel untouched.
                            return false;
                        }
                        // The handler runs before the reply is written, so an exception from it
                        // leaves no reply.
                        onSignInResponse((zaj) ParcelWriter2.readParcelable(parcel, zaj.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    }
                    // Arguments must be read in the order they were written: Status first, then
                    // the account.
                    Status status = (Status) ParcelWriter2.readParcelable(parcel, Status.CREATOR);
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelWriter2.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                    // This cast throws ClassCastException unless the instance is a
                    // SignInCallbackImpl, and the same holds for codes 3, 4 and 6.
                    SignInCallbackImpl callbacks = (SignInCallbackImpl) this;
                    parcel2.writeNoException();
                    return true;
                }
                Status status2 = (Status) ParcelWriter2.readParcelable(parcel, Status.CREATOR);
                SignInCallbackImpl callbacks2 = (SignInCallbackImpl) this;
                parcel2.writeNoException();
                return true;
            }
            Status status3 = (Status) ParcelWriter2.readParcelable(parcel, Status.CREATOR);
            SignInCallbackImpl callbacks3 = (SignInCallbackImpl) this;
            parcel2.writeNoException();
            return true;
        }
        // Code 3 reads a ConnectionResult, then a zaa.
        ConnectionResult connectionResult = (ConnectionResult) ParcelWriter2.readParcelable(parcel, ConnectionResult.CREATOR);
        zaa signInResponse = (zaa) ParcelWriter2.readParcelable(parcel, zaa.CREATOR);
        SignInCallbackImpl callbacks4 = (SignInCallbackImpl) this;
        parcel2.writeNoException();
        return true;
    }
}
