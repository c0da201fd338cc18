/*
 * Handles clicks on the flash menu button: it logs the click and, only when the menu has a
 * listener, flips the menu's toggle state and tints the button background to match.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

public class FlashMoreMenuClickListener implements View.OnClickListener {

    public final FlashMoreMenu flashMoreMenu;

    public FlashMoreMenuClickListener(FlashMoreMenu flashMoreMenu) {
        this.flashMoreMenu = flashMoreMenu;
    }

    @Override
    public void onClick(View v) {
        if (FlashMoreMenu.getToggleState(this.flashMoreMenu)) {
            FlashTheaterLog.logClick();
        } else {
            FlashTheaterLog.logClick();
        }

        if (FlashMoreMenu.getListener(this.flashMoreMenu) != null) {
            // The listener gets the new state first; the stored state flips after that, and the
            // filter is chosen from it, active when on.
            FlashMoreMenu.getListener(this.flashMoreMenu).onMenuAction(!FlashMoreMenu.getToggleState(this.flashMoreMenu));
            FlashMoreMenu.setToggleState(this.flashMoreMenu, !FlashMoreMenu.getToggleState(this.flashMoreMenu));
            Drawable background = FlashMoreMenu.getButton(this.flashMoreMenu).getBackground();
            if (FlashMoreMenu.getToggleState(this.flashMoreMenu)) {
                background.setColorFilter(FlashMoreMenu.getActiveColorFilter(this.flashMoreMenu));
            } else {
                background.setColorFilter(FlashMoreMenu.getInactiveColorFilter(this.flashMoreMenu));
            }
        }
    }

}
