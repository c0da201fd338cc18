/*
 * A two-level key chooser. The constructor inflates the layout, fills the group picker with the
 * gamepad_category_item names and hands group changes to a GamepadLayoutListener. The caller sets
 * key, and optionally keySelectedListener, before Done is pressed. onClick then maps the two
 * picker positions to a key name through getItems, saves it and reports it.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenvoro.puffinIncognito.R;

import java.util.Arrays;

/**
 * Picks the key of a gamepad button: a key group, then a key of that group. Done stores the key
 * under the button's id in the default shared preferences and tells the listener.
 */
public class GamepadKeyPicker extends LinearLayout implements View.OnClickListener {

    public interface KeySelectedListener {
        void onKeySelected(String key, String value);
    }

    // Positions in the group picker, in the order of its names (gamepad_category_item).
    public final int directionId = 0;
    public final int otherId = 1;
    public final int alphabetId = 2;
    public final int numericId = 3;
    public final int functionId = 4;
    public final int modifierId = 5;

    /**
     * Used both as the preference name and as the first argument passed to the listener.
     */
    public String key;
    public NumberPicker categoryPicker;
    public NumberPicker valuePicker;
    public KeySelectedListener keySelectedListener;

    public GamepadKeyPicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewcomp_gamepad_setting, this, true);
        categoryPicker = (NumberPicker) findViewById(R.id.gamepadSettingCategory);
        valuePicker = (NumberPicker) findViewById(R.id.gamepadSettingItem);
        String[] categories = getResources().getStringArray(R.array.gamepad_category_item);
        categoryPicker.setMinValue(0);
        // Group positions run from 0 to length minus 1, which are the values the id fields above
        // name.
        categoryPicker.setMaxValue(categories.length - 1);
        categoryPicker.setDisplayedValues(categories);
        categoryPicker.setOnValueChangedListener(new GamepadLayoutListener(this));
        findViewById(R.id.gamepadSettingDone).setOnClickListener(this);
    }

    public boolean contains(String[] items, String value) {
        return Arrays.asList(items).contains(value);
    }

    /**
     * Any position not listed, including alphabetId itself and any out-of-range value, falls
     * through to the alphabet array: 2 and 9 both give it.
     */
    public String[] getItems(int category) {
        int arrayResId;
        if (category == directionId) {
            arrayResId = R.array.gamepad_direction_item;
        } else if (category == otherId) {
            arrayResId = R.array.gamepad_other_item;
        } else if (category == numericId) {
            arrayResId = R.array.gamepad_numeric_item;
        } else if (category == functionId) {
            arrayResId = R.array.gamepad_function_item;
        } else if (category == modifierId) {
            arrayResId = R.array.gamepad_modifier_item;
        } else {
            arrayResId = R.array.gamepad_alphabet_item;
        }
        return getResources().getStringArray(arrayResId);
    }

    @Override
    public void onClick(View v) {
        // The group position picks the array, and the value position indexes it directly, so the
        // value picker's range must match the current group's array.
        String value = getItems(categoryPicker.getValue())[valuePicker.getValue()];
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // listener already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(key, value).apply();
        if (keySelectedListener != null) {
            keySelectedListener.onKeySelected(key, value);
        }
    }
}
