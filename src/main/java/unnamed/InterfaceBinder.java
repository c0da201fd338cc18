/*
 * Acts as a local Binder that is also its own IInterface: each incoming transaction is screened in
 * onTransact and then handed to dispatchTransaction unless Binder's own handling already took it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {

    public InterfaceBinder(String descriptor) {
        // attachInterface registers this object under the descriptor, so queryLocalInterface with
        // the same string returns it in-process, and getInterfaceDescriptor returns that string
        // later.
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean atEndOfData = false;
        // Codes above 16777215 go to Binder's own handling, and a true result ends the call there,
        // while a false result still falls through to dispatchTransaction. Codes at or below that
        // value must carry the matching interface token, or enforceInterface throws
        // SecurityException before dispatch.
        if (code > 16777215) {
            atEndOfData = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return atEndOfData ? true : this.dispatchTransaction(code, data, reply, flags);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
