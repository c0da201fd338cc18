/*
 * Configures the shared PickerDialog for week selection by setting the week title and supplying a
 * WeekPickerDelegate bound to the given start and end dates.
 */
package unnamed;

import android.content.Context;
import com.fenvoro.puffinIncognito.R;

public class WeekPickerDialog extends PickerDialog {
    public WeekPickerDialog(Context context, PickerDialog.PickerDialogListener callBack, int year, int month, double startDate, double endDate) {
        super(context, 0, callBack, year, month, startDate, endDate);
        setTitle(R.string.week_picker_dialog_title);
    }

    @Override
    public PickerBase createPicker(Context context, double startDate, double endDate) {
        return new WeekPickerDelegate(context, startDate, endDate);
    }
}
