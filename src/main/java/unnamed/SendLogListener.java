package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

/**
 * Send of the connection log window: the log goes to the crash report server with the user's
 * crash e-mail, and the window closes.
 */
public class SendLogListener implements View.OnClickListener {
    public final ConnectionLogView view;

    public SendLogListener(ConnectionLogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        Context context = view.getContext();
        // Without a stored crash e-mail, the report goes out with an empty address.
        String email = PreferenceManager.getDefaultSharedPreferences(context).getString("crash_email", "");
        // The log text is read here, before the view is removed below, which closes the window.
        CrashReporter.Holder.INSTANCE.reportManager.sendReport(context, email, view.logText.getText().toString());
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
    }
}
