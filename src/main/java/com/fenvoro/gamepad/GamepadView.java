/*
 * Builds an on-screen gamepad from an inflated layout: a large direction pad, four face buttons
 * and a settings icon, each given a listener object that receives this view. Button labels come
 * from default shared preferences at construction and are kept in arrays index-aligned with
 * mButtons and mButtonIds. The listeners reach the view's fields through the static accessors and
 * update methods. showKeyDialog opens a key picker for one button, and the picker's choice returns
 * through onKeySelected, which relabels that button and closes the dialog.
 */
package com.fenvoro.gamepad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import com.fenvoro.puffinIncognito.R;
import unnamed.ButtonClickListener;
import unnamed.ButtonTouchListener;
import unnamed.DPadTouchListener;
import unnamed.DimenIds2;
import unnamed.GamepadClearListener;
import unnamed.GamepadKeyPicker;
import unnamed.IconFont;
import unnamed.LayoutIds;
import unnamed.OpenSettingListener;

public class GamepadView extends RelativeLayout implements GamepadKeyPicker.KeySelectedListener {
    public static final String LOGTAG = GamepadView.class.getCanonicalName();

    public interface Delegate {
        void onButtonDown(String key);

        void onButtonUp(String key);
    }

    public Delegate mDelegate;
    /**
     * Per-button defaults, replaced in the constructor by stored preferences and later by
     * onKeySelected; as an instance initializer, each view gets its own array.
     */
    public String[] mButtonLabels = {"Esc", "X", "Enter", "Space"};
    public boolean mSettingMode = false;
    /**
     * Preference and picker keys; index i pairs with mButtons[i], which the constructor fills in
     * the order left, top, right, bottom.
     */
    public static final String[] mButtonIds = {"button_x", "button_y", "button_a", "button_b"};
    public TextView mDPadLarge;
    public View mInnerDPad;
    public TextView mSetting;
    public TextView[] mButtons;
    public int mDPadState = 0;
    public View mSettingBackground;
    public static final String[] mDirectionLabels = {"Up", "Down", "Left", "Right"};
    /**
     * Set by showKeyDialog and cleared by onKeySelected after dismissing it; each showKeyDialog
     * call makes a new Dialog.
     */
    public Dialog mDialog = null;

    public GamepadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.viewcomp_gamepad, this, true);
        mDPadLarge = (TextView) findViewById(R.id.gamepadDPadLarge);
        mInnerDPad = findViewById(R.id.innerDPad);
        mSetting = (TextView) findViewById(R.id.gamepadSetting);
        mButtons = new TextView[4];
        mButtons[0] = (TextView) findViewById(R.id.gamepadLeftButton);
        mButtons[1] = (TextView) findViewById(R.id.gamepadTopButton);
        mButtons[2] = (TextView) findViewById(R.id.gamepadRightButton);
        mButtons[3] = (TextView) findViewById(R.id.gamepadBottomButton);
        mSettingBackground = findViewById(R.id.gamepadSettingBackground);
        mSetting.setTypeface(IconFont.getTypeface());
        mSetting.setTextColor(Color.WHITE);
        mSetting.setText("\uE917");
        mSetting.setOnClickListener(new OpenSettingListener(this));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        for (int i = 0; i < mButtons.length; ++i) {
            mButtons[i].setTextColor(Color.WHITE);
            // A stored string under the button's id wins; otherwise the default stays, such as Esc
            // for button_x.
            mButtonLabels[i] = preferences.getString(mButtonIds[i], mButtonLabels[i]);
            mButtons[i].setText(mButtonLabels[i]);
            // Click and touch listeners both get index i, so they can use the same index into
            // mButtonIds and mButtonLabels.
            mButtons[i].setOnClickListener(new ButtonClickListener(this, i));
            mButtons[i].setOnTouchListener(new ButtonTouchListener(this, i));
        }
        mDPadLarge.setOnTouchListener(new DPadTouchListener(this));
        mSettingBackground.setOnClickListener(new GamepadClearListener(this));
    }

    /**
     * Static accessors let the listener classes, which hold this view, read its fields.
     */
    public static boolean isSettingMode(GamepadView view) {
        return view.mSettingMode;
    }

    public static View getSettingBackground(GamepadView view) {
        return view.mSettingBackground;
    }

    public static TextView getDPadLarge(GamepadView view) {
        return view.mDPadLarge;
    }

    public static Delegate getDelegate(GamepadView view) {
        return view.mDelegate;
    }

    public static String[] getButtonLabels(GamepadView view) {
        return view.mButtonLabels;
    }

    public static int getDPadState(GamepadView view) {
        return view.mDPadState;
    }

    public static View getInnerDPad(GamepadView view) {
        return view.mInnerDPad;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setSettingMode(boolean aSettingMode) {
        mSettingMode = aSettingMode;
    }

    /**
     * Returns the value it stored, so the caller can assign and use it in one expression;
     * updateDPadState works the same way.
     */
    public static boolean updateSettingMode(GamepadView view, boolean settingMode) {
        view.mSettingMode = settingMode;
        return settingMode;
    }

    public static void openKeyDialog(GamepadView view, String key, String value) {
        view.showKeyDialog(key, value);
    }

    public static int updateDPadState(GamepadView view, int dPadState) {
        view.mDPadState = dPadState;
        return dPadState;
    }

    public final void showKeyDialog(String key, String value) {
        mDialog = new Dialog(getContext());
        GamepadKeyPicker gamepadKeyPicker = new GamepadKeyPicker(getContext());
        gamepadKeyPicker.key = key;
        int categoryValue, index;
        String[] function = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_function_item);
        String[] direction = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_direction_item);
        String[] alphabet = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_alphabet_item);
        String[] numeric = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_numeric_item);
        String[] modifier = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_modifier_item);
        String[] other = gamepadKeyPicker.getResources().getStringArray(R.array.gamepad_other_item);
        // Category arrays are tried in the order function, direction, alphabet, numeric, modifier,
        // other, so a value found in two of them lands in the first; no match gives -1.
        if (gamepadKeyPicker.contains(function, value)) {
            categoryValue = gamepadKeyPicker.functionId;
        } else if (gamepadKeyPicker.contains(direction, value)) {
            categoryValue = gamepadKeyPicker.directionId;
        } else if (gamepadKeyPicker.contains(alphabet, value)) {
            categoryValue = gamepadKeyPicker.alphabetId;
        } else if (gamepadKeyPicker.contains(numeric, value)) {
            categoryValue = gamepadKeyPicker.numericId;
        } else if (gamepadKeyPicker.contains(modifier, value)) {
            categoryValue = gamepadKeyPicker.modifierId;
        } else if (gamepadKeyPicker.contains(other, value)) {
            categoryValue = gamepadKeyPicker.otherId;
        } else {
            categoryValue = -1;
        }
        // indexOf gives -1 when value is not among the items.
        index = Arrays.asList(gamepadKeyPicker.getItems(categoryValue)).indexOf(value);
        gamepadKeyPicker.categoryPicker.setValue(categoryValue);
        String[] items = gamepadKeyPicker.getItems(categoryValue);
        // Displayed values are cleared before min and max change, so the old labels are never
        // checked against the new range; the new labels go in once the range is final.
        gamepadKeyPicker.valuePicker.setDisplayedValues(null);
        gamepadKeyPicker.valuePicker.setMinValue(0);
        gamepadKeyPicker.valuePicker.setMaxValue(items.length - 1);
        gamepadKeyPicker.valuePicker.setDisplayedValues(items);
        gamepadKeyPicker.valuePicker.setValue(index);
        // With this view as the listener, the picker's choice comes back through onKeySelected.
        gamepadKeyPicker.keySelectedListener = this;
        gamepadKeyPicker.setVisibility(View.VISIBLE);
        // The title feature has to be requested before setContentView; the platform rejects the
        // request once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(gamepadKeyPicker);
        // The window's current attributes are copied and only width and height change to wrap
        // content, so the dialog fits the picker.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.show();
    }

    /**
     * Turns a touch point into a direction bit mask: 1 up, 2 down, 4 left, 8 right, with two bits
     * on a diagonal. The quadrant around the centre picks the candidate bits; the ratio of
     * vertical to horizontal distance keeps the vertical bit above 0.3927 (PI/8) and the
     * horizontal bit below 1.1781 (PI/8 + PI/4). With a 200 px pad, (150, 20) gives 80/50 = 1.6,
     * so 1; (150, 50) gives 1.0, so 9; (180, 80) gives 0.25, so 8.
     */
    public static int computeDirection(GamepadView gamepadView, double x, double y) {
        int r = 0;
        // Width and height read the same dimension, so the pad is treated as square.
        double w = gamepadView.getContext().getResources().getDimensionPixelSize(DimenIds2.gamepad_dpad_large);
        double h = gamepadView.getContext().getResources().getDimensionPixelSize(DimenIds2.gamepad_dpad_large);
        double widthMid = w / 2;
        double heightMid = h / 2;
        double directionRange = Math.PI / 4;
        double offsetAngle = Math.PI / 8;
        // Points on the centre lines take the <= branches; x at the centre divides by zero, giving
        // an infinite ratio (up or down only), or NaN at the exact centre, which sets no bit and
        // returns 0.
        if (x <= widthMid && y <= heightMid) {
            double ratio = (heightMid - y) / (widthMid - x);
            if (ratio > offsetAngle)
                r |= 1;
            if (ratio < offsetAngle + directionRange)
                r |= 4;
        }
        if (x > widthMid && y <= heightMid) {
            double ratio = (heightMid - y) / (x - widthMid);
            if (ratio > offsetAngle)
                r |= 1;
            if (ratio < offsetAngle + directionRange)
                r |= 8;
        }
        if (x <= widthMid && y > heightMid) {
            double ratio = (y - heightMid) / (widthMid - x);
            if (ratio > offsetAngle)
                r |= 2;
            if (ratio < offsetAngle + directionRange)
                r |= 4;
        }
        if (x > widthMid && y > heightMid) {
            double ratio = (y - heightMid) / (x - widthMid);
            if (ratio > offsetAngle)
                r |= 2;
            if (ratio < offsetAngle + directionRange)
                r |= 8;
        }
        return r;
    }

    @Override
    public void onKeySelected(String key, String value) {
        for (int i = 0; i < mButtonIds.length; ++i) {
            if (key.equals(mButtonIds[i])) {
                mButtons[i].setText(value);
                mButtonLabels[i] = value;
            }
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
