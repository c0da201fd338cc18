/*
 * Process-wide entry point for unbinding and binding services keyed by action, package and flags.
 * getInstance creates one ServiceConnectorImpl under a lock, built on the application context.
 * Subclasses implement bind and unbind, and ServiceIdentity gives them a value key whose equals
 * and hashCode cover all four fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Arrays;

public abstract class ServiceConnector {
    public static ServiceConnector instance;
    public static final Object lock;

    public static ServiceConnector getInstance(Context context) {
        Object object = lock;
        synchronized (object) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                instance = new ServiceConnectorImpl(applicationContext);
            }
        }
        return instance;
    }

    public final void unbindService(String action, String packageName, int flags, ServiceConnection serviceConnection, String string3) {
        // Builds the identity first, so its argument checks run before unbind.
        unbind(new ServiceIdentity(action, packageName, flags), serviceConnection, string3);
    }

    public abstract boolean bind(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String string);

    public abstract void unbind(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String string);

    static {
        lock = new Object();
    }

    protected static final class ServiceIdentity {
        public final String action;
        public final String packageName;
        public final ComponentName componentName;
        public final int flags;

        public ServiceIdentity(String string, String string2, int n) {
            TabUtils.checkNotEmpty(string);
            action = string;
            TabUtils.checkNotEmpty(string2);
            packageName = string2;
            // This constructor sets no component; toIntent and toString use the component only
            // when action is null.
            componentName = null;
            flags = n;
        }

        public final Intent toIntent(Context context) {
            return action != null ? new Intent(action).setPackage(packageName) : new Intent().setComponent(componentName);
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ServiceIdentity)) {
                return false;
            }
            ServiceIdentity identity = (ServiceIdentity)object;
            return TabUtils.equal(action, identity.action) && TabUtils.equal(packageName, identity.packageName) && TabUtils.equal(componentName, identity.componentName) && flags == identity.flags;
        }

        @Override
        public final int hashCode() {
            // Hashes the same four fields that equals compares, with flags boxed, so equal
            // identities hash alike.
            return Arrays.hashCode(new Object[]{action, packageName, componentName, flags});
        }

        @Override
        public final String toString() {
            return action == null ? componentName.flattenToString() : action;
        }
    }
}
