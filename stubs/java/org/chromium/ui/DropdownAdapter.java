// Stand-in for Chromium's org.chromium.ui.DropdownAdapter (not served by any registry): a list
// adapter that shows each DropdownItem's label, dimmed when the item is disabled, with a divider
// above the positions in the separator set.
package org.chromium.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

public class DropdownAdapter extends ArrayAdapter<DropdownItem> {
    private final Set<Integer> mSeparators;

    @SuppressWarnings("unchecked")
    public DropdownAdapter(Context context, List<? extends DropdownItem> items, Set<Integer> separators) {
        super(context, android.R.layout.simple_list_item_1, (List<DropdownItem>) items);
        mSeparators = separators;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        DropdownItem item = getItem(position);
        view.setText(item.getLabel());
        view.setEnabled(item.isEnabled());
        view.setAlpha(item.isEnabled() ? 1f : 0.4f);
        boolean separated = mSeparators != null && mSeparators.contains(position);
        // Here a separator only doubles the top padding, while Chromium's adapter draws a divider
        // line.
        view.setPadding(view.getPaddingLeft(), separated ? view.getPaddingBottom() * 2 : view.getPaddingBottom(),
                view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
