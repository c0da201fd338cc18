package unnamed;

import android.view.ViewGroup;

/**
 * Removes the specified {@link ToastView} from its parent when run.
 */
public class RemoveFromParentRunnable implements Runnable {

    /**
     * The toast that will be removed.
     */
    public final ToastView toast;

    /**
     * Constructs a {@link RemoveFromParentRunnable} object for the specified {@link ToastView} object.
     * @param toast The {@link ToastView} that will be removed.
     */
    public RemoveFromParentRunnable(ToastView toast) {
        this.toast = toast;
    }

    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
        ViewGroup parent = (ViewGroup)toast.getParent();
        // A detached toast has no parent, so running this again after removal does nothing.
        if (parent != null) {
            parent.removeView(toast);
        }
	}
}
