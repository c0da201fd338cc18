package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Toggles the flag at the clicked position in the page's checked-items array. The position must be
 * inside that array.
 */
public class PageItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The page whose checked items are toggled.
     */
    public final PuffinPage page;

    /**
     * Constructs a new PageItemClickListener.
     *
     * @param page The page whose checked items are toggled.
     */
    public PageItemClickListener(PuffinPage page) {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggle the item value.
        if (PuffinPage.getCheckedItems(page)[position]) {
            PuffinPage.getCheckedItems(page)[position] = false;
        } else {
            PuffinPage.getCheckedItems(page)[position] = true;
        }
    }

}
