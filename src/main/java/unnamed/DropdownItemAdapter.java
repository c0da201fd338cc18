/*
 * Collects dropdown entries through Builder and shows them with an optional header entry served at
 * position -1. Each label's color is set from its item's enabled state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.chromium.ui.DropdownAdapter;
import org.chromium.ui.DropdownItem;

/**
 * A {@link DropdownAdapter} with an optional title entry at position -1 that dims the labels of disabled items.
 */
public class DropdownItemAdapter extends DropdownAdapter {
    public DropdownEntry mTitle;
    public List<DropdownEntry> items;

    /**
     * Builder class for a DropdownItemAdapter.
     */
    public static class Builder {
        public Context mContext;
        public List<DropdownEntry> items = new ArrayList<DropdownEntry>();
        public Resources resources;

        public Builder(Context c) {
            mContext = c;
            resources = c.getResources();
        }

        public final void addItem(int label, String displayText, boolean enabled) {
            DropdownEntry item = new DropdownEntry(label, displayText, enabled);
            items.add(item);
        }

        public final void addItemFromResource(int key, int displayTextResourceId, boolean enabled) {
            // Resolves the display text through the Resources captured in the constructor, then
            // stores the entry in insertion order.
            String displayText = resources.getString(displayTextResourceId);
            addItem(key, displayText, enabled);
        }

    }

    public DropdownItemAdapter(Context context, List<? extends DropdownItem> items,
                        Set<Integer> divider, String title, DrawableParser drawableParser) {
        super(context, items, divider);
        // The cast assumes every item is a DropdownEntry, and getItemId relies on it to read mId.
        this.items = (List<DropdownEntry>) items;
        // A null title leaves mTitle null, so getItem(-1) then returns null.
        if (title != null) {
            mTitle = new DropdownEntry(0, title, true);
            mTitle.header = true;
        }
    }

    @Override
    public DropdownItem getItem(int position) {
        if (position == -1) return mTitle;
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the entry's own mId rather than its position.
        return items.get(position).mId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View itemView = super.getView(position, convertView, parent);
        TextView labelView = (TextView) itemView.findViewById(ViewIds.dropdown_label);
        int color = labelView.getTextColors().getDefaultColor();
        // Position -1 is checked against the title entry. Enabled labels get full alpha. Disabled
        // labels keep their RGB but take alpha 0x60; for example, 0xFF333333 becomes 0x60333333.
        if (position == -1 ? mTitle.isEnabled(): super.getItem(position).isEnabled()) {
            color |= 0xff000000;
        } else {
            color &= 0x00ffffff;
            color |= 0x60000000;
        }
        labelView.setTextColor(color);
        return itemView;
    }
}
