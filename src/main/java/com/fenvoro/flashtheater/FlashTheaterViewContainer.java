/*
 * Builds a full-width overlay holding a keyboard button, a more button and a FlashMoreMenu, and
 * forwards their events to a FlashTheaterDelegate. Tapping the keyboard button dismisses the
 * overlay, while tapping the more button swaps both buttons for the menu; menu callbacks come back
 * through the FlashMoreMenu.Listener methods. Each button can also be dragged sideways along the
 * bottom edge: onTouch clamps it to minimum margins, moves it apart from the other button on
 * release, and hands its margins to delegate.saveState. onAttachedToWindow asks
 * delegate.restoreState for saved margins and menu state, so the delegate must be set before the
 * view is attached for anything to be restored.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.FlashQuality;
import com.fenvoro.puffinIncognito.R;
import unnamed.FlashTheaterLog;
import unnamed.IconFont;
import unnamed.LayoutRes;
import unnamed.ViewIds;

public class FlashTheaterViewContainer extends FrameLayout implements FlashMoreMenu.Listener, View.OnClickListener, View.OnTouchListener {
    public static final String LOGTAG = FlashTheaterViewContainer.class.getCanonicalName();

    /**
     * Both buttons and the menu are looked up from the inflated layout in the constructor and are
     * assumed non-null everywhere else.
     */
    public TextView keyboardButton;
    public TextView moreButton;
    public FlashMoreMenu moreMenu;

    /**
     * While this is null, every callback skips forwarding and only the local visibility changes
     * take effect.
     */
    public FlashTheaterDelegate delegate = null;

    /*
     * left and right margins of the touched button when the touch went down
     */
    public int[] savedMargins = new int[2];
    /**
     * Raw screen X of the last ACTION_DOWN; each move measures its distance from this point, not
     * from the previous move event.
     */
    public float touchDownX;
    /**
     * A field initializer runs after the FrameLayout constructor, so getContext() is already
     * available here.
     */
    public final int touchMoveThreshold = getContext().getResources()
            .getDimensionPixelSize(R.dimen.flash_overlay_button_touch_move_threshold);
    /**
     * Set once a drag passes the threshold and cleared on the next ACTION_DOWN; ACTION_UP returns
     * it so a drag does not also count as a click.
     */
    public boolean buttonMoved = false;

    /**
     * Mirrors what setMenuVisible last applied, letting repeat calls with the same value return
     * early.
     */
    public boolean menuVisible = false;

    /**
     * saveState receives a partly filled ButtonLayoutState with only the fields being changed set,
     * the rest null; restoreState fills the given object and returns whether it did.
     */
    public interface FlashTheaterDelegate {
        void setFocusable(boolean focusable);
        void hideKeyboard();
        void showKeyboard();
        void hideMore();
        void showMore();
        void setMousePadInvisible();
        void setGamepadInvisible();
        void requestKeyboard();
        void resetMenu();
        void setLocked(boolean state);
        void notifyHidden();
        boolean saveState(ButtonLayoutState state);
        boolean restoreState(ButtonLayoutState state);
    }

    public FlashTheaterViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true places the layout inside this container, so the
     * findViewById lookups search this view. Each button gets a click listener and a touch
     * listener; onTouch returns false until a drag starts, so plain taps still reach onClick.
     */
    public FlashTheaterViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View flashtheater_mode_layout = LayoutInflater.from(context)
                .inflate(LayoutRes.viewcomp_theater_mode, this, true);

        keyboardButton = (TextView) flashtheater_mode_layout.findViewById(ViewIds.flashKeyboardButton);
        moreButton = (TextView) flashtheater_mode_layout.findViewById(ViewIds.flashMoreButton);
        moreMenu = (FlashMoreMenu) flashtheater_mode_layout.findViewById(ViewIds.flashMoreMenu);

        keyboardButton.setOnClickListener(this);
        keyboardButton.setOnTouchListener(this);
        moreButton.setOnClickListener(this);
        moreButton.setOnTouchListener(this);
    }

    /**
     * Opening the menu hides both buttons and raises the menu and this container above their
     * siblings; closing hides the menu and raises the buttons again.
     */
    public final void setMenuVisible(boolean visible) {
        if (menuVisible == visible) return;
        menuVisible = visible;

        if (menuVisible) {
            moreButton.setVisibility(View.INVISIBLE);
            keyboardButton.setVisibility(View.INVISIBLE);
            moreMenu.setVisibility(View.VISIBLE);
            moreMenu.bringToFront();
            bringToFront();
        } else {
            moreMenu.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.bringToFront();
            keyboardButton.setVisibility(View.VISIBLE);
            keyboardButton.bringToFront();
        }
    }

    /**
     * Hides the gamepad and mouse pad, requests the keyboard and closes the menu before
     * notifyHidden, so the delegate hears about the hide last.
     */
    public final void dismissOverlay() {
        FlashTheaterLog.logClick();
        if (delegate != null) {
            delegate.setGamepadInvisible();
            delegate.setMousePadInvisible();
            delegate.requestKeyboard();
        }
        setMenuVisible(false);
        if (delegate != null) {
            delegate.notifyHidden();
        }
    }

    /**
     * Forwards the menu's boolean state as the delegate's locked flag.
     */
    @Override
    public void onMenuStateChanged(boolean state) {
        if (delegate != null) {
            delegate.setLocked(state);
        }
    }

    /**
     * Cancelling leaves this view's visibility unchanged and only asks the delegate to reset its
     * menu.
     */
    @Override
    public void onMenuCancel() {
        if (delegate != null) {
            delegate.resetMenu();
        }
    }

    @Override
    public void onMenuClosed() {
        setMenuVisible(false);
    }

    /**
     * Saves a state in which only moreMenuState is set; the four margin fields stay null.
     */
    @Override
    public void onMoreMenuStateChanged(FlashQuality state) {
        if (delegate != null) {
            ButtonLayoutState buttonLayoutState = new ButtonLayoutState();
            buttonLayoutState.moreMenuState = state;
            delegate.saveState(buttonLayoutState);
        }
    }

    @Override
    public void onMenuAction(boolean action) {
        if (delegate != null) {
            if (action) {
                delegate.showKeyboard();
            } else {
                delegate.hideKeyboard();
            }
        }
        setMenuVisible(false);
    }

    @Override
    public void onMenuToggle(boolean toggle) {
        if (delegate != null) {
            delegate.setFocusable(toggle);
        }
    }

    @Override
    public void onMenuOption(boolean activate) {
        if (delegate != null) {
            if (activate) {
                delegate.showMore();
            } else {
                delegate.hideMore();
            }
        }
        setMenuVisible(false);
    }

    @Override
    public void onMenuBack(boolean state) {
        dismissOverlay();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //Read states here
        ButtonLayoutState state = new ButtonLayoutState();
        // Stays false without a delegate, so no saved state is applied in that case.
        boolean restored = false;

        if (delegate != null) {
            restored = delegate.restoreState(state);
        }

        // Both buttons draw their icons as glyphs from the icon font, so the typeface must be set
        // for the text to render as icons.
        keyboardButton.setTypeface(IconFont.getTypeface());
        keyboardButton.setText("\ue911");

        moreButton.setTypeface(IconFont.getTypeface());
        moreButton.setText("\ue934");

        // The menu listener is attached here rather than in the constructor, so menu events before
        // attachment are not forwarded.
        moreMenu.setListener(this);

        if (restored) {
            moreMenu.setMenuState(state.moreMenuState);
        }

        if (restored) {
            // placeButton skips any pair with a null margin, so a state that held only the menu
            // state leaves the buttons at their layout positions.
            placeButton(keyboardButton, state.keyboardLeftMargin, state.keyboardRightMargin);
            placeButton(moreButton, state.moreLeftMargin, state.moreRightMargin);
        }
    }

    /**
     * Anchors the button to whichever side has the smaller margin, ties going right: left 900 and
     * right 100 give bottom-right gravity with rightMargin 100. Only the chosen side's margin is
     * written; the other keeps its current value.
     */
    public final void placeButton(View view, Integer leftMargin, Integer rightMargin) {
        if (leftMargin == null || rightMargin == null) {
            return;
        }

        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        if (rightMargin <= leftMargin) {
            buttonParams.rightMargin = rightMargin;
            buttonParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            buttonParams.leftMargin = leftMargin;
            buttonParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        }

        view.setLayoutParams(buttonParams);
    }

    @Override
    public void onClick(View v) {
        // The keyboard button dismisses the overlay, and the more button logs the click and opens
        // the menu.
        if (v == keyboardButton) {
            dismissOverlay();
        } else if (v == moreButton) {
            FlashTheaterLog.logClick();
            setMenuVisible(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false on ACTION_DOWN and on moves below the threshold, so the view's own click
        // handling still runs for a tap.
        boolean consumed = false;
        // Screen width and button dimensions are read again on every touch event.
        int screenWidth = LemonUtilities.getScreenWidth();
        int buttonWidth =  getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_width);
        int minLeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);
        int minRightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin);

        // Both branches share savedMargins, touchDownX and buttonMoved, which holds because only
        // one button is touched at a time.
        if (v == keyboardButton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // remember original position
                    savedMargins[0] = buttonParams.leftMargin;
                    savedMargins[1] = buttonParams.rightMargin;
                    buttonMoved = false;
                    touchDownX = event.getRawX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Horizontal distance from the touch-down point, divided by
                    // event.getXPrecision(); touching down at 300 and moving to 340 with precision
                    // 1 gives dx 40.
                    int dx = (int) ((event.getRawX() - touchDownX) / event.getXPrecision());
                    // only be aware when move distance is greater than threshold.
                    if (buttonMoved || Math.abs(dx) > touchMoveThreshold) {
                        buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Both margins are recomputed from the values saved at touch-down: dx 40
                        // adds 40 to the left margin and removes 40 from the right.
                        int x_left = savedMargins[0] + dx;
                        int x_right = savedMargins[1] - dx;
                        // An exact comparison with RIGHT|BOTTOM; any other gravity is handled as
                        // left-anchored.
                        if (buttonParams.gravity == (Gravity.RIGHT | Gravity.BOTTOM)) {
                            // A margin at or below the minimum snaps to the minimum; otherwise it
                            // is capped so the far edge stays clear. With screen 1080, button 120
                            // and minLeftMargin 20, rightMargin is capped at 940.
                            if (x_right > minRightMargin)
                                x_right = Math.min(x_right, screenWidth - (buttonWidth + minLeftMargin));
                            else
                                x_right = minRightMargin;
                            // setMargins clears the left and top margins and resets the bottom
                            // margin, so only the anchored side's margin carries the position.
                            buttonParams.setMargins(0,
                                    0,
                                    x_right,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else {
                            if (x_left > minLeftMargin)
                                x_left = Math.min(x_left, screenWidth - (buttonWidth + minRightMargin));
                            else
                                x_left = minLeftMargin;
                            buttonParams.setMargins(x_left,
                                    0,
                                    0,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(buttonParams);
                        buttonMoved = true;
                        consumed = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Consuming the release after a drag keeps the click listener from firing.
                    consumed = buttonMoved;
                    if (buttonMoved) {
                        buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // x1 is the button's left edge from the screen's left and x2 its gap to
                        // the right edge; the side not anchored is derived. A right-anchored
                        // button with margin 100 on a 1080 screen, width 120, gives x1 860.
                        int x1 = buttonParams.leftMargin;
                        int x2 = buttonParams.rightMargin;
                        if ((buttonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            x1 = screenWidth - buttonParams.rightMargin - buttonWidth;
                        } else if ((buttonParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            x2 = screenWidth - buttonParams.leftMargin - buttonWidth;
                        }

                        // The other button's left edge is computed the same way so the two can be
                        // compared.
                        FrameLayout.LayoutParams otherButtonParams = (FrameLayout.LayoutParams) moreButton.getLayoutParams();
                        int x1o = otherButtonParams.leftMargin;
                        if ((otherButtonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            x1o = screenWidth - otherButtonParams.rightMargin - buttonWidth;
                        }

                        // keep x1 and x1o a bit far away
                        if (Math.abs(x1 - x1o) < buttonWidth) {
                            // Pushes this button to exactly one button width from the other, on
                            // the side it already lies: x1 860 and x1o 800 give offset 60, so x1
                            // becomes 920. Equal positions count as the right side.
                            int offset = (buttonWidth - Math.abs(x1 - x1o));
                            if (x1 < x1o) {
                                offset = -offset;
                            }
                            x1 += offset;
                            x2 -= offset;
                        }

                        // keep the button at least the minimum margins away from the screen edges
                        if (x2 < minRightMargin) {
                            // Moving two widths jumps the button past the other one when the push
                            // left it too near an edge; the left-edge check below can then move it
                            // back.
                            x1 -= 2*buttonWidth;
                            x2 += 2*buttonWidth;
                        }
                        if (x1 < minLeftMargin) {
                            x1 += 2*buttonWidth;
                            x2 -= 2*buttonWidth;
                        }

                        // Gravity is never changed here, so a drag cannot switch the side the
                        // button is anchored to; only that side's margin is written back.
                        if ((buttonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            buttonParams.setMargins(0,
                                    0,
                                    x2,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((buttonParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            buttonParams.setMargins(x1,
                                    0,
                                    0,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(buttonParams);

                        if (delegate != null) {
                            // Only the keyboard margins are set, so saving them does not overwrite
                            // the more button's saved margins.
                            ButtonLayoutState state = new ButtonLayoutState();
                            state.keyboardLeftMargin = x1;
                            state.keyboardRightMargin = x2;
                            delegate.saveState(state);
                        }
                    }
                    break;

            }
        } else if (v == moreButton) {
            // Mirrors the keyboard branch step by step, but checks spacing against the keyboard
            // button and saves into the more button's fields.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // remember original position
                    savedMargins[0] = buttonParams.leftMargin;
                    savedMargins[1] = buttonParams.rightMargin;
                    buttonMoved = false;
                    touchDownX = event.getRawX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = (int) ((event.getRawX() - touchDownX) / event.getXPrecision());
                    // only be aware when move distance is greater than threshold.
                    if (buttonMoved || Math.abs(dx) > touchMoveThreshold) {
                        buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Same formulas as the keyboard branch, written in the other order.
                        int x_right = savedMargins[1] - dx;
                        int x_left = dx + savedMargins[0];
                        if (buttonParams.gravity == (Gravity.RIGHT | Gravity.BOTTOM)) {
                            if (x_right > minRightMargin)
                                x_right = Math.min(x_right, screenWidth - (buttonWidth + minLeftMargin));
                            else
                                x_right = minRightMargin;
                            buttonParams.setMargins(0,
                                    0,
                                    x_right,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else {
                            if (x_left > minLeftMargin)
                                x_left = Math.min(x_left, screenWidth - (buttonWidth + minRightMargin));
                            else
                                x_left = minLeftMargin;
                            buttonParams.setMargins(x_left,
                                    0,
                                    0,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(buttonParams);
                        buttonMoved = true;
                        consumed = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    consumed = buttonMoved;
                    if (buttonMoved) {
                        buttonParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        int x1 = buttonParams.leftMargin;
                        int x2 = buttonParams.rightMargin;
                        if ((buttonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            x1 = screenWidth - buttonParams.rightMargin - buttonWidth;
                        } else if ((buttonParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            x2 = screenWidth - buttonParams.leftMargin - buttonWidth;
                        }

                        // Spacing is checked against the keyboard button's current position.
                        FrameLayout.LayoutParams otherButtonParams = (FrameLayout.LayoutParams) keyboardButton.getLayoutParams();
                        int x1o = otherButtonParams.leftMargin;
                        if ((otherButtonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            x1o = screenWidth - otherButtonParams.rightMargin - buttonWidth;
                        }

                        // keep x1 and x1o a bit far away
                        if (Math.abs(x1 - x1o) < buttonWidth) {
                            int offset = (buttonWidth - Math.abs(x1 - x1o));
                            if (x1 < x1o) {
                                offset = -offset;
                            }
                            x1 += offset;
                            x2 -= offset;
                        }

                        // keep the button at least the minimum margins away from the screen edges
                        if (x2 < minRightMargin) {
                            x1 -= 2*buttonWidth;
                            x2 += 2*buttonWidth;
                        }
                        if (x1 < minLeftMargin) {
                            x1 += 2*buttonWidth;
                            x2 -= 2*buttonWidth;
                        }

                        if ((buttonParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            buttonParams.setMargins(0,
                                    0,
                                    x2,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((buttonParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            buttonParams.setMargins(x1,
                                    0,
                                    0,
                                    getContext().getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }
                        v.setLayoutParams(buttonParams);

                        if (delegate != null) {
                            ButtonLayoutState state = new ButtonLayoutState();
                            // Only the more button's margins are set; the keyboard fields stay
                            // null.
                            state.moreLeftMargin = x1;
                            state.moreRightMargin = x2;
                            delegate.saveState(state);
                        }
                    }
                    break;

            }
        }
        return consumed;
    }

    /**
     * Restoration runs only in onAttachedToWindow, so a delegate set after attachment affects
     * forwarding but not the restored layout.
     */
    public void setDelegate(FlashTheaterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Boxed Integers let null mean "not saved"; placeButton ignores a button whose left or right
     * margin is null.
     */
    public static class ButtonLayoutState {
        public Integer keyboardLeftMargin;
        public Integer keyboardRightMargin;
        public Integer moreLeftMargin;
        public Integer moreRightMargin;

        /**
         * Applied to the menu through setMenuState only when restoreState returns true.
         */
        public FlashQuality moreMenuState;
    }
}
