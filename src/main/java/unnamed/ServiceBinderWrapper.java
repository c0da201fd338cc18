/*
 * Pairs a binder with an interface descriptor so a raw IBinder can be passed where an IInterface
 * is expected; asBinder returns the wrapped binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceBinderWrapper implements IInterface {

   public final IBinder binder;
   public final String descriptor;

   public ServiceBinderWrapper(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return binder;
   }
}
