/*
 * A list of color chips. setPresets installs an adapter over the given items, or over eight
 * built-in colors when given null. Chip clicks come back through onColorClicked and are passed on
 * to the listener stored by setPresets.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.ColorChangeListener;
import unnamed.ColorItem;
import unnamed.ColorListAdapter;
import com.fenvoro.puffinIncognito.R;

/**
 * A preset color picker that allow user to select color by clicking on the chip.
 */
public class ColorPickerSimple extends ListView implements ColorListAdapter.ColorSelectListener {

    /**
     * Parallel to presetLabelIds: the color at index i is shown with the label at index i, so both
     * arrays must keep the same length and order.
     */
    public static final int[] presetColors = {
            Color.RED, Color.CYAN, Color.BLUE, Color.GREEN,
            Color.MAGENTA, Color.YELLOW, Color.BLACK, Color.WHITE};
    public static final int[] presetLabelIds = {
            R.string.color_picker_button_red,
            R.string.color_picker_button_cyan,
            R.string.color_picker_button_blue,
            R.string.color_picker_button_green,
            R.string.color_picker_button_magenta,
            R.string.color_picker_button_yellow,
            R.string.color_picker_button_black,
            R.string.color_picker_button_white
    };

    public ColorChangeListener listener;

    public ColorPickerSimple(Context context) {
        super(context);
    }

    public ColorPickerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPresets(ColorItem[] colorList, final ColorChangeListener changeListener) {
        this.listener = changeListener;

        // Null selects the built-in presets. Their labels are looked up from resources through the
        // view's context at call time.
        if(colorList == null) {
            colorList = new ColorItem[presetColors.length];

            for (int i=0; i<colorList.length; ++i)  {
                colorList[i] = new ColorItem(presetColors[i],
                        getContext().getString(presetLabelIds[i]));
            }
        }
        ColorListAdapter colorAdapter = new ColorListAdapter(getContext(), colorList);
        // The adapter reports clicks to this view, which relays them.
        colorAdapter.mListener = this;
        setAdapter(colorAdapter);
    }

    @Override
    public void onColorClicked(ColorItem item) {
        // Only the color value is passed on, not the item's label.
        listener.onColorChanged(item.color);
    }
}
