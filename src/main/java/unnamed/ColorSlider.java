package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.puffinIncognito.R;

/**
 * One component of the advanced color picker: its label, a strip of the colors it runs through
 * and a slider from 0 to its maximum.
 */
public class ColorSlider {
    public final View gradient;
    public final SeekBar seekBar;

    public ColorSlider(View view, int labelId, int max, SeekBar.OnSeekBarChangeListener listener) {
        ((TextView) view.findViewById(R.id.text)).setText(labelId);
        gradient = view.findViewById(R.id.gradient);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        // The slider runs from 0 to max in whole steps.
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public float getValue() {
        return seekBar.getProgress();
    }

    public void setValue(float value) {
        // Values are rounded to the nearest step, so 12.5 becomes 13 and 12.4 becomes 12. The
        // SeekBar clamps values outside 0 to max.
        seekBar.setProgress(Math.round(value));
    }

    public void setGradientColors(int[] colors) {
        // The colors are spread evenly along the strip from left to right.
        gradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }
}
