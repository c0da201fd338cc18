package unnamed;

import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Asks the screen to open the bookmark folder picker with the given arguments, for the editor
 * that holds the folder.
 */
public class EditFolderEvent {
    public final Bundle arguments;
    public final WeakReference<Object> folder;

    public EditFolderEvent(Bundle arguments, Object folder) {
        this.arguments = arguments;
        // Held weakly so the event does not keep the editor alive; get() may return null.
        this.folder = new WeakReference<>(folder);
    }
}
