/*
 * A single-method callback that receives a BasePendingResult of any result type.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract interface PendingResultCallback {
	public abstract void onResult(BasePendingResult<?> pendingResult);
}
