/*
 * Tutorial page that slides a cursor, a triangle and a finger to the right and back to show a
 * drag. On a size change a DragLayoutTask is posted to the handler; positionViews places the views
 * relative to each other, and setupAnimations builds the three animators from their current
 * positions, so it needs them placed first. Becoming visible starts the sequence once, guarded by
 * animStarted, and restartAnimation resets the progress bar and posts a MouseTutorialRunnable one
 * second later. Static accessors expose progress, the flag, the restart task and the animators to
 * other classes.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;
import unnamed.DragAnimationListener;
import unnamed.DragLayoutTask;
import unnamed.MouseTutorialRunnable;
import unnamed.TabUtils;
import unnamed.TutorialDragController;

public class MouseTutorialDragPageView extends BaseFrameLayout {

  public ValueAnimator cursorAnimator;
  public ImageView mCursorView;
  public View mCursorLayout;
  public ValueAnimator triangleAnimator;
  public View mTriangleView;
  public ValueAnimator fingerAnimator;
  public ImageView mFingerView;
  public ProgressBar mProgressBar;
  public View mAnimationLayout;
  public int progress = 0;
  public boolean animStarted = false;
  /**
   * Built once per view, so every caller of getRestartTask gets the same Runnable instance.
   */
  public Runnable restartTask = new TutorialDragController(this);

  public MouseTutorialDragPageView(Context context, BaseFrameLayout.Listener listener) {
    super(context, listener);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.view_mouse_tutorial_drag;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Posted to mHandler instead of run inside onSizeChanged, so the task runs after this callback
    // returns.
    mHandler.post(new DragLayoutTask(this));
  }

  @Override
  public void setVisible(boolean show) {
    // visible is stored on hide as well; hiding does not stop animators that are already running.
    visible = show;

    // restartAnimation sets animStarted, so showing the page again does not queue another delayed
    // runnable.
    if (show && !animStarted) {
      restartAnimation();
    }
  }

  // Static accessors for the animation state.
  public static int getProgress(MouseTutorialDragPageView view) {
    return view.progress;
  }

  /**
   * Returns the stored value, so the call can be used inside an expression.
   */
  public static int setProgress(MouseTutorialDragPageView view, int progress) {
    view.progress = progress;
    return progress;
  }

  public static boolean setAnimStarted(MouseTutorialDragPageView view, boolean animStarted) {
    view.animStarted = animStarted;
    return animStarted;
  }

  public static Runnable getRestartTask(MouseTutorialDragPageView view) {
    return view.restartTask;
  }

  public static ValueAnimator getCursorAnimator(MouseTutorialDragPageView view) {
    return view.cursorAnimator;
  }

  public static ValueAnimator getTriangleAnimator(MouseTutorialDragPageView view) {
    return view.triangleAnimator;
  }

  public static ValueAnimator getFingerAnimator(MouseTutorialDragPageView view) {
    return view.fingerAnimator;
  }

  public static void startAnimation(MouseTutorialDragPageView view) {
    view.restartAnimation();
  }

  public final void restartAnimation() {
    // Progress is reset and shown on the bar before the first tick; the runnable starts after a
    // 1000 ms delay.
    progress = 0;
    mProgressBar.setProgress(progress);
    animStarted = true;
    mHandler.postDelayed(new MouseTutorialRunnable(this), 1000);
  }

  public static void setupAnimations(MouseTutorialDragPageView view) {
    view.mCursorView.setImageResource(R.drawable.image_mouse_tutorial_drag);
    view.mProgressBar.setVisibility(View.INVISIBLE);

    // dx moves the finger's left edge to 20dp short of this view's right edge: width 1000, finger
    // 100 wide at x 300 and a 40 px margin give 1000 - 100 - 300 - 40 = 560.
    float margin = LemonUtilities.dpToPx(20);
    float dx = view.getWidth() - (view.mFingerView.getWidth()) - view.mFingerView.getX() - margin;
    // All three views move by the same dx, so they keep their offsets; only the finger animator
    // gets the listener.
    view.cursorAnimator = view.createDragAnimator(view.mCursorLayout, dx);
    view.triangleAnimator = view.createDragAnimator(view.mTriangleView, dx);
    view.fingerAnimator = view.createDragAnimator(view.mFingerView, dx);
    view.fingerAnimator.addListener(new DragAnimationListener(view));
  }

  public static void positionViews(MouseTutorialDragPageView view) {
    // The triangle sits 80dp from the left and is centred vertically with integer division
    // (heights 301 and 100 give y 100); the cursor and finger are placed from it, so this order
    // must be kept.
    view.mTriangleView.setX(LemonUtilities.dpToPx(80));
    view.mTriangleView.setY((view.mAnimationLayout.getHeight() - view.mTriangleView.getHeight()) / 2);

    view.mCursorLayout.setX(view.mTriangleView.getX() + LemonUtilities.dpToPx(34));
    view.mCursorLayout.setY(view.mTriangleView.getY() + LemonUtilities.dpToPx(26));

    // The finger overlaps the cursor layout's bottom-right corner by 6dp in each direction.
    view.mFingerView.setX(view.mCursorLayout.getX() + view.mCursorLayout.getWidth() - LemonUtilities.dpToPx(6));
    view.mFingerView.setY(view.mCursorLayout.getY() + view.mCursorLayout.getHeight() - LemonUtilities.dpToPx(6));
  }

  public final ValueAnimator createDragAnimator(View view, float dx) {
    // The path is a straight horizontal line of length dx from the view's current position; with
    // REVERSE and repeat count 1 the view moves there in 2000 ms and back in another 2000 ms,
    // after a 1000 ms start delay. The animator is already started when returned.
    float startX = view.getX();
    float startY = view.getY();

    Path path = new Path();
    path.moveTo(startX, startY);
    path.lineTo(startX + dx, startY);
    ValueAnimator animator = TabUtils.createPathAnimator(view, path);
    animator.setDuration(2000);
    animator.setStartDelay(1000);
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(1);
    animator.start();

    return animator;
  }
}
