/*
 * An HSV color picker made of three labelled slider rows stacked vertically: hue, saturation and
 * value. A user drag on any slider rebuilds hsv from all three sliders, caches the packed color,
 * redraws every gradient and notifies the listener. setColor works the other way: it splits a
 * color into hsv and pushes it onto the sliders through refreshComponents, which also redraws the
 * gradients. The listener is not called from setColor.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import unnamed.ColorChangeListener;
import unnamed.ColorSlider;
import com.fenvoro.puffinIncognito.R;

/**
 * color picker with HUE, SATURATION and VALUE components
 */
public class ColorPickerAdvanced extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Packed ARGB color cached from hsv. It changes only on a user drag or a setColor call.
     */
    public int    color;
    /**
     * Hue in degrees 0 to 360, then saturation and value as fractions 0 to 1, the layout
     * Color.HSVToColor and Color.colorToHSV use.
     */
    public final float[] hsv      = new float[3];
    public ColorSlider hueBar, saturationBar, valueBar;

    public ColorChangeListener listener;

    public ColorPickerAdvanced(Context context) {
        super(context);

        init();
    }

    public ColorPickerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ColorPickerAdvanced(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public final void init() {
        setOrientation(LinearLayout.VERTICAL);

        // Hue is stored on the slider directly in degrees, while saturation and value use 0 to 100
        // percent and are scaled back in onProgressChanged.
        hueBar = addSeekBar(R.string.color_picker_hue, 360, this);
        saturationBar = addSeekBar(R.string.color_picker_saturation, 100, this);
        valueBar = addSeekBar(R.string.color_picker_value, 100, this);

        refreshComponents();
    }

    /**
     * Seven stops at 0, 60, ... 360 degrees, so the strip runs through the hue circle back to red.
     * The current saturation and value are kept, so the strip shows each hue at the chosen
     * brightness.
     */
    public final void updateHueGradient() {
        float[] color = new float[3];

        color[1] = hsv[1];
        color[2] = hsv[2];

        int[] gradient = new int[7];
        for (int i = 0; i < 7; i++) {
            color[0] = i * 60.f;
            gradient[i] = Color.HSVToColor(color);
        }

        hueBar.setGradientColors(gradient);
    }

    /**
     * Two stops: grey with no saturation, then full saturation, both at the current hue and value.
     */
    public final void updateSaturationGradient() {
        float[] color = new float[3];

        color[0] = hsv[0];
        color[1] = 0;
        color[2] = hsv[2];

        int[] gradient = new int[2];

        gradient[0] = (Color.HSVToColor(color));
        color[1] = 1;
        gradient[1] = (Color.HSVToColor(color));

        saturationBar.setGradientColors(gradient);
    }

    /**
     * Two stops: black with zero value, then full value, both at the current hue and saturation.
     */
    public final void updateValueGradient() {
        float[] color = new float[3];

        color[0] = hsv[0];
        color[1] = hsv[1];
        color[2] = 0;

        int[] gradient = new int[2];

        gradient[0] = (Color.HSVToColor(color));
        color[2] = 1;
        gradient[1] = (Color.HSVToColor(color));

        valueBar.setGradientColors(gradient);
    }

    /**
     * Rows are added to this layout in call order, so the top-to-bottom order follows the order of
     * calls in init.
     */
    public ColorSlider addSeekBar(int labelIdName, int max, SeekBar.OnSeekBarChangeListener changeListener) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.color_picker_advanced_component, null);

        this.addView(v);

        return new ColorSlider(v, labelIdName, max, changeListener);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromTouch) {
        // Only user drags rebuild the color; progress changes reported with fromTouch false are
        // ignored, so they neither re-read the sliders nor call the listener.
        if(!fromTouch) return;

        hsv[0] = hueBar.getValue();
        // Percent to fraction: a saturation slider at 45 gives 0.45.
        hsv[1] = saturationBar.getValue() / 100.0f;
        hsv[2] = valueBar.getValue() / 100.0f;

        //cache the color
        color  = Color.HSVToColor(hsv);

        updateHueGradient();
        updateSaturationGradient();
        updateValueGradient();

        if(listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int newColor) {
        this.color = newColor;
        Color.colorToHSV(color, hsv);
        refreshComponents();
    }

    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Saturation and value become whole percents clamped to 0..100. For example, 0.456 rounds to
     * 46, and any result outside the range is pinned to 0 or 100. Hue goes to its slider as the
     * raw float.
     */
    public final void refreshComponents() {
        int saturation = Math.round(hsv[1] * 100.0f);
        saturation = Math.max(Math.min(saturation, 100), 0);

        int value = Math.round(hsv[2] * 100.0f);
        value = Math.max(Math.min(value, 100), 0);

        hueBar.setValue(hsv[0]);
        saturationBar.setValue(saturation);
        valueBar.setValue(value);

        updateHueGradient();
        updateSaturationGradient();
        updateValueGradient();
    }
}
