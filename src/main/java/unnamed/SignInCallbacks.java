/*
 * Declares no methods beyond those of IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
}
