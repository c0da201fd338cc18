/*
 * Slide-out bar of control buttons: clicks go to a QuickControlListener, button highlights follow
 * events it receives after registering with ObjectBinder, and its position is set through layout
 * margins. The constructor inflates the layout, registers with ObjectBinder, seeds the mouse and
 * gamepad highlights from the owner while the weak reference still resolves, and attaches a
 * StarterTouchListener and LayoutChangeListener built around this bar. animateBarToggle and
 * moveStarter keep leftMargin between -barWidth and 0. Static accessors and setters expose the
 * rest of the state, and close() undoes the constructor's registration.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;

import com.fenvoro.puffinIncognito.R;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.Subscribe;

public class QuickControlBar extends FrameLayout implements View.OnClickListener {
    public static final String LOGTAG = "Js";

    /**
     * Stays 0 until setBarWidth assigns it; animateBarToggle treats a leftMargin of exactly
     * -barWidth as the collapsed end, and moveStarter never lets leftMargin go below it.
     */
    public int barWidth;
    /**
     * Read from dimension resources during field initialization, right after super(context) and
     * before the constructor body.
     */
    public final int quickControlSize = LemonUtilities.getDimensionPixelSize2(R.dimen.quick_control_size);
    public final int starterWidth = LemonUtilities.getDimensionPixelSize2(R.dimen.quick_control_starter_width);

    public View gamepadButton;
    public View mirrorCameraButton;
    public View flipCameraButton;
    public View mouseButton;
    public View keyboardButton;
    public TextView flashTheaterButton;
    public View starterButton;

    public ObjectBinder eventBus;

    public boolean isEnabledFlag;
    public boolean isMouseEnabled;
    public final QuickControlListener listener;
    /**
     * Weak, so the bar does not keep its owner reachable; the shown code reads it only in the
     * constructor.
     */
    public final WeakReference<QuickControlOwner> ownerRef;

    public PointF touchDownPoint = new PointF();
    public Point startPosition = new Point();
    /**
     * Stored squared so it can be compared with a squared distance without a square root; a scaled
     * slop of 16 px gives 256.
     */
    public int touchSlopSquared;

    public int topMargin;
    public Handler mHandler = new Handler();

    public boolean flashTheaterEnabled = false;

    public QuickControlBar(Context context,
                           final QuickControlListener listener,
                           WeakReference<QuickControlOwner> ownerRef) {
        super(context);

        this.listener = listener;
        this.ownerRef = ownerRef;

        eventBus = ObjectBinder.get(context);

        LayoutInflater.from(context).inflate(R.layout.quick_control_bar, this, true);

        gamepadButton = findViewById(R.id.gamepad_btn);
        mirrorCameraButton = findViewById(R.id.mirror_camera_btn);
        flipCameraButton = findViewById(R.id.flip_camera_btn);
        mouseButton = findViewById(R.id.mouse_btn);
        keyboardButton = findViewById(R.id.keyboard_btn);
        flashTheaterButton = (TextView) findViewById(R.id.flash_theater_btn);

        starterButton = findViewById(R.id.starter);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlopSquared = configuration.getScaledTouchSlop() * configuration.getScaledTouchSlop();

        addOnLayoutChangeListener(new LayoutChangeListener(this));

        // Paired with close(), which calls removeRef with this same bar.
        eventBus.addRef(this);

        // When the reference or its target is null, the two buttons keep the backgrounds the
        // layout gave them.
        if (ownerRef != null && ownerRef.get() != null) {
            setButtonActive(mouseButton, ownerRef.get().isMousePadShowing());
            setButtonActive(gamepadButton, ownerRef.get().isGamepadShowing());
        }

        starterButton.setOnTouchListener(new StarterTouchListener(this));

        gamepadButton.setOnClickListener(this);

        mirrorCameraButton.setOnClickListener(this);

        flipCameraButton.setOnClickListener(this);

        mouseButton.setOnClickListener(this);

        keyboardButton.setOnClickListener(this);

        flashTheaterButton.setOnClickListener(this);
    }

    public void setFlashTheaterBtnVisibility(boolean visible) {
        if (visible) {
            flashTheaterButton.setVisibility(VISIBLE);
        } else {
            flashTheaterButton.setVisibility(GONE);
        }
    }

    /**
     * Only the text colour changes: the click still arrives, and onClick drops it while
     * flashTheaterEnabled is false.
     */
    public void setFlashTheaterBtnEnabled(boolean enabled) {
        if (enabled) {
            flashTheaterButton.setTextColor(Color.WHITE);
        } else {
            flashTheaterButton.setTextColor(Color.GRAY);
        }
        flashTheaterEnabled = enabled;
    }

    /**
     * Need to be called when this object is no longer used.
     */
    public void close() {

        eventBus.removeRef(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, every button click is ignored, flash theater included.
        if (listener == null) {
            return;
        }

        // Buttons are matched by reference against the views found in the constructor.
        if (v == gamepadButton) {
            listener.onGamepadClick();
        } else if (v == mirrorCameraButton) {
            listener.onMirrorCameraClick();
        } else if (v == flipCameraButton) {
            listener.onFlipCameraClick();
        } else if (v == mouseButton) {
            listener.onMouseClick();
        } else if (v == keyboardButton) {
            listener.onKeyboardClick();
        } else if (v == flashTheaterButton) {
            if (flashTheaterEnabled) {
                listener.onFlashTheaterClick();
            }
        }
    }

    @Subscribe
    public void onEvent(MouseStateEvent event) {
        setButtonActive(mouseButton, event.enabled);
    }

    @Subscribe
    public void onEvent(CameraActiveEvent event) {
        boolean isCameraEnabled = event.enabled;

        // Both camera buttons use GONE when the camera is inactive, so they take no space.
        mirrorCameraButton.setVisibility(isCameraEnabled ? View.VISIBLE : View.GONE);
        flipCameraButton.setVisibility(isCameraEnabled ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(ControlBarStateEvent event) {
        setButtonActive(gamepadButton, event.active);
    }

    /**
     * Active buttons get the toggle drawable; inactive ones get a transparent colour, which
     * replaces any drawable.
     */
    public final void setButtonActive(View btn, boolean active) {
        if (active) {
            btn.setBackgroundResource(R.drawable.toggle_btn_background);
        } else {
            btn.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * From exactly -barWidth it animates to 0, and from any other margin to -barWidth, over 200
     * ms. With barWidth 300, -300 goes to 0, while 0 or a half-dragged -120 goes to -300.
     */
    public static void animateBarToggle(QuickControlBar qcb) {

        MarginLayoutParams params = (MarginLayoutParams) qcb.getLayoutParams();

        int startx = params.leftMargin;
        int endx = params.leftMargin == -qcb.barWidth ? 0 : -qcb.barWidth;

        qcb.setLayoutParams(params);

        MarginAnimation barAnimation = new MarginAnimation(qcb, startx, endx);
        barAnimation.setDuration(200);
        qcb.startAnimation(barAnimation);
    }

    /**
     * x is added to and y subtracted from startPosition. leftMargin is clamped to [-barWidth, 0]
     * and bottomMargin to [0, parentHeight - topMargin - quickControlSize], e.g. 1000 - 100 - 80 =
     * 820. If that bound is negative, the min is applied last and wins, and the parent must be a
     * View.
     */
    public static void moveStarter(QuickControlBar qcb, float x, float y) {

        MarginLayoutParams params = (MarginLayoutParams) qcb.getLayoutParams();
        params.leftMargin = (int) (qcb.startPosition.x + x);
        params.leftMargin = Math.max(params.leftMargin, -qcb.barWidth);
        params.leftMargin = Math.min(0, params.leftMargin);

        params.bottomMargin = (int) (qcb.startPosition.y - y);
        params.bottomMargin = Math.max(0, params.bottomMargin);
        params.bottomMargin = Math.min(params.bottomMargin, ((View) qcb.getParent()).getHeight() - qcb.topMargin - qcb.quickControlSize);

        qcb.setLayoutParams(params);
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Static accessors and setters over the bar's fields; each setter returns the value it stores.
     */
    public static int accessBarWidth(QuickControlBar qcb) {
        return qcb.barWidth;
    }

    public static View accessStarterButton(QuickControlBar qcb) {
        return qcb.starterButton;
    }

    public static Point accessStartPosition(QuickControlBar qcb) {
        return qcb.startPosition;
    }

    public static int accessTouchSlopSquared(QuickControlBar qcb) {
        return qcb.touchSlopSquared;
    }

    public static boolean accessIsMouseEnabled(QuickControlBar qcb) {
        return qcb.isMouseEnabled;
    }

    public static int accessTopMargin(QuickControlBar qcb) {
        return qcb.topMargin;
    }

    public static int accessQuickControlSize(QuickControlBar qcb) {
        return qcb.quickControlSize;
    }

    public static Handler accessHandler(QuickControlBar qcb) {
        return qcb.mHandler;
    }

    public static int accessStarterWidth(QuickControlBar qcb) {
        return qcb.starterWidth;
    }

    public static QuickControlListener accessListener(QuickControlBar qcb) {
        return qcb.listener;
    }

    public static boolean accessIsEnabledFlag(QuickControlBar qcb) {
        return qcb.isEnabledFlag;
    }

    public static PointF accessTouchDownPoint(QuickControlBar qcb) {
        return qcb.touchDownPoint;
    }

    public static int setBarWidth(QuickControlBar qcb, int barWidth) {
        qcb.barWidth = barWidth;
        return barWidth;
    }

    public static boolean setEnabledFlag(QuickControlBar qcb, boolean enabled) {
        qcb.isEnabledFlag = enabled;
        return enabled;
    }

    public static boolean setMouseEnabled(QuickControlBar qcb, boolean enabled) {
        qcb.isMouseEnabled = enabled;
        return enabled;
    }

    /**
     * onClick calls the six button methods; this class never calls the last four.
     */
    public interface QuickControlListener {
        void onGamepadClick();

        void onMirrorCameraClick();

        void onFlipCameraClick();

        void onMouseClick();

        void onKeyboardClick();

        void onFlashTheaterClick();

        void onBarMoved(int x, int y);

        void onQuickControlClosed();

        void onFlipCameraChanged(boolean enabled);

        void onMirrorCameraChanged(boolean enabled);
    }
}
