/*
 * Backs a list of preset colors. Each row is a Button painted in its item's color and labeled with
 * its name, and a click passes that ColorItem to mListener if one is set. Item ids are the
 * positions. The text is black when the red, green and blue values sum above 384: for example,
 * 0xFF336699 sums to 51+102+153=306, so its text is white.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

/**
 * The preset colors as a list of buttons, each in its color and named; a click reports the color.
 */
public class ColorListAdapter extends BaseAdapter {

    public interface ColorSelectListener {
        void onColorClicked(ColorItem item);
    }

    public final Context context;
    public final ColorItem[] items;
    public ColorSelectListener mListener;

    public ColorListAdapter(Context context, ColorItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a Button; anything else is replaced by a new
        // one.
        Button button = convertView instanceof Button ? (Button) convertView : new Button(context);
        ColorItem item = items[position];
        button.setText(item.label);
        button.setBackgroundColor(item.color);
        // Dark text on light colors, light text on dark ones.
        button.setTextColor(Color.red(item.color) + Color.green(item.color) + Color.blue(item.color) > 384 ? Color.BLACK : Color.WHITE);
        // mListener is read at click time, so a listener set after binding still gets the clicks.
        button.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onColorClicked(item);
            }
        });
        return button;
    }
}
