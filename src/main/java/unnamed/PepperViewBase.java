package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a plug-in object on a page; the engine knows the object by its id.
 */
public abstract class PepperViewBase extends FrameLayout {

    public PepperViewBase(Context context) {
        super(context);
    }

    /**
     * The id the engine knows this plug-in object by.
     */
    public abstract long getObjectId();
}
