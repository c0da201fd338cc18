/*
 * Connects the generic AbstractPendingResult base to a fixed minimum APK version, passing nulls
 * and 0 to the base constructor. getServiceName, getServiceDescriptor, onServiceConnected and
 * asInterface each throw a NullPointerException unless a subclass overrides them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class GmsClient<T extends IInterface> extends AbstractPendingResult<T> {
    @Override
    public String getServiceName() {
        throw null;
    }

    @Override
    public String getServiceDescriptor() {
        throw null;
    }

    @Override
    public void onServiceConnected(int paramInt, T paramT) {
        throw null;
    }

    @Override
    public T asInterface(IBinder paramIBinder) {
        throw null;
    }

    public void onDisconnected()
    {
    }

    @Override
    public int getMinApkVersion()
    {
      return 12451000;
    }

    protected GmsClient()
    {
        super(null, null, 0, null, null, null);
    }
}
