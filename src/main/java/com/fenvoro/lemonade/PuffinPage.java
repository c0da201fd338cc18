/*
 * Holds a native page handle: mNativeClass is 0 until onPageCreatedNativeCallback arrives and goes
 * back to 0 in close, and while it is 0 most calls into native are skipped. Use follows this
 * order: the constructor registers the page with the page manager, attach sets the client and the
 * view, then the first loadUrl asks the client to open the page. Native events come in on the
 * NativeCallback methods, update the cached url, title and fullscreen flag, and go on to single
 * listeners or to the observer list. Requests for the user go to the DialogFactory, and three
 * kinds of them can be deferred.
 */
package com.fenvoro.lemonade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinIncognito.R;

import java.io.IOException;

import org.chromium.base.ObserverList;

import unnamed.BrowserPageUIEvent;
import unnamed.ContentOverlayView;
import unnamed.CrashReportPreference;
import unnamed.ObjectBinder;
import unnamed.PageInfo2;
import unnamed.PageManager;
import unnamed.ServiceLocator;
import unnamed.ShareImageTask;
import unnamed.VideoPlayerRunnable;

/**
 * One web page of the remote engine, the Java peer of a native page. The page is drawn into the
 * activity's PuffinContentView; its url, title, load state and history come back from native
 * through the *NativeCallback methods and go on to the listeners.
 */
public class PuffinPage implements PageInfo2 {
    public static final String LOGTAG = "PuffinPage";

    // The page that was made active last; native views that bind to "the current page" use it.
    public static PuffinPage sActivePage;

    /**
     * onTitleChangedNativeCallback fires both title methods with the same title; this class never
     * calls the preview bitmap or icon link methods.
     */
    public interface TabListener {
        void onTitleChanged(PuffinPage page, String title);

        void onLastTitleChanged(PuffinPage page, String title);

        void onUrlChanged(PuffinPage page, String url);

        void onPreviewBitmapChanged(PuffinPage page, Bitmap bitmap);

        void onIconLinksChanged(PuffinPage page, IconLink[] icons);
    }

    /**
     * Any number of observers can be added, unlike the single-slot listeners; onPageCommitted has
     * an empty default, so an observer needs to implement only the other two methods.
     */
    public interface PageObserver {
        void onNavigationHistoryChanged(PuffinPage page, NavigationHistoryInfo info);

        // The page committed a load and has its title; this is what history records.
        default void onPageCommitted(PuffinPage page, String title) {
        }

        void onLoadStateChanged(PuffinPage page, String url, boolean loading);
    }

    /**
     * Progress and the source JSON are passed on exactly as native gave them.
     */
    public interface LoadingListener {
        void onLoadProgress(PuffinPage page, String srcJsonString, long progress);
    }

    /**
     * This class calls only enter and exit, from the native fullscreen callbacks; the two request
     * methods are not called here.
     */
    public interface FullscreenListener {
        void onEnterFullscreen(PuffinPage page, int orientation);

        void onExitFullscreen(PuffinPage page);

        void onEnterFullscreenRequest(PuffinPage page, String mimetype);

        void onExitFullscreenRequest(PuffinPage page, String mimetype);
    }

    /**
     * Every argument comes unchanged from onDownloadStartNativeCallback, which skips the call when
     * no listener is set.
     */
    public interface DownloadListener {
        void onDownloadStart(PuffinPage page, String fileUrl, String userAgent, String contentDisposition,
                             String mimetype, String referrer, String fileName, long size, String username, int dialogType);
    }

    public interface PageListener {
        void onMediaDeviceStarted(PuffinPage page, String device);

        void onMediaDeviceUpdated(PuffinPage page, String device);
    }

    // What a page asks the user; the screen's factory shows it and the answer goes back to the page.
    public interface DialogFactory {
        // type: 0 alert, 1 confirm, 2 prompt, 3 leave the page.
        void showJavaScriptDialog(PuffinPage page, int type, String url, String message, String defaultPrompt, boolean showCheckbox);

        /**
         * The result object holds the request id, so the factory answers by calling setResult on
         * it.
         */
        void showSavePasswordDialog(PuffinPage page, SavePasswordResult result, String origin);

        /**
         * The two points are the long-press selection's start and end, built from the native
         * coordinates.
         */
        void showContextMenu(PuffinPage page, HighlightInfo info, Point start, Point end);

        /**
         * The answer goes back with the same requestId through sendPermissionResult or
         * sendPermissionResponse.
         */
        void showPermissionRequest(PuffinPage page, String origin, String name, String[] items, int requestId, int[] resources);

        void showColorChooser(PuffinPage page, int initialColor);

        void showFileChooser(PuffinPage page, String acceptTypes, boolean multiple);
    }

    // What was hit by a long press: a link, an image, or neither.
    public static class HighlightInfo {
        /**
         * Both urls and imageId are passed unchanged from the context menu callback; imageId is
         * what saveImage, shareImage and saveImageToFile identify the image by.
         */
        public final String linkUrl;
        public final String imageUrl;
        public final long imageId;

        public HighlightInfo(String linkUrl, String imageUrl, long imageId) {
            this.linkUrl = linkUrl;
            this.imageUrl = imageUrl;
            this.imageId = imageId;
        }
    }

    // The answer to "save this password?": 0 not now, 1 save, 2 never for this site.
    public static class SavePasswordResult {
        public final PuffinPage page;
        public final int requestId;

        public SavePasswordResult(PuffinPage page, int requestId) {
            this.page = page;
            this.requestId = requestId;
        }

        /**
         * Sends the answer straight to native with the page's current handle and the stored
         * request id.
         */
        public void setResult(int result) {
            page.nativeSavePasswordResult(page.mNativeClass, requestId, result);
        }
    }

    /**
     * requestFullscreen sends the ordinal, so this order (Any 0, Portrait 1, Landscape 2) is part
     * of the interface with native.
     */
    public enum Orientation {
        Any,
        Portrait,
        Landscape
    }

    /**
     * What native reports about the focused element of the page.
     */
    public static class PageState {
        /**
         * Returned by nativeGetPageState; orientation defaults to Any when native leaves it unset.
         */
        public long elementId;
        public Rect bounds;
        public Orientation orientation = Orientation.Any;
    }

    /**
     * A page that native code asks for (a new window); routingId is the opener's page id.
     */
    public static class Params {
        public final PuffinActivity activity;
        public final PageManager pageManager;
        public final int routingId;
        public final boolean incognito;
        public final boolean fullscreen;
        /**
         * Left non-final so that CreateParams can set it after calling super.
         */
        public boolean desktopMode;

        public Params(PuffinActivity activity, PageManager pageManager, int routingId, boolean incognito, boolean fullscreen) {
            this.activity = activity;
            this.pageManager = pageManager;
            this.routingId = routingId;
            this.incognito = incognito;
            this.fullscreen = fullscreen;
        }
    }

    /**
     * A page that a tab creates; the tab id becomes the page's routing id.
     */
    public static class CreateParams extends Params {
        public final ObjectBinder components;

        public CreateParams(Activity activity, ObjectBinder components, int tabId, boolean desktopMode, boolean incognito) {
            // The activity is cast to PuffinActivity, so any other Activity throws
            // ClassCastException here; fullscreen is read from the activity once, when the params
            // are built.
            super((PuffinActivity) activity, ((PuffinActivity) activity).getPageManager(), tabId, incognito, ((PuffinActivity) activity).isFullscreen2());
            this.components = components;
            this.desktopMode = desktopMode;
        }
    }

    public final PuffinActivity mActivity;
    public final PageManager mPageManager;
    public final boolean mIncognito;
    public final boolean mFullscreen;
    /**
     * False for a page that native asked for; such a page starts as already opened and is selected
     * in its own tab once native creates it.
     */
    public final boolean mTopLevel;
    /**
     * Starts as the tab id or the opener's id, and onPageCreatedNativeCallback replaces it unless
     * native sends -1.
     */
    public int mRoutingId;
    /**
     * Handle of the native page; 0 means there is none yet or it has been closed, and most calls
     * check this first.
     */
    public long mNativeClass;
    public String mUrl;
    public String mTitle;
    public boolean mDesktopMode;
    public boolean mActive;
    /**
     * Once set it stays set, which makes close run only once.
     */
    public boolean mClosed;
    // Set once the page was handed to native for its first load, so a second load navigates.
    public boolean mOpened;
    // True while an element (a video) of the page fills the screen.
    public boolean mElementFullscreen;
    /**
     * Set only on the first loadUrl; later loads and url changes leave it alone.
     */
    public String mOriginalUrl;
    public boolean mAllowRequestFocus = true;
    /**
     * Stored only; nothing in this class reads the two dialog flags back.
     */
    public boolean mDialogAccepted;
    public boolean mDialogSuppressed;
    // The page's open dialog, and the choices ticked in it.
    public Dialog mDialog;
    public boolean[] mCheckedItems;
    public View imgRefineView;
    /**
     * new Handler() binds to the looper of the thread that constructs the page.
     */
    public final Handler mHandler = new Handler();

    public BrowserClient browserClient;
    public ContentOverlayView mContainerView;

    /**
     * Stored for the PageInfo2 interface; this class does not call it.
     */
    public PageInfo2.Callback mListener;
    public TabListener mTabListener;
    public ObserverList<PageObserver> mObservers = new ObserverList<>();
    public LoadingListener mLoadingListener;
    public FullscreenListener mFullscreenListener;
    public DownloadListener mDownloadListener;
    public PageListener pageListener;
    public DialogFactory mDialogFactory;

    /**
     * A page made from Java opens on its first loadUrl; one made with a history is restored from
     * it at once; one that native asked for is already open.
     */
    public PuffinPage(Params params, String url, boolean topLevel, NavigationHistoryInfo history) {
        // The page is registered with the page manager before any history is restored.
        mActivity = params.activity;
        mPageManager = params.pageManager;
        mRoutingId = params.routingId;
        mIncognito = params.incognito;
        mFullscreen = params.fullscreen;
        mDesktopMode = params.desktopMode;
        mTopLevel = topLevel;
        mUrl = url;
        mOpened = !topLevel;
        mPageManager.addPage(this);
        if (history != null) {
            mOpened = true;
            mUrl = history.getCurrentUrl();
            browserClient.restorePage(this, history, 0, 0);
        }
    }

    /**
     * Binds the page to the client and to the view that shows it.
     */
    public void attach(BrowserClient client, ContentOverlayView containerView) {
        // Must run before anything that uses the content view, since getContentView reads it
        // through mContainerView.
        browserClient = client;
        mContainerView = containerView;
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    public int getRoutingId() {
        return mRoutingId;
    }

    public PuffinActivity getActivity() {
        return mActivity;
    }

    /**
     * Reaches the content view through the overlay container set by attach.
     */
    public PuffinContentView getContentView() {
        return mContainerView.getContentView();
    }

    public FrameLayout getContainerView() {
        return mContainerView;
    }

    @Override
    public View getView() {
        return mContainerView;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isIncognito() {
        return mIncognito;
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public boolean isTopLevel() {
        return mTopLevel;
    }

    /**
     * True between onPageCreatedNativeCallback and close.
     */
    public boolean isNativeActive() {
        return mNativeClass != 0;
    }

    public boolean isDesktopModeEnabled() {
        return mDesktopMode;
    }

    /**
     * Only a real change is applied; the flag is stored even without a native page, but it reaches
     * native only when a handle exists.
     */
    public void setDesktopMode(boolean desktopMode) {
        if (mDesktopMode != desktopMode) {
            mDesktopMode = desktopMode;
            if (mNativeClass != 0) {
                nativeSetDesktopMode(mNativeClass, desktopMode);
            }
        }
    }

    /**
     * Reports element fullscreen as set by the native callbacks, not the window mode that
     * isFullscreen2 reports.
     */
    public boolean isFullscreen() {
        return mElementFullscreen;
    }

    // Whether the window the page was laid out for hides the system bars.
    public boolean isFullscreen2() {
        return mFullscreen;
    }

    public void leaveFullscreen() {
        if (mNativeClass != 0) {
            nativeExitFullscreen(mNativeClass);
        }
    }

    /**
     * The first call opens the page through the client and records it as the original url; later
     * calls navigate in native. Between open and native creation, a second call only updates mUrl.
     */
    @Override
    public void loadUrl(String url) {
        mUrl = url;
        if (!mOpened) {
            mOpened = true;
            mOriginalUrl = url;
            browserClient.openPage(this, url, 0, 0);
        } else if (mNativeClass != 0) {
            nativeLoadUrl(mNativeClass, url);
        }
    }

    @Override
    public void reload() {
        if (mNativeClass != 0) {
            nativeReload(mNativeClass);
        }
    }

    /**
     * Always false, so a back press is never taken by history inside the page through this
     * interface.
     */
    @Override
    public boolean canGoBackInPage() {
        return false;
    }

    @Override
    public void goBack() {
        if (mNativeClass != 0) {
            nativeGoBack(mNativeClass);
        }
    }

    public void goForward() {
        if (mNativeClass != 0) {
            nativeGoForward(mNativeClass);
        }
    }

    /**
     * Deactivating does not clear sActivePage. A page activated before native exists keeps
     * mActive, and onPageCreatedNativeCallback applies it again.
     */
    @Override
    public void setActive(boolean active) {
        mActive = active;
        if (active) {
            sActivePage = this;
            getContentView().setActivePage(this);
        }
        if (mNativeClass != 0) {
            nativeSetActive(mNativeClass, active);
        }
    }

    public void suspend() {
        if (mNativeClass != 0) {
            nativeSuspend(mNativeClass);
        }
    }

    public void pause() {
        if (mNativeClass != 0) {
            nativePause(mNativeClass);
        }
    }

    public void resume() {
        if (mNativeClass != 0) {
            nativeResume(mNativeClass);
        }
    }

    @Override
    public void close() {
        // A second close returns here, so the native page is never closed twice.
        if (mClosed) {
            return;
        }
        mClosed = true;
        mActive = false;
        // The static is cleared only if it still points at this page.
        if (sActivePage == this) {
            sActivePage = null;
        }
        if (mNativeClass != 0) {
            // The page leaves the content view before its native side is closed, and the handle is
            // then zeroed so later calls do nothing.
            getContentView().removePage(this);
            nativeClose(mNativeClass);
            mNativeClass = 0;
        }
    }

    @Override
    public void setCallback(PageInfo2.Callback callback) {
        mListener = callback;
    }

    public void setTabListener(TabListener listener) {
        mTabListener = listener;
    }

    public void addPageObserver(PageObserver observer) {
        mObservers.addObserver(observer);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        mFullscreenListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setDialogFactory(DialogFactory factory) {
        mDialogFactory = factory;
    }

    /**
     * Asks native to show the dialogs it kept after a NativeCallback returned false.
     */
    public void showPendingDialogs() {
        if (mNativeClass != 0) {
            nativeShowPendingDialogs(mNativeClass);
        }
    }

    @Override
    public void requestFocus() {
        getContentView().requestFocus();
    }

    @Override
    public void setAllowRequestFocus(boolean value) {
        mAllowRequestFocus = value;
    }

    /**
     * Scroll reports are ignored.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxOverlap, int maxWidth, int overscrollMode) {
    }

    public void requestShowKeyboard() {
        if (mNativeClass != 0) {
            nativeRequestShowKeyboard(mNativeClass);
        }
    }

    public void cancelCompositionText() {
        if (mNativeClass != 0) {
            nativeCancelCompositionText(mNativeClass);
        }
    }

    public void dismissDropdown() {
        if (mNativeClass != 0) {
            nativeDismissDropdown(mNativeClass);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a native page, key, touch and motion events report false, meaning not handled.
        return mNativeClass != 0 && nativeDispatchKeyEvent(mNativeClass, event);
    }

    /**
     * Back first leaves an element's fullscreen; otherwise the page does not take it.
     */
    public boolean handleBackKey() {
        if (isFullscreen()) {
            leaveFullscreen();
            return true;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mNativeClass != 0 && nativeOnTouchEvent(mNativeClass, event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mNativeClass != 0 && nativeOnGenericMotionEvent(mNativeClass, event);
    }

    /**
     * getContext and contextOf both return the activity.
     */
    public static Context getContext(PuffinPage page) {
        return page.mActivity;
    }

    public static Context contextOf(PuffinPage page) {
        return page.mActivity;
    }

    public static Handler getHandler(PuffinPage page) {
        return page.mHandler;
    }

    public static Dialog getDialog(PuffinPage page) {
        return page.mDialog;
    }

    public static boolean[] getCheckedItems(PuffinPage page) {
        return page.mCheckedItems;
    }

    /**
     * All three overloads reach the same native call: a single result code, an item list with
     * result 0, or a response code.
     */
    public static void sendPermissionResult(PuffinPage page, int requestId, int[] resultCodes, int result) {
        page.nativeSendPermissionResult(page.mNativeClass, requestId, resultCodes, result, null);
    }

    public static void sendPermissionResult(PuffinPage page, int requestId, int[] resultCodes, String[] items) {
        page.nativeSendPermissionResult(page.mNativeClass, requestId, resultCodes, 0, items);
    }

    public static void sendPermissionResponse(PuffinPage page, int requestId, int[] resources, int response) {
        page.nativeSendPermissionResult(page.mNativeClass, requestId, resources, response, null);
    }

    /**
     * The page id and the routing id are the same value.
     */
    public int getPageId() {
        return mRoutingId;
    }

    // The url the page was first opened with.
    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    // Incognito pages leave no history.
    public boolean shouldSkipHistory() {
        return mIncognito;
    }

    public boolean isAllowRequestFocus() {
        return mAllowRequestFocus;
    }

    public boolean hasFileUploadPending() {
        return mNativeClass != 0 && nativeHasFileUploadPending(mNativeClass);
    }

    /**
     * Null while there is no native page, so callers must check for null.
     */
    public PageState getPageState() {
        return mNativeClass == 0 ? null : nativeGetPageState(mNativeClass);
    }

    public void navigate(String url, boolean replace, String referrer) {
        if (mNativeClass != 0) {
            nativeNavigate(mNativeClass, url, replace, referrer);
        }
    }

    public void sendKeyboardEvent(int type, int keyCode, int modifiers, String text) {
        if (mNativeClass != 0) {
            nativeSendKeyboardEvent(mNativeClass, type, keyCode, modifiers, text);
        }
    }

    public void commitText(String text, boolean newCursorAtEnd) {
        if (mNativeClass != 0) {
            nativeCommitText(mNativeClass, text, newCursorAtEnd);
        }
    }

    public void setComposingText(String text, int newCursorPosition) {
        if (mNativeClass != 0) {
            nativeSetComposingText(mNativeClass, text, newCursorPosition);
        }
    }

    public void setComposingRegion(int start, int end) {
        if (mNativeClass != 0) {
            nativeSetComposingRegion(mNativeClass, start, end);
        }
    }

    public void setSelection(int start, int end) {
        if (mNativeClass != 0) {
            nativeSetSelection(mNativeClass, start, end);
        }
    }

    public void deleteSurroundingText(int before, int after) {
        if (mNativeClass != 0) {
            nativeDeleteSurroundingText(mNativeClass, before, after);
        }
    }

    public void setKeyboardVisible(boolean visible) {
        if (mNativeClass != 0) {
            nativeSetKeyboardVisible(mNativeClass, visible);
        }
    }

    public void requestHideKeyboard() {
        // Hiding the keyboard is the same call as setKeyboardVisible(false).
        setKeyboardVisible(false);
    }

    public void findInPage(String text, boolean forward, boolean findNext) {
        if (mNativeClass != 0) {
            nativeFindInPage(mNativeClass, text, forward, findNext);
        }
    }

    public void stopFindInPage() {
        if (mNativeClass != 0) {
            nativeStopFindInPage(mNativeClass);
        }
    }

    public void selectText(Point start, Point end, boolean showHandles) {
        if (mNativeClass != 0) {
            // The points are split into coordinates; showHandles decides whether selection handles
            // appear.
            nativeSelectText(mNativeClass, start.x, start.y, end.x, end.y, showHandles);
        }
    }

    // Editing commands: 0 cut, 1 copy, 2 paste, 3 select all, 4 dismiss the selection.
    public void cut() {
        editCommand(0);
    }

    public void copy() {
        editCommand(1);
    }

    public void paste() {
        editCommand(2);
    }

    public void selectAll() {
        editCommand(3);
    }

    public void dismissSelection() {
        editCommand(4);
    }

    /**
     * The command number must match the list above cut; skipped without a native page.
     */
    private void editCommand(int command) {
        if (mNativeClass != 0) {
            nativeEditCommand(mNativeClass, command);
        }
    }

    /**
     * Carries the user's answer to a JavaScript dialog; prompt holds the text typed into a prompt
     * dialog.
     */
    public void replyToDialog(String url, boolean accepted, String prompt) {
        if (mNativeClass != 0) {
            nativeReplyToDialog(mNativeClass, url, accepted, prompt);
        }
    }

    public void setDialogAccepted(boolean accepted) {
        // Stored only; replyToDialog carries the answer to native.
        mDialogAccepted = accepted;
    }

    public void onDialogCheckboxChanged(boolean checked) {
        mDialogSuppressed = checked;
    }

    public void beginMouseDown() {
        // Mouse down and up share one native call with a flag.
        if (mNativeClass != 0) {
            nativeSetMouseDown(mNativeClass, true);
        }
    }

    public void endMouseDown() {
        if (mNativeClass != 0) {
            nativeSetMouseDown(mNativeClass, false);
        }
    }

    public void dispatchMouseEvent(int type, int screenX, int screenY, int x, int y, int modifiers) {
        if (mNativeClass != 0) {
            nativeMouseEvent(mNativeClass, type, screenX, screenY, x, y, modifiers);
        }
    }

    /**
     * dx and dy are movement deltas passed unchanged alongside the absolute positions.
     */
    public void dispatchMouseMotion(int type, int screenX, int screenY, int x, int y, float dx, float dy, int modifiers) {
        if (mNativeClass != 0) {
            nativeMouseMotion(mNativeClass, type, screenX, screenY, x, y, dx, dy, modifiers);
        }
    }

    public void touchDownGamepadButton(String key) {
        if (mNativeClass != 0) {
            // A gamepad key goes down and up through the same native call with a flag.
            nativeGamepadButton(mNativeClass, key, true);
        }
    }

    public void touchUpGamepadButton(String key) {
        if (mNativeClass != 0) {
            nativeGamepadButton(mNativeClass, key, false);
        }
    }

    public void syncClipboard() {
        if (mNativeClass != 0) {
            nativeSyncClipboard(mNativeClass);
        }
    }

    public void printPage() {
        if (mNativeClass != 0) {
            nativePrintPage(mNativeClass);
        }
    }

    // The scroll button: up to the top of the page, else to its bottom.
    public void onToggle(boolean up) {
        if (mNativeClass != 0) {
            nativeScrollToEdge(mNativeClass, up);
        }
    }

    public void clearPageFocus() {
        // Clears focus on the shared content view, not on this page alone.
        getContentView().clearFocus();
    }

    // Native has made its page for this object.
    public void onPageCreatedNativeCallback(long nativeClass, int routingId) {
        // Stores the handle first, since setActive and every native call after this one depend on
        // it.
        mNativeClass = nativeClass;
        // A routing id of -1 keeps the id the page was built with.
        if (routingId != -1) {
            mRoutingId = routingId;
        }
        getContentView().addPage(this);
        // Activation requested before the native page existed is applied now.
        if (mActive) {
            setActive(true);
        }
        if (!mTopLevel) {
            // A window that the page opened gets its own tab.
            mPageManager.selectPage(this);
        }
    }

    public void onUrlChangedNativeCallback(String url) {
        mUrl = url;
        if (mTabListener != null) {
            mTabListener.onUrlChanged(this, url);
        }
    }

    public void onTitleChangedNativeCallback(String title) {
        // The title is cached before listeners run, so getTitle already returns it inside the
        // callbacks.
        mTitle = title;
        if (mTabListener != null) {
            mTabListener.onTitleChanged(this, title);
            mTabListener.onLastTitleChanged(this, title);
        }
        // Observers receive the same title as onPageCommitted.
        for (PageObserver observer : mObservers) {
            observer.onPageCommitted(this, title);
        }
    }

    public void onLoadStateChangedNativeCallback(String url, boolean loading) {
        // Observers hear first; the UI event is posted after them for each load state change.
        for (PageObserver observer : mObservers) {
            observer.onLoadStateChanged(this, url, loading);
        }
        // The screen rechecks its connection state (an unstable network shows its panel now).
        ObjectBinder.get(mActivity).eventBus.post(new BrowserPageUIEvent());
    }

    public void onLoadProgressNativeCallback(String srcJsonString, long progress) {
        if (mLoadingListener != null) {
            mLoadingListener.onLoadProgress(this, srcJsonString, progress);
        }
    }

    public void onNavigationHistoryChangedNativeCallback(NavigationHistoryInfo info) {
        for (PageObserver observer : mObservers) {
            observer.onNavigationHistoryChanged(this, info);
        }
    }

    public void onEnterFullscreenNativeCallback(int orientation) {
        // The flag is set before the listener runs, so isFullscreen and handleBackKey already see
        // the new state.
        mElementFullscreen = true;
        if (mFullscreenListener != null) {
            mFullscreenListener.onEnterFullscreen(this, orientation);
        }
    }

    public void onExitFullscreenNativeCallback() {
        // Cleared before the listener runs, the same way enter sets it.
        mElementFullscreen = false;
        if (mFullscreenListener != null) {
            mFullscreenListener.onExitFullscreen(this);
        }
    }

    public void onDownloadStartNativeCallback(String fileUrl, String userAgent, String contentDisposition,
                                              String mimetype, String referrer, String fileName, long size, String username, int dialogType) {
        if (mDownloadListener != null) {
            mDownloadListener.onDownloadStart(this, fileUrl, userAgent, contentDisposition, mimetype, referrer, fileName, size, username, dialogType);
        }
    }

    // --- What the multi-tab screen asks of a page: find results, stop, the image compression
    // view, element fullscreen. ---

    public interface FindListener {
        void onFindResult(PuffinPage page, int numberOfMatches, int activeMatchOrdinal);
    }

    public interface ScrollListener {
    }

    /**
     * Set by setFindListener and called from onFindResultNativeCallback when present.
     */
    public FindListener mFindListener;
    /**
     * Stored only; ScrollListener has no methods.
     */
    public ScrollListener mScrollListener;

    public void setFindListener(FindListener listener) {
        mFindListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void stopLoading() {
        if (mNativeClass != 0) {
            nativeStopLoading(mNativeClass);
        }
    }

    public void showImageCompressionView() {
        if (mNativeClass != 0) {
            nativeShowImageCompressionView(mNativeClass);
        }
    }

    public void requestFullscreen(long elementId, Orientation orientation) {
        if (mNativeClass != 0) {
            // Sends the orientation's ordinal, for example Landscape as 2.
            nativeRequestFullscreen(mNativeClass, elementId, orientation.ordinal());
        }
    }

    // The bytes of a url that the page asked the app to fetch (null when the fetch failed).
    public void sendUrlRequestResult(byte[] data) {
        if (mNativeClass != 0) {
            nativeSendUrlRequestResult(mNativeClass, data);
        }
    }

    private native void nativeSendUrlRequestResult(long nativePuffinPage, byte[] data);

    // A link of the page with a scheme the engine does not load (intent:, market:, ...): the
    // activity offers to leave for the app that handles it.
    public void onLoadUnknownSchemeNativeCallback(String url) {
        // The activity decides how the url is handled; the page itself does nothing with it.
        mActivity.handleExternalUrl(this, url);
    }

    // The page's answer to findInPage: how many matches, and which one is selected.
    public void onFindResultNativeCallback(int numberOfMatches, int activeMatchOrdinal) {
        if (mFindListener != null) {
            mFindListener.onFindResult(this, numberOfMatches, activeMatchOrdinal);
        }
    }

    private native void nativeStopLoading(long nativePuffinPage);

    private native void nativeShowImageCompressionView(long nativePuffinPage);

    private native void nativeRequestFullscreen(long nativePuffinPage, long elementId, int orientation);

    // Downloads: the engine's user agent for the page, the answer to its download request, a
    // download to cloud storage that the engine makes, an image saved from the page, and a url
    // that the page downloads again (it comes back through onDownloadStartNativeCallback).
    public String getUserAgent() {
        // These five download calls pass the handle as it stands, without checking mNativeClass.
        return nativeGetUserAgent(mNativeClass);
    }

    public void sendDownloadResult(String callbackId, String result) {
        nativeSendDownloadResult(mNativeClass, callbackId, result);
    }

    public void startDownload(String taskId, String savePath) {
        nativeStartDownload(mNativeClass, taskId, savePath);
    }

    public boolean saveImageToFile(long imageId, String path) {
        return nativeSaveImageToFile(mNativeClass, imageId, path);
    }

    public void markPending(String url) {
        nativeDownloadUrl(mNativeClass, url);
    }

    // "Save image" of the page's context menu: the download manager asks where to.
    public void saveImage(String url, long imageId) {
        // Hands the page and the image id to the download service, which later saves through
        // saveImageToFile.
        ServiceLocator.DownloadService.INSTANCE.startDownload(mActivity, this, url, imageId);
    }

    @Override
    public String toString() {
        // For routing id 7 and url u this gives PuffinPage[7 u].
        return "PuffinPage[" + mRoutingId + " " + mUrl + "]";
    }

    // --- A page's video in the app's own player, and a plug-in's file input. ---

    // Request code of the file chooser; PuffinActivity hands its result to the activity helper.
    public static final int FILE_CHOOSER_REQUEST = 2;

    /**
     * Set and cleared through setNativePlayerView; the player's onStop clears it.
     */
    public NativePlayerView mNativePlayerView;
    // Bytes of a plug-in's file stream that native has taken so far.
    public long mFileStreamSent;

    public static void setNativePlayerView(PuffinPage page, NativePlayerView view) {
        page.mNativePlayerView = view;
    }

    public static NativePlayerView nativePlayerViewOf(PuffinPage page) {
        return page.mNativePlayerView;
    }

    // Native asks to play a video of the page in the app's own player.
    public void showVideoPlayerNativeCallback(String videoUrl, String poster, int width, int height, int videoType, boolean fullscreen) {
        // Posted to the page's handler, so the player is built on that looper and not on the
        // native thread that calls in.
        mHandler.post(new VideoPlayerRunnable(this, videoUrl, poster, width, height, videoType, fullscreen));
    }

    /**
     * The system picker opens; the chosen file goes to the plug-in as a stream, a cancelled pick
     * as a failure.
     */
    public void showFileChooser(PepperObjectView view, boolean multiple, String mimeTypes) {
        // The intent asks for every type; a non-empty mimeTypes narrows it by splitting on commas,
        // so "image/png,image/jpeg" gives two entries, and an empty string leaves the chooser
        // unfiltered.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (!mimeTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.split(","));
        }
        // The listener is registered under request code 2 before the picker starts, so the result
        // finds it; a cancelled pick or missing data gives a null uri.
        mActivity.getActivityHelper().resultListeners.put(FILE_CHOOSER_REQUEST, (activity, ok, data) -> {
            Uri uri = ok && data != null ? data.getData() : null;
            if (uri != null) {
                try {
                    AssetFileDescriptor file = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                    // Reset before the stream starts, so acks for this upload count from zero.
                    mFileStreamSent = 0;
                    // The name is the uri's last path segment; getLength can be UNKNOWN_LENGTH
                    // (-1) when the provider does not know the size, and it is passed on as it is.
                    view.sendFileStream(true, uri.getLastPathSegment(), file.createInputStream(), file.getLength());
                    return;
                } catch (IOException e) {
                    // sent as a failure below
                }
            }
            // Failures and cancels send an empty name, no stream and length 0.
            view.sendFileStream(false, "", null, 0);
        });
        mActivity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
    }

    public void onFileStreamAckSendDataNativeCallback(int bytes) {
        // Acks add up; for example 65536 and then 1200 leave 66736.
        mFileStreamSent += bytes;
    }

    public void onFileUploadConfirmedNativeCallback() {
        // The toast shows the sum of all acks since the last reset.
        Toast.makeText(mActivity, mActivity.getString(R.string.file_upload_done, mFileStreamSent), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a fixed message is shown; the error code and message are not displayed.
     */
    public void showUploadFailedNativeCallback(int errorCode, String message) {
        Toast.makeText(mActivity, R.string.file_upload_failed, Toast.LENGTH_SHORT).show();
    }

    private native void nativeLoadUrl(long nativePuffinPage, String url);

    private native void nativeSendPermissionResult(long nativePuffinPage, int requestId, int[] resultCodes, int result, String[] items);

    private native boolean nativeHasFileUploadPending(long nativePuffinPage);

    private native PageState nativeGetPageState(long nativePuffinPage);

    private native void nativeNavigate(long nativePuffinPage, String url, boolean replace, String referrer);

    private native void nativeSendKeyboardEvent(long nativePuffinPage, int type, int keyCode, int modifiers, String text);

    private native void nativeCommitText(long nativePuffinPage, String text, boolean newCursorAtEnd);

    private native void nativeSetComposingText(long nativePuffinPage, String text, int newCursorPosition);

    private native void nativeSetComposingRegion(long nativePuffinPage, int start, int end);

    private native void nativeSetSelection(long nativePuffinPage, int start, int end);

    private native void nativeDeleteSurroundingText(long nativePuffinPage, int before, int after);

    private native void nativeSetKeyboardVisible(long nativePuffinPage, boolean visible);

    private native void nativeFindInPage(long nativePuffinPage, String text, boolean forward, boolean findNext);

    private native void nativeStopFindInPage(long nativePuffinPage);

    private native void nativeSelectText(long nativePuffinPage, int startX, int startY, int endX, int endY, boolean showHandles);

    private native void nativeEditCommand(long nativePuffinPage, int command);

    private native void nativeReplyToDialog(long nativePuffinPage, String url, boolean accepted, String prompt);

    private native void nativeSetMouseDown(long nativePuffinPage, boolean down);

    private native void nativeMouseEvent(long nativePuffinPage, int type, int screenX, int screenY, int x, int y, int modifiers);

    private native void nativeMouseMotion(long nativePuffinPage, int type, int screenX, int screenY, int x, int y, float dx, float dy, int modifiers);

    private native void nativeGamepadButton(long nativePuffinPage, String key, boolean down);

    private native void nativeSyncClipboard(long nativePuffinPage);

    private native void nativePrintPage(long nativePuffinPage);

    private native void nativeScrollToEdge(long nativePuffinPage, boolean top);

    private native void nativeGoBack(long nativePuffinPage);

    private native void nativeGoForward(long nativePuffinPage);

    private native void nativeReload(long nativePuffinPage);

    private native void nativeClose(long nativePuffinPage);

    private native void nativeSetActive(long nativePuffinPage, boolean active);

    private native void nativeSuspend(long nativePuffinPage);

    private native void nativePause(long nativePuffinPage);

    private native void nativeResume(long nativePuffinPage);

    private native void nativeSetDesktopMode(long nativePuffinPage, boolean desktopMode);

    private native void nativeExitFullscreen(long nativePuffinPage);

    private native void nativeShowPendingDialogs(long nativePuffinPage);

    private native void nativeRequestShowKeyboard(long nativePuffinPage);

    private native void nativeCancelCompositionText(long nativePuffinPage);

    private native void nativeDismissDropdown(long nativePuffinPage);

    private native boolean nativeDispatchKeyEvent(long nativePuffinPage, KeyEvent event);

    private native boolean nativeOnTouchEvent(long nativePuffinPage, MotionEvent event);

    private native boolean nativeOnGenericMotionEvent(long nativePuffinPage, MotionEvent event);

    private native String nativeGetUserAgent(long nativePuffinPage);

    private native void nativeSendDownloadResult(long nativePuffinPage, String callbackId, String result);

    private native void nativeStartDownload(long nativePuffinPage, String taskId, String savePath);

    private native boolean nativeSaveImageToFile(long nativePuffinPage, long imageId, String path);

    private native void nativeDownloadUrl(long nativePuffinPage, String url);

    // --- What the page asks the user (through the dialog factory) and the answers it gets. ---

    // The dialogs that the page starts by itself wait while the screen shows one of its own (the
    // page manager then answers false): false tells the engine to keep it until showPendingDialogs.
    public boolean showJavaScriptDialogNativeCallback(int type, String url, String message, String defaultPrompt, boolean showCheckbox) {
        // The JavaScript dialog, save password and permission callbacks share this gate; the
        // context menu, color chooser and file chooser are shown at once.
        if (!mPageManager.removePage(this)) {
            return false;
        }
        mDialogFactory.showJavaScriptDialog(this, type, url, message, defaultPrompt, showCheckbox);
        return true;
    }

    public boolean showSavePasswordDialogNativeCallback(int requestId, String origin) {
        if (!mPageManager.removePage(this)) {
            return false;
        }
        mDialogFactory.showSavePasswordDialog(this, new SavePasswordResult(this, requestId), origin);
        return true;
    }

    public void showContextMenuNativeCallback(String linkUrl, String imageUrl, long imageId, int startX, int startY, int endX, int endY) {
        // The coordinates arrive as plain ints and are built into Points for the factory.
        mDialogFactory.showContextMenu(this, new HighlightInfo(linkUrl, imageUrl, imageId), new Point(startX, startY), new Point(endX, endY));
    }

    public boolean requestPermissionNativeCallback(String origin, String name, String[] items, int requestId, int[] resources) {
        if (!mPageManager.removePage(this)) {
            return false;
        }
        mDialogFactory.showPermissionRequest(this, origin, name, items, requestId, resources);
        return true;
    }

    public void showColorChooserNativeCallback(int initialColor) {
        mDialogFactory.showColorChooser(this, initialColor);
    }

    public void showFileChooserNativeCallback(String acceptTypes, boolean multiple) {
        mDialogFactory.showFileChooser(this, acceptTypes, multiple);
    }

    // The page's renderer crashed: the crash view covers it until the user continues (reload) or closes it.
    public void onPageCrashedNativeCallback(int reason) {
        // A one-element array lets the anonymous listener reach the view that the same statement
        // creates; the reason must be a valid CrashReason ordinal, or values() indexing throws.
        View[] shown = new View[1];
        shown[0] = new CrashReportPreference(mActivity, CrashReportPreference.CrashReason.values()[reason], new CrashReportPreference.CrashListener() {
            @Override
            public void onContinue(boolean reportIssue) {
                // Continue removes the crash view and reloads the page; close only removes the
                // view. reportIssue is not used in either case.
                mContainerView.removeView(shown[0]);
                reload();
            }

            @Override
            public void onClose(boolean reportIssue) {
                mContainerView.removeView(shown[0]);
            }
        });
        mContainerView.addView(shown[0]);
    }

    // A link of the page in a new window (a tab), in front or behind.
    public void openInNewWindow(String url, boolean background) {
        if (mNativeClass != 0) {
            nativeOpenInNewWindow(mNativeClass, url, background);
        }
    }

    // "Share image" of the context menu: the image goes to a file that a share intent offers.
    public void shareImage(String url, long imageId) {
        // The share file is named from the url's last path segment, such as cat.jpg for a path
        // ending in /pics/cat.jpg; a null url or an empty name falls back to image.png.
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        new ShareImageTask(this, name == null || name.isEmpty() ? "image.png" : name, imageId).execute(this);
    }

    public void sendColorChooserResult(int color) {
        // The chosen color and file results go to native without a handle check.
        nativeSendColorChooserResult(mNativeClass, color);
    }

    // The chosen files' names and contents; null for none (cancelled).
    public void sendFileChooserResult(String[] names, byte[][] contents) {
        nativeSendFileChooserResult(mNativeClass, names, contents);
    }

    private native void nativeSavePasswordResult(long nativePuffinPage, int requestId, int result);

    private native void nativeOpenInNewWindow(long nativePuffinPage, String url, boolean background);

    private native void nativeSendColorChooserResult(long nativePuffinPage, int color);

    private native void nativeSendFileChooserResult(long nativePuffinPage, String[] names, byte[][] contents);
}
