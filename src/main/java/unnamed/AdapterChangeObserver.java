package unnamed;

import android.database.DataSetObserver;

import com.fenvoro.app.view.UrlEditText;

/**
 * A list of the URL box changed: its dropdown's height follows the new rows.
 */
public class AdapterChangeObserver extends DataSetObserver {
    public final UrlEditText editText;

    public AdapterChangeObserver(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onChanged() {
        // Runs on every data change so the dropdown's height matches the new row count.
        editText.updateDropDownHeight();
    }
}
