/*
 * Handles a change of the category NumberPicker. It loads the string array for the new category
 * into the key picker's valuePicker and resets that picker to its first entry.
 */
package unnamed;

import android.widget.NumberPicker;
import com.fenvoro.puffinIncognito.R;

public class GamepadLayoutListener implements NumberPicker.OnValueChangeListener {
	public final GamepadKeyPicker keyPicker;

	public GamepadLayoutListener(GamepadKeyPicker keyPicker) {
		this.keyPicker = keyPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Values 0 to 5 each select one category. Any other value falls back to the alphabet
		// array, the same one as 2.
		int arrayResId = 0;
		switch (newVal) {
		case 0:
			arrayResId = R.array.gamepad_direction_item;
			break;
		case 1:
			arrayResId = R.array.gamepad_other_item;
			break;
		case 2:
			arrayResId = R.array.gamepad_alphabet_item;
			break;
		case 3:
			arrayResId = R.array.gamepad_numeric_item;
			break;
		case 4:
			arrayResId = R.array.gamepad_function_item;
			break;
		case 5:
			arrayResId = R.array.gamepad_modifier_item;
			break;
		default:
			arrayResId = R.array.gamepad_alphabet_item;
			break;
		}

		// The old labels are cleared and the range is shrunk before the new array is set.
		// Otherwise setDisplayedValues would reject a shorter array against the old range, e.g. a
		// 10-item list arriving after a 26-item one.
		keyPicker.valuePicker.setDisplayedValues(null);
		// Reset to 0 so the current value lies inside the new range.
		keyPicker.valuePicker.setValue(0);
		// With a minimum of 0, a 10-item array gives values 0 to 9.
		keyPicker.valuePicker.setMaxValue(keyPicker.getResources().getStringArray(arrayResId).length - 1);
		keyPicker.valuePicker.setDisplayedValues(keyPicker.getResources().getStringArray(arrayResId));
	}
}
