/*
 * A dialog click listener that does nothing on click and discards its `Host` argument.
 */
package unnamed;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {
    public EmptyClickListener(Host host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
