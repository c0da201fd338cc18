/*
 * A full-screen overlay that shows a connection log with send and done buttons. show adds it to
 * the WindowManager at match-parent size, and releasing Back removes it from there again.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

public class ConnectionLogView extends LinearLayout {
	public TextView logText;
	public TextView sendButton;
	public TextView doneButton;

	public ConnectionLogView(Context context) {
		super(context);
		setClickable(true);
		LayoutInflater.from(context).inflate(R.layout.view_connection_log, this);

		this.logText = (TextView) findViewById(R.id.log_text);
		this.sendButton = (TextView) findViewById(R.id.send_button);
		this.doneButton = (TextView) findViewById(R.id.done_button);

		LemonUtilities.isUnsupported();
		this.logText.setText("");
		this.logText.setVisibility(VISIBLE);

		this.sendButton.setOnClickListener(new SendLogListener(this));
		this.doneButton.setOnClickListener(new DismissLogListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// Back is consumed on both key down and key up so nothing else handles it, but only the up
		// event removes the view, so one press removes it once.
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (ev.getAction() == KeyEvent.ACTION_UP) {
				((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
			}
			return true;
		}
		// Other keys return false without calling super, so child views such as the two buttons
		// never receive them.
		return false;
	}

	public void show() {
		// Only the size is set, so the window type and flags stay at the LayoutParams defaults.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).addView(this, lp);
	}
}
