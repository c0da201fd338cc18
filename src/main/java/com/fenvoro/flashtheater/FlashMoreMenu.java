/*
 * Inflates the menu layout into itself, looks up its five buttons and the background, and routes
 * their taps to one Listener. Background, exit, keyboard, gamepad and quality taps are handled in
 * onClick, while the mouse button has its own FlashMoreMenuClickListener, and the static accessors
 * at the end expose the mouse flag, the listener, the mouse button and the tint filters to outside
 * code. The gamepad and mouse toggles show their state by tinting the button background with the
 * active or inactive filter. The quality button cycles through FlashQuality and shows the matching
 * image.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.puffinIncognito.R;

import unnamed.FlashMoreMenuClickListener;
import unnamed.FlashQuality;
import unnamed.FlashTheaterLog;

/**
 * The theater overlay's more menu: exit, keyboard, mouse and gamepad toggles and the Flash
 * quality; a tap beside the options closes it. Each choice goes to the listener.
 */
public class FlashMoreMenu extends FrameLayout implements View.OnClickListener {

    /**
     * onClick calls only onMenuClosed, onMenuCancel, onMenuBack, onMenuOption and
     * onMoreMenuStateChanged; onMenuStateChanged, onMenuAction and onMenuToggle are not called in
     * this class.
     */
    public interface Listener {
        void onMenuStateChanged(boolean state);
        void onMenuCancel();
        void onMenuClosed();
        void onMoreMenuStateChanged(FlashQuality state);
        void onMenuAction(boolean action);
        void onMenuToggle(boolean toggle);
        void onMenuOption(boolean activate);
        void onMenuBack(boolean state);
    }

    /**
     * setMenuState indexes this by FlashQuality ordinal, so it needs one drawable for every
     * FlashQuality value; an ordinal of 3 or more would go past its end.
     */
    public static final int[] QUALITY_IMAGES = {R.drawable.settings_flash_quality_1,
            R.drawable.settings_flash_quality_2, R.drawable.settings_flash_quality_3};

    public Listener listener;
    /** Whether the mouse toggle is on. */
    public boolean toggleState = false;
    public boolean gamepadState = false;
    /**
     * Starts at MEDIUM; the constructor's setMenuState call shows its image before the first tap.
     */
    public FlashQuality menuState = FlashQuality.MEDIUM;
    /**
     * SRC_ATOP paints the colour only over the background's opaque pixels, so the button keeps its
     * shape while taking the tint.
     */
    public final ColorFilter activeColorFilter = new PorterDuffColorFilter(Color.rgb(21, 101, 192), PorterDuff.Mode.SRC_ATOP);
    public final ColorFilter inactiveColorFilter = new PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);

    public TextView exitButton;
    public TextView keyboardButton;
    public TextView mouseButton;
    public TextView gamepadButton;
    public TextView qualityButton;
    public View background;

    public FlashMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.flash_more_menu, this, true);
        background = findViewById(R.id.flashMoreMenuBackground);
        exitButton = (TextView) findViewById(R.id.flashExitButton);
        keyboardButton = (TextView) findViewById(R.id.flashMenuKeyboardButton);
        mouseButton = (TextView) findViewById(R.id.flashMouseButton);
        gamepadButton = (TextView) findViewById(R.id.flashGamepadButton);
        qualityButton = (TextView) findViewById(R.id.flashQualityButton);
        // mutate gives each background its own drawable state, so the tint does not spread to
        // other views drawn from the same resource; onClick later tints the same mutated drawable.
        mouseButton.getBackground().mutate().setColorFilter(inactiveColorFilter);
        gamepadButton.getBackground().mutate().setColorFilter(inactiveColorFilter);
        background.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        // The mouse button alone bypasses onClick, which has no branch for it.
        mouseButton.setOnClickListener(new FlashMoreMenuClickListener(this));
        gamepadButton.setOnClickListener(this);
        qualityButton.setOnClickListener(this);
        // Shows the starting quality's image, since the layout's own icon is not tied to
        // menuState.
        setMenuState(menuState);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given Flash quality; a null state keeps the one shown.
     */
    public void setMenuState(FlashQuality state) {
        // Returning before menuState changes means QUALITY_IMAGES is never indexed by a null
        // state.
        if (state == null) {
            return;
        }
        menuState = state;
        qualityButton.setCompoundDrawablesWithIntrinsicBounds(0, QUALITY_IMAGES[state.ordinal()], 0, 0);
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap changes nothing at all: the gamepad tint and the quality stay as
        // they were.
        if (listener == null) {
            return;
        }
        FlashTheaterLog.logClick();
        // Views are matched by identity against the fields set in the constructor; a view that
        // matches none of them is ignored.
        if (v == background) {
            listener.onMenuClosed();
        } else if (v == exitButton) {
            listener.onMenuCancel();
        } else if (v == keyboardButton) {
            listener.onMenuBack(true);
        } else if (v == gamepadButton) {
            // The flag is flipped first, then the tint and the report follow it, so the listener
            // receives the state that is now shown.
            gamepadState = !gamepadState;
            gamepadButton.getBackground().setColorFilter(gamepadState ? activeColorFilter : inactiveColorFilter);
            listener.onMenuOption(gamepadState);
        } else if (v == qualityButton) {
            // Takes the next value in declaration order and wraps around: with three values,
            // ordinal 2 gives (2 + 1) % 3 = 0, the first value.
            FlashQuality next = FlashQuality.values()[(menuState.ordinal() + 1) % FlashQuality.values().length];
            setMenuState(next);
            // The new quality is shown before the listener hears of it, so a listener that reads
            // the menu sees the same value.
            listener.onMoreMenuStateChanged(next);
        }
    }

    /**
     * Static accessors for the mouse toggle; setToggleState changes only the flag, so the button's
     * tint has to be updated separately with the two filters.
     */
    public static boolean getToggleState(FlashMoreMenu menu) {
        return menu.toggleState;
    }

    public static void setToggleState(FlashMoreMenu menu, boolean state) {
        menu.toggleState = state;
    }

    public static Listener getListener(FlashMoreMenu menu) {
        return menu.listener;
    }

    public static View getButton(FlashMoreMenu menu) {
        return menu.mouseButton;
    }

    public static ColorFilter getActiveColorFilter(FlashMoreMenu menu) {
        return menu.activeColorFilter;
    }

    public static ColorFilter getInactiveColorFilter(FlashMoreMenu menu) {
        return menu.inactiveColorFilter;
    }
}
