/*
 * Floating mouse-pad overlay: it inflates its layout, gives the title bar, cursor, trackpad and
 * wheel listener objects built around this view, and turns the cursor image's position into mouse
 * events for the active page of the MainView reached through its listener. Cursor and pad
 * positions live in their FrameLayout margins, which moveViewWithinBounds writes with clamping and
 * layoutMousePad sets from given sizes. Every send method first calls fillScreenBounds, then
 * dispatches only if an active page exists. startCircleAnimation overlays a fresh circle view
 * centred on the cursor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.mousepad.MouseMovableView;
import com.fenvoro.mousepad.TrackpadView;
import com.fenvoro.mousepad.TrackpadWheelView;
import com.fenvoro.puffinIncognito.R;

public class MousePadView extends FrameLayout {
    // UI
    public FrameLayout mousePadLayout;
    public ImageView closeButton;
    public MouseMovableView titleBar;
    public TrackpadView trackPad;
    public TrackpadWheelView trackPadWheel;
    public MouseMovableView mouseCursor;
    public View mousePad;
    public ImageView mouseCursorImage;
    /**
     * Replaced by startCircleAnimation on each call, or through setCircleView.
     */
    public CircleView mCircleView;
    public CircleAnimation circleAnimation;

    // Data
    public boolean isDragging;
    public boolean isTouching;
    public boolean isMouseShown;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Each send method casts this to MainViewListener to reach its MainView.
     */
    public MousePadListener mListener;

    public static final String LOGTAG = "Jr";

    public MousePadView(Context context,
                        boolean isMouseShown,
                        MousePadListener mousePadListener) {
        super(context);

        mListener = mousePadListener;

        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.mouse_pad_view, this);

        mousePadLayout = (FrameLayout) findViewById(R.id.mouse_pad_view);
        closeButton = (ImageView) findViewById(R.id.mouse_pad_close);
        titleBar = (MouseMovableView) findViewById(R.id.mouse_pad_title_bar);
        trackPad = (TrackpadView) findViewById(R.id.track_pad);
        trackPadWheel = (TrackpadWheelView) findViewById(R.id.track_pad_wheel);
        mouseCursor = (MouseMovableView) findViewById(R.id.mouse_cursor);
        mousePad = findViewById(R.id.mouse_pad);
        mouseCursorImage = (ImageView) findViewById(R.id.mouse_cursor_img);

        // GONE rather than INVISIBLE, so a hidden pad takes no layout space.
        mousePad.setVisibility(isMouseShown ? View.VISIBLE : View.GONE);

        closeButton.setOnClickListener(new MousePadCloseClickListener(this));

        // Event
        titleBar.setListener(new MouseMovableDragListener(this));

        mouseCursor.setListener(new CursorDragListener(this));

        // Register trackpad event
        trackPad.setListener(new TrackpadEventListener(this));
        trackPadWheel.setListener(new TrackpadWheelListener(this));
    }

    public void setMousePadScrolling(boolean scrolling) {
        mouseCursorImage.setImageResource(scrolling ? R.drawable.icon_cursor_pan : R.drawable.icon_cursor_default);
    }

    /**
     * This view's own size at origin (0, 0), ignoring where it sits in its parent.
     */
    public Rect getMouseMoveScreenRect() {
        return new Rect(0, 0, this.getWidth(), this.getHeight());
    }

    public int getMouseImageHeight() {
        return mouseCursorImage.getDrawable().getIntrinsicHeight();
    }

    public int getMouseCursorPadding() {
        return getResources().getDimensionPixelSize(R.dimen.mouse_cursor_padding);
    }

    public void moveMouseCursor(float x, float y) {
        int padding = getMouseCursorPadding();
        // The negative offset lets the cursor view go padding pixels past the left and top edges,
        // so the tip, which fillScreenBounds places padding pixels into the image, can reach 0;
        // with padding 8, leftMargin may drop to -8.
        moveViewWithinBounds(mouseCursor, x, y, -padding);
    }

    /**
     * Built from layout margins, not getLeft/getTop, so it reflects the last requested position
     * even before the next layout pass.
     */
    public Rect getMouseCursorRect() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mouseCursor.getLayoutParams();
        return new Rect(params.leftMargin,
                        params.topMargin,
                        params.leftMargin + mouseCursor.getWidth(),
                        params.topMargin + mouseCursor.getHeight());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Consume hover events coming from pointer devices
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && (event.getAction() == MotionEvent.ACTION_HOVER_MOVE
                    || event.getAction() == MotionEvent.ACTION_HOVER_ENTER
                    || event.getAction() == MotionEvent.ACTION_HOVER_EXIT)) {
            return true;
        }
        // All other generic motion, including hover from non-pointer sources, gets the default
        // handling.
        return super.onGenericMotionEvent(event);
    }

    /**
     * Each send method takes the same steps: fill the cursor coordinates, then dispatch its own
     * fixed code to the active page, doing nothing when there is none; this one uses code 1.
     */
    public void sendClickEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        // The cast assumes the listener is always a MainViewListener. Any other listener
        // type throws ClassCastException on every send call.
        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(1, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    public void sendScrollEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(6, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    public void sendDragEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(7, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    /**
     * coor needs at least four slots: [0],[1] get the cursor tip on screen and [2],[3] the tip
     * within this view. E.g. image on screen at (100, 240) with padding 8 gives (108, 248); image
     * x 4 plus cursor x 50 plus 8 gives 62.
     */
    public final void fillScreenBounds(int[] coor) {
        int padding = getResources().getDimensionPixelSize(R.dimen.mouse_cursor_padding);
        int[] cursorImgCoor = new int[2];
        mouseCursorImage.getLocationOnScreen(cursorImgCoor);

        // Cursor tip on screen
        coor[0] = cursorImgCoor[0] + padding;
        coor[1] = cursorImgCoor[1] + padding;

        // Cursor tip within this view
        coor[2] = (int)(mouseCursorImage.getX() + mouseCursor.getX()) + padding;
        coor[3] = (int)(mouseCursorImage.getY() + mouseCursor.getY()) + padding;
    }

    /**
     * Unlike the fixed-code senders, passes the caller's x and y to dispatchMouseMotion along with
     * the cursor coordinates.
     */
    public final void sendMouseEvent(int type, float x, float y) {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseMotion(type, coor[0], coor[1], coor[2], coor[3], x, y, 0);
        }
    }

    public final void sendMiddleClickEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(3, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    public final void sendRightClickEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(5, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    public final void sendPanEvent() {
        int[] coor = new int[4];
        fillScreenBounds(coor);

        MainViewListener mainViewListener = (MainViewListener) mListener;
        if (MainView.accessActivePage(mainViewListener.mainView) != null) {
            MainView.accessActivePage(mainViewListener.mainView).dispatchMouseEvent(4, coor[0], coor[1], coor[2], coor[3], 0);
        }
    }

    /**
     * Adds a new CircleView over the cursor and starts a CircleAnimation on it, keeping both in
     * fields.
     */
    public final void startCircleAnimation(){
        Context context = getContext();

        int circleSize = LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_animation_size);
        int strokeSize = LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_animation_stroke_size);
        mCircleView = new CircleView(context, circleSize, circleSize);

        // set layout of animation
        FrameLayout.LayoutParams params_cursor = (FrameLayout.LayoutParams)mouseCursor.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(circleSize + strokeSize, circleSize + strokeSize);
        // Centres the circle on the cursor: cursor 60 px wide, circle 40 and stroke 4 give the
        // cursor's leftMargin + 8.
        params.leftMargin = params_cursor.leftMargin + (mouseCursor.getWidth() - circleSize - strokeSize) / 2;
        params.topMargin = params_cursor.topMargin + (mouseCursor.getHeight() - circleSize - strokeSize) / 2;
        // Each call adds another view to mousePadLayout, and mCircleView keeps only the newest
        // one.
        mousePadLayout.addView(mCircleView, params);

        // start animation
        circleAnimation = new CircleAnimation(mCircleView, 360);
        circleAnimation.setDuration(800);
        mCircleView.startAnimation(circleAnimation);
    }

    /**
     * Relays out only when the pad's left or top edge is at or past the parent's width or height,
     * so it lies wholly outside the parent on that side; the parent must be a View.
     */
    public void repositionIfOffscreen(int mx, int my){
        View parent = (View) getParent();
        if(mousePad.getLeft() >= parent.getWidth() || mousePad.getTop() >= parent.getHeight()){
            layoutMousePad(mx, my);
        }
    }

    /**
     * Places the pad left of x = mx with a 12 dp gap and centred vertically on my/2, and sets the
     * cursor's margins padding pixels above and left of (mx/4, my/4). E.g. mx 1080, my 1920, pad
     * 300 x 400 px and 12 dp = 36 px give pad margins (744, 760).
     */
    public void layoutMousePad(int mx, int my){
        FrameLayout.LayoutParams mousePadLayoutParams = (FrameLayout.LayoutParams) mousePad.getLayoutParams();
        mousePadLayoutParams.leftMargin = mx - LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_pad_width) - (int)LemonUtilities.dpToPx(12);
        mousePadLayoutParams.topMargin = my/2 - LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_pad_height)/2;

        mousePad.setLayoutParams(mousePadLayoutParams);

        FrameLayout.LayoutParams mouseCursorLayoutParams = (FrameLayout.LayoutParams) mouseCursor.getLayoutParams();
        mouseCursorLayoutParams.leftMargin = mx/4 - LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_cursor_padding);
        mouseCursorLayoutParams.topMargin = my/4 - LemonUtilities.getDimensionPixelSize2(R.dimen.mouse_cursor_padding);

        mouseCursor.setLayoutParams(mouseCursorLayoutParams);
    }

    /**
     * Writes x and y into the view's margins, each clamped to [offset, size of this view +
     * offset]. With width 1000 and offset -8, x -20 becomes -8, x 1010 becomes 992 and x 500
     * stays.
     */
    public final void moveViewWithinBounds(View v, float x, float y, int offsetIntoView) {
        int offset = offsetIntoView;

        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams)v.getLayoutParams();
        viewParams.leftMargin = (int) x;
        viewParams.topMargin = (int) y;
        // Negative right and bottom margins offset the left and top margins in FrameLayout's
        // margin-aware measuring, so the view keeps its size as it nears the far edge.
        viewParams.rightMargin = -getWidth();
        viewParams.bottomMargin = -getHeight();

        if (viewParams.leftMargin < offset) {
            viewParams.leftMargin = offset;
        } else if (viewParams.leftMargin > getWidth() + offset) {
            viewParams.leftMargin = getWidth() + offset;
        }

        if (viewParams.topMargin < offset) {
            viewParams.topMargin = offset;
        } else if (viewParams.topMargin > getHeight() + offset) {
            viewParams.topMargin = getHeight() + offset;
        }

        v.setLayoutParams(viewParams);
    }

    public final void moveMousePad(float x, float y) {
        // A positive 4 dp offset keeps the pad's left and top at least 4 dp inside; the upper
        // clamp still lets its left edge reach width + 4 dp, the case repositionIfOffscreen
        // handles.
        int padding = (int)(LemonUtilities.dpToPx(4));
        moveViewWithinBounds(mousePad, x, y, padding);
    }

    /**
     * Static accessors and setters over this view's fields and send methods; each setter returns
     * the value it stores.
     */
    public static MousePadListener accessListener(MousePadView view) {
        return view.mListener;
    }

    public static View accessMousePad(MousePadView view) {
        return view.mousePad;
    }

    public static FrameLayout accessMousePadLayout(MousePadView view) {
        return view.mousePadLayout;
    }

    public static void callSendPanEvent(MousePadView view) {
        view.sendPanEvent();
    }

    public static TrackpadView accessTrackPad(MousePadView view) {
        return view.trackPad;
    }

    public static MouseMovableView accessMouseCursor(MousePadView view) {
        return view.mouseCursor;
    }

    public static CircleAnimation accessCircleAnimation(MousePadView view) {
        return view.circleAnimation;
    }

    public static ImageView accessMouseCursorImage(MousePadView view) {
        return view.mouseCursorImage;
    }

    public static void callSendMiddleClickEvent(MousePadView view) {
        view.sendMiddleClickEvent();
    }

    public static void callSendRightClickEvent(MousePadView view) {
        view.sendRightClickEvent();
    }

    public static void callStartCircleAnimation(MousePadView view) {
        view.startCircleAnimation();
    }

    public static CircleView accessCircleView(MousePadView view) {
        return view.mCircleView;
    }

    public static void callSendMouseEvent(MousePadView view, int type, float x, float y) {
        view.sendMouseEvent(type, x, y);
    }

    public static void callMoveMousePad(MousePadView view, float x, float y) {
        view.moveMousePad(x, y);
    }

    public static CircleAnimation setCircleAnimation(MousePadView view, CircleAnimation animation) {
        view.circleAnimation = animation;
        return animation;
    }

    public static CircleView setCircleView(MousePadView view, CircleView circleView) {
        view.mCircleView = circleView;
        return circleView;
    }

    /**
     * Declares no methods; the send methods need the concrete MainViewListener.
     */
    public interface MousePadListener {
    }
}
