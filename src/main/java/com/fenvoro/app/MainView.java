/*
 * Builds the browser's main screen as a FrameLayout that inflates its layout and holds the page
 * views, toolbar, find-in-page bar, copy/paste bar, a control holder for overlays (mouse pad,
 * gamepad, quick control bar) and a holder for connection-status views. The active page is looked
 * up through the weak TabManager reference each time it is needed, so most actions do nothing when
 * no tab or page is active. Bus events (menu actions, overlay visibility, keyboard flag, hide
 * find-in-page) arrive only between registerListeners, which onResume calls, and onPause, which
 * removes the registrations. Fullscreen work shares state: the fullscreen flag, the overlay
 * visibility snapshot kept by setFullscreenLayout, and flashTheaterRequested, which rebuilds the
 * theater when a page is attached while fullscreen. Connection callbacks map error codes to a
 * status type, and updateNoConnectionView adds, updates or removes the status view to match.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.AppConfig;
import unnamed.BooleanFlag;
import unnamed.BrowserPageUIEvent;
import unnamed.CameraToggleEvent;
import unnamed.ContentOverlayView;
import unnamed.ControlBarStateEvent;
import unnamed.CopyClickListener;
import unnamed.CutBarClickListener;
import unnamed.DelayedKeyboardTask;
import unnamed.EmptyHolder;
import unnamed.FlashQuality;
import unnamed.FlashTheaterLog;
import unnamed.GamepadDelegate;
import unnamed.HideFindInPageEvent;
import unnamed.IconFont;
import unnamed.TabUtils;
import unnamed.KeyboardStateTracker;
import unnamed.MainViewClickListener;
import unnamed.MainViewLayoutListener;
import unnamed.MainViewListener;
import unnamed.MenuActionEvent;
import unnamed.MousePadView;
import unnamed.MouseStateEvent;
import unnamed.ObjectBinder;
import unnamed.OverlayVisibilityEvent;
import unnamed.PageInfo2;
import unnamed.PasteClickListener;
import unnamed.PuffinStatusView;
import unnamed.QuickControlBar;
import unnamed.QuickControlOwner;
import unnamed.ResumeTask;
import unnamed.SearchSuggestionManager;
import unnamed.SelectAllClickListener;
import unnamed.UrlUpdateCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WebPageHost;

public class MainView extends FrameLayout implements BrowserClient.ConnectionListener,BrowserClient.WebNotificationListener,QuickControlBar.QuickControlListener,QuickControlOwner,FlashTheaterViewContainer.FlashTheaterDelegate,WebPageHost{
  public static final String LOGTAG = MainView.class.getCanonicalName();
  
  /**
   * Set to true when a page is asked to go fullscreen and set to false once exitFullscreen
   * succeeds; setFullscreenLayout also writes it. While true, updateToolbarVisibility keeps the
   * quick control bar hidden.
   */
  public boolean fullscreen = false;
  /**
   * Snapshot taken by setFullscreenLayout when it hides the overlays, and read when it restores
   * them; gamepadWasVisible below works the same way.
   */
  public boolean mousePadWasVisible;
  public boolean gamepadWasVisible;
  /**
   * Kept across page switches, so attachPageView rebuilds the theater on top of a newly attached
   * page while fullscreen, and the BooleanFlag handler shows it again.
   */
  public boolean flashTheaterRequested = false;
  
  /**
   * Subscribers are added and removed through addRef/removeRef, and events are posted on its inner
   * eventBus field.
   */
  public ObjectBinder eventBus;
  
  @BindView(R.id.toolbar) public WebPageToolbar mToolbar;
  
  @BindView(R.id.find_in_page_view) public FindInPageView mFindInPageView;
  
  @BindView(R.id.pageHolder) public FrameLayout mPageHolder;
  @BindView(R.id.controlHolder) public FrameLayout mControlHolder;  
  
  @BindView(R.id.noConnectionViewHolder) public FrameLayout mNoConnectionViewHolder;  

  @BindView(R.id.progressBar) public PuffinProgressBar mProgressBar;  
  
  /**
   * Created with the view, so it posts to that thread's looper; used for the delayed keyboard task
   * and the resume task.
   */
  public Handler mHandler = new Handler();
  
  /**
   * Set by error code 5 and cleared by code 0; while it is set, each BrowserPageUIEvent shows the
   * unstable-network status again.
   */
  public boolean networkNotStable = false;
  
  /**
   * Null while no bar exists: showQuickControl creates it and hideQuickControl removes it, while
   * setQuickControlBarVisible only toggles the visibility of an existing bar.
   */
  public QuickControlBar quickControlView;
  
  @BindView(R.id.selectAllBtn) public TextView mSelectAllBtn;
  @BindView(R.id.pasteBtn) public TextView mPasteBtn;
  @BindView(R.id.cutBtn) public TextView mCutBtn;
  @BindView(R.id.copyBtn) public TextView mCopyBtn;
  @BindView(R.id.dismissBtn) public TextView mDismissBtn;
  @BindView(R.id.copy_paste_tool_bar) public View mCopyPasteToolBar;
  @BindView(R.id.tool_page_view) public RelativeLayout mToolPageView;
  
  /**
   * Used only for the pointer-icon hit test on desktop builds.
   */
  public ContentOverlayView mContainerView;
  
  /**
   * Only keyboardShowed is read here, to choose whether the copy/paste bar and the quick control
   * bar are shown.
   */
  public KeyboardStateTracker settings;
  
  /**
   * A non-null value is what counts as showing: hideMousePad removes the view and nulls the field,
   * while setMousePadInvisible keeps it, so isMousePadShowing stays true.
   */
  public MousePadView mousePadView;
  
  /**
   * Follows the same rule as mousePadView: null means the gamepad is not showing.
   */
  public GamepadView gamepadView;
  
  /**
   * At most one container exists, because showFlashTheater removes the old one before adding a new
   * one to the page holder.
   */
  public FlashTheaterViewContainer flashTheaterContainer;
  
  /**
   * Held weakly, so every lookup can return null, and the helper lookups treat that as no active
   * page.
   */
  public final WeakReference<TabManager> tabManagerRef;
  
  public PuffinStatusView noConnectionView;
  
  /**
   * Set when connection state 2 is reported; nothing here sets it back. It picks the simple or the
   * full status view and the reconnecting or connecting text.
   */
  public boolean slowConnection;

  public MainView(Context paramContext, ContentOverlayView paramContentOverlayView, WeakReference<TabManager> tabManagerRef, KeyboardStateTracker stateTracker) {
    super(paramContext);
    mContainerView = paramContentOverlayView;
    this.tabManagerRef = tabManagerRef;
    settings = stateTracker;
    eventBus = ObjectBinder.get(paramContext);
    LayoutInflater.from(paramContext).inflate(R.layout.view_main, this);
    ButterKnife.bind(this, this);
    mSelectAllBtn.setOnClickListener(new SelectAllClickListener(this));
    mPasteBtn.setOnClickListener(new PasteClickListener(this));
    mCutBtn.setOnClickListener(new CutBarClickListener(this));
    mCopyBtn.setOnClickListener(new CopyClickListener(this));
    mDismissBtn.setOnClickListener(new MainViewClickListener(this));
    mControlHolder.addOnLayoutChangeListener(new MainViewLayoutListener(this));

    onConnectionStateChanged(BrowserClient.sInstance.getConnectionState());
    onReportConnectionError(BrowserClient.sInstance.getErrorCode());
  }

  /**
   * Static accessors for helper classes that are handed this view. They read fields or call the
   * update methods and the private getActivePage.
   */
  public static WeakReference accessTabManagerRef(MainView view) {
    return view.tabManagerRef;
  }

  public static MousePadView accessMousePadView(MainView view) {
    return view.mousePadView;
  }

  public static void accessUpdateGamepadVisibility(MainView view) {
    view.updateGamepadVisibility();
  }

  public static void accessUpdateMousePadVisibility(MainView view) {
    view.updateMousePadVisibility();
  }

  public static PuffinPage accessActivePage(MainView view) {
    return view.getActivePage();
  }
  
  /**
   * Delegates to TabUtils and may return null.
   */
  private PuffinPage getActivePage() {
    return TabUtils.getActivePage(tabManagerRef);
  }
  
  /**
   * Unlike getActivePage, this reads the active tab's activeView directly and returns it only when
   * it is a PuffinPage. It returns null when the tab manager is gone, when there is no tab, or
   * when the active view is some other kind of page.
   */
  private PuffinPage getActiveView() {
    Tab tab = TabUtils.getActiveTab(tabManagerRef);
    if (tab != null) {
      PageInfo2 activeView = tab.activeView;
      if ((activeView instanceof PuffinPage)) {
        return (PuffinPage)activeView;
      }
    }
    return null;
  }
  
  /**
   * Desktop builds always hide the bar whatever is asked. When the bar has not been created,
   * nothing happens.
   */
  private void setQuickControlBarVisible(boolean visible){
    if(LemonUtilities.isDesktopBuild()){
      if(quickControlView!=null){
        quickControlView.setVisibility(View.GONE);
      }
    }else{
      if(quickControlView!=null){
        quickControlView.setVisibility(visible?View.VISIBLE:View.GONE);
      }
    }
  }
  
  /**
   * Desktop and incognito builds return at once, so there the copy/paste bar and the quick control
   * bar keep whatever visibility they had. Otherwise the copy/paste bar shows only when the
   * keyboard is up, a page is active, and the device is not a phone in landscape. A phone in
   * landscape with the keyboard up hides it, while a tablet in landscape shows it. The quick
   * control bar shows only when the keyboard is hidden and the view is not fullscreen.
   */
  public final void updateToolbarVisibility() {
    if (LemonUtilities.isDesktopBuild())
      return;
    if (LemonUtilities.isIncognitoBuild()){
      return;
    }
    boolean showCopyPasteBar = false;
    PuffinPage activeView = getActivePage();
    Configuration configuration = getResources().getConfiguration();
    if (this.settings.keyboardShowed
        && (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        || LemonUtilities.isTablet())
        && activeView != null) {
      showCopyPasteBar = true;
    }
    
    mCopyPasteToolBar.setVisibility(showCopyPasteBar?View.VISIBLE:View.GONE);
    setQuickControlBarVisible(!settings.keyboardShowed && !fullscreen);
  }
  
  @Subscribe
  public void onBrowserPageUIEvent(BrowserPageUIEvent event){
    // Events are ignored unless the network was last reported unstable.
    if(networkNotStable){
      updateNoConnectionView(PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable);
    }
  }

  @Subscribe
  public void onEvent(final MenuActionEvent event){
    // The switch runs only when a page is active. HELP is checked after the switch and is handled
    // even when no page is active.
    PuffinPage activeView = getActivePage();
    if(activeView!=null){
      // the cases are ordinals of MenuActionEvent.MenuAction
      switch(event.action.ordinal()){
      case 4:
        activeView.printPage();
        break;
      case 5:
        // Find-in-page is not opened while the page has a file upload pending.
        if(!activeView.hasFileUploadPending()){
          mFindInPageView.setPuffinPage(activeView);
          mFindInPageView.show();
        }
        break;
      case 9:
        activeView.requestShowKeyboard();
        break;
      case 10:
        // DelayedKeyboardTask holds the page captured now and runs 500 ms later.
        mHandler.postDelayed(new DelayedKeyboardTask(this, activeView), 500);
        break;
      case 11:
        // The toggle is decided by whether the gamepad view exists, not by whether it is visible.
        if (isGamepadShowing()) {
          hideGamepad();
        } else {
          showGamepad();
        }
        FlashTheaterLog.onGamepadToggled();
        break;
      case 13:
        if (activeView.isFullscreen()) {
          exitFullscreen(true);
        } else {
          // When the event carries elementInfo, one element is made fullscreen at a chosen
          // orientation; without it, the whole page is made fullscreen through enterFullscreen.
          PuffinPage.PageState pageState = (PuffinPage.PageState)event.params.get("elementInfo");
          if (pageState != null) {
            long l = pageState.elementId;
            Rect videoSize = pageState.bounds;
            PuffinPage.Orientation pageOrientation = pageState.orientation;
            int requestedOrientation;
            // Orientation Any is resolved from the element bounds. A 640x360 rect gives Landscape
            // and a 360x640 rect gives Portrait; a square also gives Portrait, because its width
            // is not greater than its height.
            if ((pageOrientation == PuffinPage.Orientation.Any)) {
              if (videoSize.width() > videoSize.height()) {
                pageOrientation = PuffinPage.Orientation.Landscape;
              } else {
                pageOrientation = PuffinPage.Orientation.Portrait;
              }
            }
            if (pageOrientation == PuffinPage.Orientation.Landscape) {
              requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }else {
              requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }
            // Desktop builds always request sensor landscape, but the page still receives the
            // resolved pageOrientation.
            if(LemonUtilities.isDesktopBuild()){
              requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
            ((Activity)getContext()).setRequestedOrientation(requestedOrientation);
            // The page is looked up again after the orientation request. If none is found, the
            // break skips the fullscreen request and leaves the flag unchanged.
            activeView = getActiveView();
            if (activeView == null) {
              break;
            }
            activeView.requestFullscreen(l, pageOrientation);
            // Only the flag is set here; the toolbar is moved by setFullscreenLayout.
            fullscreen = true;
          } else {
            enterFullscreen();
          }
        }
        break;
      default:
        break;
      }
    }
    // The tab manager may already be gone, and it is passed to UrlUpdateCallback as it is.
    if(event.action == MenuActionEvent.MenuAction.HELP){
      final TabManager tabManager = tabManagerRef.get();
      new UrlUpdateCallback(this, tabManager).call();
    }
  }
  
  @Subscribe
  public void onEvent(OverlayVisibilityEvent event){
    // INVISIBLE keeps the control holder's layout space, unlike GONE. The tool page padding is
    // cleared here and is not put back when the overlay goes away.
    if(event.visible){
      mControlHolder.setVisibility(View.INVISIBLE);
      mToolPageView.setPadding(0, 0, 0, 0);
    }else{
      mControlHolder.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * The first call creates the pad and sizes it to the control holder's current width and height,
   * so a holder that has not yet been laid out gives 0x0. showOnRight takes effect only when the
   * pad is created, because later calls just make the existing pad visible. A
   * MouseStateEvent(true) is posted on every call.
   */
  public void showMousePad(boolean showOnRight) {
    if (mousePadView == null) {
      mousePadView = new MousePadView(getContext(), showOnRight, new MainViewListener(this));
      mousePadView.layoutMousePad(mControlHolder.getWidth(), mControlHolder.getHeight());
      mControlHolder.addView(mousePadView);
    } else {
      mousePadView.setVisibility(View.VISIBLE);
    }
    ObjectBinder.get(getContext()).eventBus.post(new MouseStateEvent(true));
  }
  
  /**
   * Makes a pad that exists visible again and raises it above the other children of the control
   * holder, for example after the keyboard flag turns off.
   */
  public final void updateMousePadVisibility() {
    if (isMousePadShowing()) {
      if(mousePadView!=null){
        mousePadView.setVisibility(View.VISIBLE);
        mousePadView.bringToFront();
      }
    }
  }
  
  /**
   * The view is dropped rather than hidden, so the next showMousePad builds a new one with a fresh
   * side choice. The event is posted only when a pad existed.
   */
  public void hideMousePad() {
    if(mousePadView!=null){
      mControlHolder.removeView(mousePadView);
      mousePadView = null;
      MouseStateEvent mouseStateEvent = new MouseStateEvent(false);
      ObjectBinder.get(getContext()).eventBus.post(mouseStateEvent);
    }
  }

  public void setMousePadScrolling(boolean scrolling){
    if(mousePadView != null){
      mousePadView.setMousePadScrolling(scrolling);
    }
  }

  /**
   * Element id 0 with orientation Any asks for the whole page, and no screen orientation is
   * requested.
   */
  public final void enterFullscreen(){
    PuffinPage.Orientation pageOrientation = PuffinPage.Orientation.Any;
    PuffinPage activeView = getActiveView();
    if (activeView == null) {
      return;
    }
    activeView.requestFullscreen(0, pageOrientation);
    fullscreen = true;
  }

  public void closeFullscreen(){
    exitFullscreen(true);
  }

  /**
   * If the page still reports fullscreen after leaveFullscreen, this returns without changing the
   * layout or the flag. Passing false for restoreLayout leaves the toolbar margin and the overlays
   * untouched, but the flag is still cleared and the theater removed.
   */
  public void exitFullscreen(boolean restoreLayout){
    PuffinPage activeView = getActiveView();
    if(activeView==null){
      return;
    }
    activeView.leaveFullscreen();
    if(activeView.isFullscreen()){
      return;
    }
    if(restoreLayout){
      setFullscreenLayout(false);
    }
    fullscreen = false;
    hideFlashTheater();
  }

  /**
   * Created once with -1,-1 (MATCH_PARENT) so it fills the control holder; a
   * ControlBarStateEvent(true) is posted on every call.
   */
  public void showGamepad(){
    if(gamepadView==null){
      gamepadView = new GamepadView(getContext(), null);
      gamepadView.setDelegate(new GamepadDelegate(this));
      mControlHolder.addView(gamepadView,-1,-1);
    }else{
      gamepadView.setVisibility(View.VISIBLE);
    }
    eventBus.eventBus.post(new ControlBarStateEvent(true));
  }
  
  public final void updateGamepadVisibility() {  
    if (isGamepadShowing()) {
      if(gamepadView!=null){
        gamepadView.setVisibility(View.VISIBLE);
        gamepadView.bringToFront();
      }
    }
  }
  
  /**
   * Removing the view and nulling the field makes isGamepadShowing false; the event is posted only
   * when a gamepad existed.
   */
  public void hideGamepad() {
    if(gamepadView!=null){
      mControlHolder.removeView(gamepadView);
      gamepadView = null;
      ControlBarStateEvent controlBarStateEvent = new ControlBarStateEvent(false);
      eventBus.eventBus.post(controlBarStateEvent);
    }
  }
  
  /**
   * The view is added only when it has no parent, so attaching a page that is already a child just
   * brings it to the front. While fullscreen with a theater requested, a new theater is put on top
   * of the page.
   */
  public void attachPageView(PageInfo2 pageView) {
    View view = pageView.getView();
    if (view.getParent() == null) {
      mPageHolder.addView(view,-1,-1);
    }
    mPageHolder.bringChildToFront(view);
    if(fullscreen&&flashTheaterRequested){
      showFlashTheater();
    }
  }
  
  public final void postEmptyHolderEvent(){
    ObjectBinder.get(getContext()).eventBus.post(new EmptyHolder());
  }
  
  public final void postCameraToggleEvent(){
    ObjectBinder.get(getContext()).eventBus.post(new CameraToggleEvent());    
  }

  public void registerListeners(){
    updateToolbarVisibility();
    eventBus.addRef(this);
    eventBus.addRef(mProgressBar);
    mToolbar.registerBus();
  }
  
  @Override
  public void requestKeyboard(){
    // The posted action comes back to onEvent(MenuActionEvent) only while this view is registered.
    eventBus.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.KEYBOARD));
  }

  /**
   * The compact toolbar leaves out its global buttons (tab list and menu); the full one shows them.
   */
  public void showCompactToolbar(){
    mToolbar.mGotoTabListButton.setVisibility(View.GONE);
    mToolbar.mMenuBtn.setVisibility(View.GONE);
  }

  public void showFullToolbar(){
    mToolbar.mGotoTabListButton.setVisibility(View.VISIBLE);
    mToolbar.mMenuBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Every child of the page holder is removed, including a theater container, because it lives in
   * the same holder.
   */
  public void clearPageViews(){
    mPageHolder.removeAllViews();
    mProgressBar.clearCallbacks();
  }

  @Override
  public void setMousePadInvisible(){
    // INVISIBLE keeps the view, so isMousePadShowing still reports true and
    // updateMousePadVisibility can show it again.
    if(mousePadView!=null){
      mousePadView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void setGamepadInvisible(){
    // INVISIBLE keeps the view, so isGamepadShowing still reports true and updateGamepadVisibility
    // can show it again.
    if(gamepadView!=null){
      gamepadView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Shows a theater at once, replacing any current one.
   */
  public void enableFlashTheater(){
    flashTheaterRequested = true;
    showFlashTheater();
  }
  
  /**
   * Only the request is cleared; a container that is already shown stays until hideFlashTheater
   * runs.
   */
  public void disableFlashTheater(){
    flashTheaterRequested = false;
  }

  /**
   * Created only once and never on desktop builds. The saved offsets become left and bottom
   * margins under LEFT|BOTTOM gravity with WRAP_CONTENT size. Saved values 40 and 120 place the
   * bar 40 px from the left and 120 px above the bottom; with nothing saved, it sits in the
   * bottom-left corner.
   */
  public void showQuickControl(){
    if(LemonUtilities.isDesktopBuild()){
      return;
    }
    if(quickControlView==null){
      quickControlView = new QuickControlBar(getContext(), this, new WeakReference<>(this));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      Point position = new Point();
      position.set(AppConfig.settings.prefs.getInt("quick_control_offset_left", 0),
          AppConfig.settings.prefs.getInt("quick_control_offset_bottom", 0));
      params.leftMargin = position.x;
      params.bottomMargin = position.y;
      params.gravity = Gravity.LEFT | Gravity.BOTTOM;
      mControlHolder.addView(quickControlView, params);
    }
  }

  /**
   * close runs before removal, and the field is nulled so isVisible reports false and the next
   * show builds a new bar.
   */
  public void hideQuickControl(){
    if(quickControlView!=null){
      quickControlView.close();
      mControlHolder.removeView(quickControlView);
      quickControlView = null;
    }
  }

  public boolean isFindInPageShowing(){
    return isFindInPageVisible();
  }
  
  @Override
  public boolean isMousePadShowing(){
    return mousePadView!=null;
  }
  
  @Override
  public boolean isGamepadShowing(){
    return gamepadView!=null;
  }
  
  /**
   * The quick control bar can be shown everywhere but on desktop builds; it shows while it exists
   * and is not hidden.
   */
  @Override
  public boolean isAvailable(){
    return !LemonUtilities.isDesktopBuild();
  }

  @Override
  public boolean isVisible(){
    // Returns false both when the bar was never created and when setQuickControlBarVisible hid it.
    return quickControlView!=null && quickControlView.getVisibility()==View.VISIBLE;
  }

  public boolean isFindInPageVisible(){
    return (mFindInPageView!=null && mFindInPageView.getVisibility()==View.VISIBLE);
  }
  
  @Override
  public void onBarMoved(int x, int y){
    // The position is persisted so that showQuickControl puts a newly created bar back in the same
    // place.
    AppConfig.settings.prefsEditor.putInt("quick_control_offset_left", x);
    AppConfig.settings.prefsEditor.apply();
    AppConfig.settings.prefsEditor.putInt("quick_control_offset_bottom", y);
    AppConfig.settings.prefsEditor.apply();
  }
  
  public void onAttachActivity(Activity activity){
    
  }
  
  /**
   * Returns true only when find-in-page was visible and has now been hidden, which tells the
   * caller the back press was used.
   */
  public boolean onBackPressed(){
    if(!isFindInPageShowing()){
      return false;
    }
    if(isFindInPageVisible()){
      mFindInPageView.hide();
    }else{
      return false;
    }
    return true;
  }
  
  /**
   * The key string is passed to the page unchanged; with no active page, the press is dropped.
   * onGamepadButtonUp works the same way.
   */
  public void onGamepadButtonDown(String key){
    PuffinPage activeView = getActiveView();
    if(activeView==null){
      return;
    }
    activeView.touchDownGamepadButton(key);
  }

  public void onGamepadButtonUp(String key){
    PuffinPage activeView = getActiveView();
    if(activeView==null){
      return;
    }
    activeView.touchUpGamepadButton(key);
  }

  @Override
  public PointerIcon onResolvePointerIcon(MotionEvent motionEvent,int pointerIndex){
    // Only desktop builds on API 24 or later, where PointerIcon exists, send the query to the
    // content view, and only when the pointer falls inside the container's hit rect. All other
    // cases use the default resolution.
    if(LemonUtilities.isDesktopBuild()){
      if(LemonUtilities.isApiLevelAtLeast(24)){
        Rect bounds = new Rect(-1,-1,-1,-1);
        mContainerView.getHitRect(bounds);
        if(!bounds.contains((int)motionEvent.getX(pointerIndex), (int)motionEvent.getY(pointerIndex))){
          return super.onResolvePointerIcon(motionEvent,pointerIndex);
        }else{
          return mContainerView.getContentView().onResolvePointerIcon(motionEvent,pointerIndex);
        }
      }else{
        return super.onResolvePointerIcon(motionEvent,pointerIndex);
      }
    }else{
      return super.onResolvePointerIcon(motionEvent,pointerIndex);
    }
  }

  public void onPause(){
    // Removing the bus registrations stops menu, overlay and keyboard events while paused, and
    // find-in-page is closed.
    mToolbar.onPause();
    eventBus.removeRef(this);
    eventBus.removeRef(mProgressBar);
    mToolbar.unregisterBus();
    mFindInPageView.hide();
  }
  
  public void onResume(){
    // Registering first also refreshes the toolbar visibility. ResumeTask is posted, so it runs
    // after this method returns, on a later turn of the looper.
    registerListeners();
    // The quick control bar follows its setting each time the screen comes back.
    if(AppConfig.settings.isQuickControlEnabled()){
      showQuickControl();
    }else{
      hideQuickControl();
    }
    mToolbar.updateTabCount();
    mProgressBar.onDetach();
    mHandler.post(new ResumeTask(this));
  }

  public void onRestart(){
    // The tab manager is handed to the progress bar, the toolbar and the search suggestions before
    // onResume, so those parts use it when they refresh.
    setTabManager(tabManagerRef);
    onResume();
    Tab tab = TabUtils.getActiveTab(tabManagerRef);
    if (tab != null) {
      tab.setActive(true);
    }
    mToolbar.onRestart();
  }
  
  @Subscribe
  public void onEvent(BooleanFlag event) {
    // When the flag turns off, overlays that had been made invisible are shown and raised again,
    // along with the theater if it was requested.
    updateToolbarVisibility();
    if (!event.enabled){
      updateGamepadVisibility();
      updateMousePadVisibility();
      if(flashTheaterRequested&&flashTheaterContainer!=null){
        flashTheaterContainer.setVisibility(View.VISIBLE);
        flashTheaterContainer.bringToFront();
      }
    }
  }
  
  public void setFullscreenLayout(boolean set){
    // Entering moves the toolbar off screen with a negative top margin equal to its height; a 56
    // px toolbar gets a top margin of -56, and leaving resets it to 0.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mToolbar.getLayoutParams();

    String marginMessage = "relayoutForFullscreen margin="+layoutParams.leftMargin + ", "+layoutParams.topMargin
        + ", "+layoutParams.rightMargin + ", "+layoutParams.bottomMargin;
    String sizeMessage = "relayoutForFullscreen width="+layoutParams.width+", height="
        +layoutParams.height;

    
    int topMargin;
    if (set) {
      topMargin = -mToolbar.getHeight();
    } else {
      topMargin = 0;
    }
    layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    mToolbar.setLayoutParams(layoutParams);
    // Only leaving fullscreen on a non-desktop build takes this branch. Entering takes the other
    // branch, and so does leaving on a desktop build, which retakes the snapshot and hides the
    // overlays.
    if((!set && !LemonUtilities.isDesktopBuild())){
      ((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      setQuickControlBarVisible(true);
      // The flag still holds its value from before this call, so overlays are restored only when
      // coming out of fullscreen; exitFullscreen calls this before it clears the flag.
      if(fullscreen){
        if(mousePadWasVisible){
          // A restored mouse pad uses the current trackpad side setting.
          showMousePad(AppConfig.settings.getMouseTrackpad());
        }else{
          hideMousePad();
        }
      
        if(gamepadWasVisible){
          showGamepad();
        }else{
          hideGamepad();
        }
      }
    }else{
      setQuickControlBarVisible(false);
      // The snapshot is taken before the overlays are hidden, because setting them invisible keeps
      // them counted as showing.
      mousePadWasVisible = isMousePadShowing();
      gamepadWasVisible = isGamepadShowing();
      
      if(mousePadView!=null){
        mousePadView.setVisibility(View.INVISIBLE);
      }
      if(gamepadView!=null){
        gamepadView.setVisibility(View.INVISIBLE);
      }
    }
    if(set)//enter fullscreen
    {
      mProgressBar.hide();
    }else//exit fullscreen
    {
      mProgressBar.show();
    }    
    // Written last, so the restore branch above sees the value from before this call.
    fullscreen = set;
  }

  /**
   * The quick control bar's keyboard buttons drive the mouse pad, and its more buttons drive the
   * gamepad.
   */
  @Override
  public void showKeyboard(){
    showMousePad(AppConfig.settings.getMouseTrackpad());
  }

  @Override
  public void hideKeyboard(){
    hideMousePad();
  }

  @Override
  public void showMore(){
    showGamepad();
  }

  @Override
  public void hideMore(){
    hideGamepad();
  }

  /**
   * The theater's lock keeps the screen in its current orientation until it is released.
   */
  @Override
  public void setLocked(boolean locked){
    ((Activity)getContext()).setRequestedOrientation(locked?ActivityInfo.SCREEN_ORIENTATION_LOCKED:ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }

  @Override
  public void resetMenu(){
    exitFullscreen(true);
  }

  @Override
  public void onConnected(){
  }

  @Override
  public void onQuickControlClosed(){
  }

  /**
   * ErrorNone destroys and removes any status view. Other types create one only when none exists:
   * a wrap-content strip when slowConnection is set, otherwise a full-size view. The kind is
   * chosen only at creation, so a later change in slowConnection does not swap a view that is
   * already shown.
   */
  public final void updateNoConnectionView(PuffinStatusView.ErrorType statusType){
    if(statusType != PuffinStatusView.ErrorType.PuffinStatusViewErrorNone){
      if(noConnectionView == null){
        LayoutParams params;
        if(slowConnection){
          params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
          noConnectionView = new NoConnectionSimpleView(getContext());
        }else{
          params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
          noConnectionView = new NoConnectionFullView(getContext());
        }
        mNoConnectionViewHolder.addView(noConnectionView,params);
      }
      noConnectionView.setErrorType(statusType);
    }else{
      if(noConnectionView != null){
        noConnectionView.onDestroy();
        mNoConnectionViewHolder.removeView(noConnectionView);
        noConnectionView = null;
      }
    }
  }

  @Override
  public void onConnectionStateChanged(int state){
    // Only state 2 is acted on; other states are ignored.
    if(state == 2){
      slowConnection = true;
    }
  }

  /**
   * Codes not listed, such as 6, return early and leave the current status view alone. Codes 0 and
   * 5 both leave the type at ErrorNone, which removes the view; code 5 also sets networkNotStable,
   * so the unstable status appears on the next BrowserPageUIEvent. Code 4 gives the reconnecting
   * type when slowConnection is set and the connecting type otherwise.
   */
  @Override
  public void onReportConnectionError(int errorCode){
    PuffinStatusView.ErrorType statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorNone;
    switch(errorCode){
    case 0:{
      networkNotStable = false;
      break;
    }
    case 1:
    case 3:{
      statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorNoNetwork;
      break;
    }
    case 2:{
      statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorNeedWifiLogin;
      break;
    }
    case 4:{
      if(slowConnection){
        statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorSlowReconnecting;
      }else{
        statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorSlowConnecting;
      }
      break;
    }
    case 5:{
      networkNotStable = true;
      break;
    }    
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:{
      statusType = PuffinStatusView.ErrorType.PuffinStatusViewErrorNoRBSConnection;
      break;
    }
    default:{
      return;
    }
    }
    updateNoConnectionView(statusType);
  }

  /**
   * The quick control clicks post menu actions that come back through onEvent(MenuActionEvent)
   * while this view is registered.
   */
  @Override
  public void onMouseClick() {
    eventBus.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.MOUSE));
  }

  @Override
  public void onKeyboardClick() {
    eventBus.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.KEYBOARD_WITH_DELAY));
  }

  @Override
  public void onGamepadClick() {
    eventBus.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.GAMEPAD));
  }

  @Override
  public void onFlashTheaterClick() {
    eventBus.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.THEATER_MODE));
  }

  @Override
  public void onMirrorCameraClick() {
    postCameraToggleEvent();
  }

  @Override
  public void onFlipCameraClick() {
    postEmptyHolderEvent();
  }

  public MousePadView getMousePadView() {
    return mousePadView;
  }
  
  public void showFlashTheater(){
    // An earlier container is removed first, so only one theater shows at a time.
    hideFlashTheater();
    // This view is the delegate, so the theater's callbacks (setLocked, onTheaterMode, saveState,
    // restoreState and others) come here. The container fills the page holder and sits above the
    // pages.
    flashTheaterContainer = new FlashTheaterViewContainer(getContext(),null,0);
    flashTheaterContainer.setDelegate(this);
    mPageHolder.addView(flashTheaterContainer,-1,-1);
    flashTheaterContainer.bringToFront();
  }
  
  public void hideFlashTheater(){
    if(flashTheaterContainer!=null){
      mPageHolder.removeView(flashTheaterContainer);
      flashTheaterContainer = null;
    }
  }

  @Override
  public void notifyHidden() {
    if(flashTheaterContainer!=null){
      flashTheaterContainer.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onTheaterMode(boolean enabled) {
    PuffinPage activeView = getActiveView();
    if(activeView==null){
      return;
    }
    // Acts only when the page's state differs from the one asked for, so repeating the same value
    // does nothing.
    if(activeView.isFullscreen()!=enabled){
      if(enabled){
        enterFullscreen();
      }else{
        exitFullscreen(true);
      }
    }
  }

  @Override
  public boolean saveState(FlashTheaterViewContainer.ButtonLayoutState state){
    
    // Each non-null field is written and applied on its own, and a null field leaves the stored
    // value unchanged. The flash quality is saved through the settings object. The method always
    // returns true.
    Integer value = state.keyboardLeftMargin;
    if (value != null) {
        AppConfig.settings.prefsEditor.putInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN", value);
        AppConfig.settings.prefsEditor.apply();
    }
    
    value = state.keyboardRightMargin;
    if (value != null) {
        AppConfig.settings.prefsEditor.putInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", value);
        AppConfig.settings.prefsEditor.apply();
    }
    
    value = state.moreLeftMargin;
    if (value != null) {
        AppConfig.settings.prefsEditor.putInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", value);
        AppConfig.settings.prefsEditor.apply();
    }
    
    value = state.moreRightMargin;
    if (value != null) {
        AppConfig.settings.prefsEditor.putInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN", value);
        AppConfig.settings.prefsEditor.apply();
    }
    
    FlashQuality moreMenuState = state.moreMenuState;
    if(moreMenuState!=null){
      AppConfig.settings.setFlashQuality(moreMenuState);
    }
   
    return true;
  }

  @Override
  public boolean restoreState(FlashTheaterViewContainer.ButtonLayoutState state){
    // With nothing saved, the keyboard left margin and the more-menu right margin come from
    // dimension resources, and the other two margins fall back to the fixed 10000 in the code.
    state.keyboardLeftMargin = AppConfig.settings.prefs.getInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN",
        LemonUtilities.sApplicationContext.getResources()
        .getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin));
    state.keyboardRightMargin = AppConfig.settings.prefs.getInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", 10000);
    
    state.moreLeftMargin = AppConfig.settings.prefs.getInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", 10000);
    state.moreRightMargin = AppConfig.settings.prefs.getInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN",
        LemonUtilities.sApplicationContext.getResources()
        .getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin));
    
    state.moreMenuState = AppConfig.settings.getFlashQuality();
    return true;
  }

  /**
   * The same weak reference goes to three consumers. The SearchSuggestionManager singleton's field
   * is overwritten, so the last caller's tab manager is the one it keeps.
   */
  public void setTabManager(WeakReference<TabManager> tabManager){
    mProgressBar.setActiveTabProvider(tabManager);
    mToolbar.setTabManager(tabManager);
    SearchSuggestionManager.get().tabManagerRef = tabManager;
  }

  @Override
  public void onKeyboardVisible(boolean visible){
    // The page is asked to show or hide its keyboard; with no active page, nothing happens.
    PuffinPage activeView = getActivePage();
    if(activeView==null){
      return;
    }
    if(visible){
      activeView.requestShowKeyboard();
    }else{
      activeView.requestHideKeyboard();
    }
  }

  @Override
  public void onFlipCameraChanged(boolean enabled){
    postEmptyHolderEvent();
  }

  @Override
  public void onMirrorCameraChanged(boolean enabled){
    postCameraToggleEvent();
  }

  public void logOrientationChange(Configuration configuration){
  }
  
  @Subscribe
  public void onEvent(HideFindInPageEvent event) {
    // Closes find-in-page whatever page it was bound to.
    mFindInPageView.hide();
  }
  

}
