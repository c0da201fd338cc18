package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Shows and hides a text view as a toast. show(duration) hides it again after that many
 * milliseconds; a duration of 0 keeps it shown until hide().
 */
public class ToastViewController implements Runnable {
    public final TextView view;

    public ToastViewController(TextView view) {
        this.view = view;
    }

    public void show(int duration) {
        // Drops any pending hide first, so an earlier show's timer cannot cut this one short.
        view.removeCallbacks(this);
        view.setVisibility(View.VISIBLE);
        // Zero or a negative duration posts no timer, so the view stays until hide().
        if (duration > 0) {
            view.postDelayed(this, duration);
        }
    }

    public void hide() {
        view.removeCallbacks(this);
        view.setVisibility(View.GONE);
    }

    @Override
    public void run() {
        hide();
    }
}
