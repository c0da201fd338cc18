/*
 * Connects each PuffinPage to the MultiTabActivity that hosts it. addPage attaches a page to the
 * activity's container view and registers this one object as the page's observer and as each of
 * its listeners, so every page callback lands here. Callbacks become direct activity calls
 * (fullscreen, external links, keyboard state, new urls) or events posted on the activity's
 * ObjectBinder bus. Url, title and icon changes go through updateHistory, which writes visits and
 * bookmark entries on RxJava's io scheduler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import rx.Completable;
import rx.schedulers.Schedulers;

public class BrowserPageListener implements PageManager, PuffinPage.PageObserver, PuffinPage.LoadingListener, PuffinPage.FullscreenListener, PuffinPage.FindListener, PuffinPage.ScrollListener, PuffinPage.DownloadListener, PuffinPage.PageListener {
    public static final String LOGTAG;
    /**
     * Built by the first addPage call and reused for every later page, so all attached pages share
     * one factory made from this activity and its helper.
     */
    public PuffinPage.DialogFactory dialogFactory;
    /**
     * Reported by removePage; setEnabled(true) also makes the active page show its pending
     * dialogs.
     */
    public boolean enabled = true;
    public MultiTabActivity mActivity;
    public ObjectBinder eventBus;

    static {
        LOGTAG = "ej";
    }

    public BrowserPageListener(MultiTabActivity activity) {
        this.mActivity = activity;
        this.eventBus = ObjectBinder.get(activity);
    }

    /**
     * Chooses one Completable for the bookmark database and subscribes to it at the end. Pages
     * that skip history, null urls and about: urls get an already complete one, so nothing is
     * written. Other urls also get a visit recorded through HistoryHolder when its store exists.
     */
    public final void updateHistory(final PuffinPage puffinPage, final String currentUrl, final String currentTitle, final Bitmap curentThumbnail, final boolean virtualRecall) {
        Completable action;
        if (puffinPage.shouldSkipHistory()) {
            action = Completable.complete();
        } else if (currentUrl != null && (currentUrl.length() < 6 || !currentUrl.substring(0, 6).equalsIgnoreCase("about:"))) {
            if (HistoryHolder.historyStore != null) {
                // The visit write is subscribed here on its own, on the io scheduler, and does not
                // depend on the bookmark write below.
                Completable.fromCallable(new SendTask2(currentUrl, currentTitle)).subscribeOn(Schedulers.io()).subscribe();
            }
            BookmarkDatabaseHelper bookmarks = BrowsingData.historyDatabase;
            if (bookmarks == null) {
                action = Completable.error(new NullPointerException());
            } else {
                // The bookmark write gets the thumbnail and virtual-recall flag as given, with
                // false as the last argument, and runs on the io scheduler.
                action = bookmarks.saveBookmarkAsync(currentUrl, currentTitle, curentThumbnail, virtualRecall, false).subscribeOn(Schedulers.io());
            }
        } else {
            action = Completable.complete();
        }
        action.subscribe();
    }

    @Override
    public boolean isReady() {
        // The keyboard is marked hidden; the answer is always false.
        this.mActivity.getKeyboardStateTracker().onKeyboardHidden();
        return false;
    }

    @Override
    public void onDownloadStart(PuffinPage page, String taskId, String url, String cookie, String mimeType, String referrer, String filename, long contentLength, String rbsAddr, int port) {
        ServiceLocator.DownloadService.INSTANCE.showDownloadPrompt(this.mActivity, page, taskId, url, cookie, mimeType, referrer, filename, contentLength, rbsAddr, port);
    }

    public void setSize(PuffinPage page, int progress) {
        // A full load clears the crash reporter's pending flag for the application context before
        // the progress event is posted.
        if (progress == 100) {
            CrashReporter reporter = CrashReporter.Holder.INSTANCE;
            reporter.tracker.setPending(LemonUtilities.sApplicationContext, false);
        }
        this.eventBus.eventBus.post(new PageProgress(page, progress));
    }

    @Override
    public boolean removePage(PuffinPage page) {
        return this.enabled;
    }

    @Override
    public void selectPage(PuffinPage puffinPage) {
        Tab tab = this.mActivity.getTabManager().findTabByPage(puffinPage);
        // A page no tab owns gets a new tab, and then the active screen is captured; a page that
        // already has a tab is left as it is.
        if (tab == null) {
			TabManager mgr = this.mActivity.getTabManager();
			mgr.addTabForPage(puffinPage);
			mgr.captureActiveScreenshot().subscribe();
        }
    }

    @Override
    public int getPageCount() {
        // Reads the systemBarHeight dimension, which getDimension gives in pixels as a float, and
        // truncates it to int.
        return (int)this.mActivity.getResources().getDimension(R.dimen.systemBarHeight);
    }

    public void onUrlRequest(PuffinPage page, String url) {
        // Only a weak reference goes to the callback, so a pending fetch does not keep the page
        // from being garbage collected.
        WeakReference<PuffinPage> puffinPageReference = new WeakReference<>(page);
        ByteFetcher fetcher = new ByteFetcher();
        // The fetch gets the page's current url and the requested url. FetcherCleanup, holding the
        // fetcher, runs when the fetch terminates, and UrlRequestCallback takes the result.
        fetcher.fetchBytes(page.getUrl(), url).doOnTerminate(new FetcherCleanup(fetcher)).subscribe(new UrlRequestCallback(this, puffinPageReference));
    }

    @SuppressLint({"NewApi"})
    public void onLoadUnknownScheme(PuffinPage page, final String url) {
        this.mActivity.handleExternalUrl(page, url);
    }

    @Override
    public void setFullscreen(boolean value) {
        this.mActivity.getKeyboardStateTracker().setKeyboardShow(value);
    }

    @Override
    public boolean isVisible() {
        return this.mActivity.getKeyboardStateTracker().keyboardShowed;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
        // Only re-enabling does work here: the active page, if any, is told to show its pending
        // dialogs. Disabling just stores the flag.
        if (this.enabled) {
            PuffinPage activePage = this.mActivity.getTabManager().getActivePage();
            if (activePage != null) {
                activePage.showPendingDialogs();
            }
        }
    }

    @Override
    public void onEnterFullscreenRequest(PuffinPage puffinPage, String jsonParams) {
        this.mActivity.getWindowController().setFullscreenMode(true, puffinPage, jsonParams);
    }

    @Override
    public void onExitFullscreenRequest(PuffinPage puffinPage, String jsonParams) {
        this.mActivity.getWindowController().setFullscreenMode(false, puffinPage, jsonParams);
    }

    @Override
    public void onLoadProgress(PuffinPage puffinPage, String srcJsonString, long currentProgress) {
        // Progress arrives as a long, is narrowed to int and then goes through setSize(page,
        // progress).
        setSize(puffinPage, (int) currentProgress);
    }

    @Override
    public void onLoadStateChanged(PuffinPage puffinPage, String url, boolean loading) {
    }

    @Override
    public void onFindResult(PuffinPage puffinPage, int numberOfMatches, int activeMatchOrdinal) {
        // Two events go out in order: the match count first, then the ordinal of the selected
        // match.
        this.eventBus.eventBus.post(new FindInPageEvent(FindInPageEvent.Action.MATCH_COUNT, numberOfMatches));
        this.eventBus.eventBus.post(new FindInPageEvent(FindInPageEvent.Action.SELECTION, activeMatchOrdinal));
    }

    @Override
    public void onMediaDeviceStarted(PuffinPage puffinPage, String device) {
    }

    @Override
    public void onMediaDeviceUpdated(PuffinPage puffinPage, String device) {
    }

    @Override
    public void onNavigationHistoryChanged(PuffinPage puffinPage, NavigationHistoryInfo info) {
    }

    public void onWebViewVisibility(PuffinPage puffinPage, boolean visibility) {
    }

    public void onIconLinksReceived(PuffinPage puffinPage, IconLink[] links) {
    }

    public void onPageDetached(PuffinPage puffinPage) {
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void addPage(PuffinPage puffinPage) {
        // Only the first call builds the factory; later pages get the same instance.
        if (this.dialogFactory == null) {
            this.dialogFactory = new PageDialogFactory(this.mActivity, this.mActivity.getActivityHelper());
        }

        // The page is attached to the client and the container view before any listener is set on
        // it.
        puffinPage.attach(BrowserClient.sInstance, this.mActivity.getContainerView());
        // Every interface is served by this same object, so each callback gets the page as an
        // argument to tell pages apart.
        puffinPage.addPageObserver((PuffinPage.PageObserver)this);
        puffinPage.setLoadingListener((PuffinPage.LoadingListener)this);
        puffinPage.setDialogFactory(this.dialogFactory);
        puffinPage.setFullscreenListener((PuffinPage.FullscreenListener)this);
        puffinPage.setFindListener((PuffinPage.FindListener)this);
        puffinPage.setScrollListener((PuffinPage.ScrollListener)this);
        puffinPage.setDownloadListener((PuffinPage.DownloadListener)this);
        puffinPage.setPageListener((PuffinPage.PageListener)this);
    }

    @Override
    public boolean post(Runnable action) {
        return this.mActivity.postRunnable(action);
    }

    @Override
    public void onPageCommitted(PuffinPage puffinPage, String title) {
        // Only a title that IconFont.isEmpty reports as non-empty leads to a history write, using
        // the page's current url and no thumbnail.
        if (!IconFont.isEmpty(title)) {
            this.updateHistory(puffinPage, puffinPage.getUrl(), title, null, false);
        }
    }

    @Override
    public void onExitFullscreen(PuffinPage puffinPage) {
        this.mActivity.leaveFullscreen();
    }

    public void onPageUrlChanged(PuffinPage puffinPage, String newUrl, boolean isVirtualRecall) {
        // Records the new url with no title or icon and with the virtual-recall flag set to true.
        this.updateHistory(puffinPage, newUrl, null, null, true);
    }

    @Override
    public void onEnterFullscreen(PuffinPage puffinPage, int loadState) {
        // State 3 enters fullscreen with the flash theater, state 0 does nothing, and any other
        // state enters fullscreen without it.
        if (loadState == 3) {
            this.mActivity.setFullscreenState(true);
        } else if (loadState != 0) {
            this.mActivity.setFullscreenState(false);
        }

    }

    @Override
    public void setSize(int width, int height) {
        this.mActivity.onGlobalLayout(height, height);
    }

    public void onReceivedUrl(PuffinPage puffinPage, String newUrl) {
        String puffinPageUrl = puffinPage.getOriginalUrl();
        
        boolean isStartPage = StartpageClient.isStartpageUrl(newUrl);
        // The activity hears of a url only if it is not a start-page url, not the test crash url,
        // and not equal to the page's original url. A null original url always passes that last
        // test.
        if (!isStartPage && !LemonUtilities.isTestCrashUrl(newUrl) && (puffinPageUrl == null || !puffinPageUrl.equals(newUrl))) {
            this.mActivity.onNewUrl(newUrl);
        }

        // Posted for active pages only, whether or not the check above passed.
        if (puffinPage.isActive()) {
            this.eventBus.eventBus.post(new UrlReceivedEvent(puffinPage, newUrl));
        }

    }

    public void onReceivedIcon(PuffinPage puffinPage, Bitmap icon) {
        // The icon is stored as a history update for the page's url, then announced through
        // PageIconEvent.
        this.updateHistory(puffinPage, puffinPage.getUrl(), null, icon, false);
        this.eventBus.eventBus.post(new PageIconEvent(puffinPage.getUrl(), icon, puffinPage));
    }

    public static ObjectBinder getEventBus(BrowserPageListener browserPageListener) {
        return browserPageListener.eventBus;
    }
}
