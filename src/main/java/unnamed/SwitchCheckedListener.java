package unnamed;

import android.widget.CompoundButton;

/**
 * The switch of a menu row: flipping it runs the row's action, as a tap on the row does. The
 * checked state that binding the row sets is not a flip by the user and runs nothing.
 */
public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SlidingMenuAdapter.SwitchViewHolder holder;
    public final SlidingMenuAdapter adapter;

    public SwitchCheckedListener(SlidingMenuAdapter.SwitchViewHolder holder, SlidingMenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only a pressed button is a flip by the user; setChecked while binding the row leaves it
        // unpressed.
        if (button.isPressed()) {
            // The row's menu item rides in the button's tag.
            SlidingMenuAdapter.dispatchMenuAction(adapter, (MenuItem) button.getTag());
        }
    }
}
