/*
 * Hosts a PuffinContentView as its first child and layers short-lived views over it: a
 * scroll-to-top/bottom button, a tinted highlight rectangle, touch ripple ToastViews and an input
 * overlay. overlayView records the overlay that setOverlayView attached; clearOverlay detaches it,
 * and clearInputState and applyInputMode pair that with hiding or showing input on the content
 * view's input adapter. mHandler runs delayed work: hiding the scroll button after
 * showScrollButton and removing the highlight after showHighlight. While an overlay is set, key
 * events with Ctrl held are also handed to the content view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinContentView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

public class ContentOverlayView extends FrameLayout {

    /**
     * Null until setOverlayView runs and again after clearOverlay; a non-null value makes
     * dispatchKeyEvent forward Ctrl key events to mContentView.
     */
    public FrameLayout overlayView;

    public static final String LOGTAG;
    public PuffinContentView mContentView;
    public ImageView scrollButton;
    /**
     * new Handler() binds to the Looper of the thread running the constructor, so the delayed hide
     * and highlight-removal tasks run on that thread.
     */
    public Handler mHandler = new Handler();
    /**
     * One shared instance, so showScrollButton can cancel the pending hide by identity before
     * posting it again.
     */
    public Runnable hideButtonTask = new HideScrollButtonTask(this);
    public ImageView highlightView;
    /**
     * A single final instance that requestLayout posts whenever shouldPostLayout() is true.
     */
    public final Runnable layoutTask = new LayoutTask(this);

    public ContentOverlayView(Context context) {
        super(context);
        // With splitting off, a multi-touch gesture stays with the child that got the first
        // pointer.
        setMotionEventSplittingEnabled(false);
        highlightView = new ImageView(getContext());
        highlightView.setBackgroundColor(0x330F87FF);
        scrollButton = new ImageView(getContext());
        scrollButton.setBackgroundColor(Color.TRANSPARENT);
        scrollButton.setOnClickListener(new ToggleClickListener(this));
        mContentView = new PuffinContentView(context);
        // Added first, so it sits at index 0 and is drawn under every view added later.
        addView(mContentView);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // getDimension returns pixels as a float, and the cast truncates it.
        params.rightMargin = (int)getContext().getResources().getDimension(DimensionRes.size_8_dp);
        addView(scrollButton, params);

        // The button stays gone until showScrollButton makes it visible.
        scrollButton.setVisibility(View.GONE);
    }

    public static ImageView scrollButtonOf(ContentOverlayView view) {
        return view.scrollButton;
    }

    /**
     * Static accessor that exposes the private getActivePage.
     */
    public static PuffinPage activePageOf(ContentOverlayView view) {
        return view.getActivePage();
    }

    /**
     * The tag stores the chosen direction as a Boolean. Each call cancels and re-posts
     * hideButtonTask, so it runs 2000 ms after the last call: calls at 0 ms and 1500 ms make it
     * run at 3500 ms. TV builds never show the button.
     */
    public void showScrollButton(boolean up) {
        if (LemonUtilities.isTvBuild()) {
            return;
        }
        scrollButton.setImageResource(up ? R.drawable.button_to_top : R.drawable.button_to_bottom);
        scrollButton.setTag(Boolean.valueOf(up));
        scrollButton.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(hideButtonTask);
        mHandler.postDelayed(hideButtonTask, 2000);
    }

    private PuffinPage getActivePage() {
        return mContentView.getActivePage();
    }

    /**
     * The overlay is removed from whatever parent holds it, not only this view, and the field is
     * cleared even when it was already null.
     */
    public void clearOverlay() {
        if(this.overlayView != null) {
            if(this.overlayView.getParent() != null)
                ((ViewGroup)this.overlayView.getParent()).removeView(this.overlayView);
        }
        this.overlayView = null;
        if (LemonUtilities.isDesktopBuild()) {
            mContentView.requestFocus();
        }
    }

    public void dismissPopups() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ToastView) {
                ((ToastView)v).dismiss();
            }
        }
    }

    public void hideHighlight() {
        if (highlightView.getParent() != null) {
            removeView(highlightView);
        }
    }

    /**
     * Input is hidden before the overlay is detached; the return value is hideInput's result.
     */
    public boolean clearInputState() {
        boolean result = mContentView.getInputAdapter().hideInput();
        clearOverlay();
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Only on key down; key up events leave the active page's dropdown alone.
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            PuffinPage page = getActivePage();
            if (page != null)
                page.dismissDropdown();
        }
        // These events still go through the normal dispatch after this call.
        if (this.overlayView != null && e.isCtrlPressed()) {
            mContentView.dispatchKeyEvent(e);
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * The arguments give the centre of the ripple. With radius 30 at (100, 200), the view gets a
     * 60×60 box at left 70 and top 170. It is skipped when the top margin is not above the view's
     * height.
     */
    public void showTouchEffect(int afterMapX, int afterMapY) {
        if (!isTouchVisualEffectsEnabled())
            return;
        ToastView v = new ToastView(getContext());
        LayoutParams p = new LayoutParams(v.getRadius() * 2, v.getRadius() * 2);
        p.leftMargin = afterMapX - v.getRadius();
        p.topMargin  = afterMapY - v.getRadius();
        p.gravity = Gravity.LEFT | Gravity.TOP;
        if (p.topMargin < getHeight()) {
            addView(v, p);
            v.start();
        }
    }

    public boolean isTouchVisualEffectsEnabled() {
        if (LemonUtilities.isDesktopBuild()) {
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A stored preference wins; without one, the feature flag decides, with true as its
        // default. Desktop builds return false first.
        return preferences.getBoolean(
                "touch_visual_effects",
                FeatureFlags.getBoolean("touch_visual_effects", true));
    }

    public PuffinContentView getContentView() {
        return this.mContentView;
    }

    /**
     * The rect is in dp and is compared with the view's size in dp. At density 2, a 720×1280 px
     * view is 360×640 dp, or 230400; a 300×320 rect is 96000, a ratio of about 0.42, so nothing is
     * shown. Otherwise 4 dp of padding is added on each side: left 10 and width 100 become 12 px
     * and 216 px.
     */
    public void showHighlight(Rect paramRect) {
        // Removing the old highlight first lets the same ImageView be added again without a parent
        // conflict.
        hideHighlight();
        float scale = getResources().getDisplayMetrics().density;
        // no highlight when the rect covers 40% or more of the view
        if ((paramRect.height() * paramRect.width())
                / (this.getMeasuredHeight() / scale * (this.getMeasuredWidth() / scale)) >= 0.4) {
            return;
        }
        LayoutParams p = new LayoutParams((int)((paramRect.width()+8)*scale), (int)((paramRect.height()+8)*scale));
        p.leftMargin = (int)((paramRect.left-4) * scale);
        p.topMargin = (int)((paramRect.top-4) * scale);
        p.gravity = Gravity.TOP;
        addView(highlightView, p);
        // A new removal task is posted on every call, 200 ms after the highlight is added.
        mHandler.postDelayed(new RemoveHighlightTask(this), 200);
    }

    public void applyInputMode(TextEditorHost.InputListener paramInputListener, boolean paramBoolean) {
        // The adapter is attached as the overlay before showInput runs.
        setOverlayView(mContentView.getInputAdapter());
        mContentView.getInputAdapter().showInput(paramInputListener, paramBoolean);
    }

    public void setOverlayView(FrameLayout overlayView) {
        // Setting the same view again does nothing, which avoids removing it and adding it back.
        if(this.overlayView == overlayView)
            return;
        // addView throws if the child already has a parent, so the view is detached from any
        // parent first.
        if(overlayView.getParent() != null) {
            ((ViewGroup)overlayView.getParent()).removeView(overlayView);
        }
        this.overlayView = overlayView;
        // The overlay is added as a 10×10 px box at the top-left corner.
        LayoutParams params = new LayoutParams(10, 10);
        params.topMargin = 0;
        params.leftMargin = 0;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        addView(this.overlayView, params);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();

        // The layout task is posted after the normal layout request, not in place of it.
        if (LemonUtilities.getInstance().shouldPostLayout()) {
            post(layoutTask);
        }
    }

    static {
        // Set in a static block, so LOGTAG is not a compile-time constant and is read at run time.
        LOGTAG = "Tp";
    }
}
