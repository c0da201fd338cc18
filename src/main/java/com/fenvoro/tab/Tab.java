/*
 * Holds one browser tab and switches it between two views: a PuffinPage for web URLs and a start
 * page view from the TabHost for URLs starting with "about:startpage". activeView points at
 * whichever view is shown, while puffinPage and lemonView cache both so they are reused;
 * releaseViews suspends or closes them, and restoreAndReload rebuilds the PuffinPage from the
 * saved navigationHistory. initialize must run before any view is created or a title is resolved,
 * because it supplies mContext, tabHost and tabEnvironment. Page callbacks update title, URL,
 * history, favicon and preview, then notify TabObservers or post events, and thumbnails come
 * either from a blocking load or from Rx capture chains.
 */
package com.fenvoro.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.ObserverList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import unnamed.StringRes;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ObjectBinder;
import unnamed.PageInfo2;
import rx.schedulers.Schedulers;
import unnamed.ThumbnailOnSubscribe;
import unnamed.ThumbnailLoader;
import unnamed.ThumbnailErrorHandler;
import unnamed.TabRemovalCallback;
import unnamed.ScreenshotCallable;
import unnamed.CaptureAction;
import unnamed.CaptureCallback;
import unnamed.TabCreator;
import unnamed.TabHost;
import unnamed.TabRegistry;
import unnamed.NavigationUpdate;
import unnamed.TitleUpdate;

/**
 * This class holds all the components needed to render a tabbed one webpage. It contains a
 * PuffinPage as a normal browsing tab. A PageInfo2 is used for start pages.
 */
public class Tab implements Parcelable, PageInfo2.Callback, PuffinPage.TabListener, PuffinPage.PageObserver {
  /**
   * Used as the log tag when a thumbnail load fails in getThumbnail.
   */
  public static final String LOGTAG = Tab.class.getName();

  /**
   * Called synchronously on the calling thread, after mTitle or mUrl has been updated from a page
   * callback.
   */
  public interface TabObserver {
    void onTitleChanged(Tab tab);

    void onUrlChanged(Tab tab);
  }

  /**
   * Has no methods, but notifyManagersChanged and onOpenUrl cast every registered entry to
   * TabManager, so only TabManager instances may be added to managerObservers.
   */
  public static interface TabManagerObserver {
  }

  /**
   * Null until initialize runs; its eventBus receives TitleUpdate and NavigationUpdate events.
   */
  public ObjectBinder tabEnvironment;

  /**
   * Taken from hashCode() at construction; passed to PuffinPage and start page creation, used as
   * the TabRegistry key and written first to the parcel.
   */
  public int tabId;
  public Context mContext;
  public String mUrl;
  public String mTitle;
  /**
   * Starts empty and changes only when onLastTitleChanged reports a non-empty title.
   */
  public String lastTitle;

  public TabHost tabHost;

  // Current active PageInfo2, could be pointer to lemonView or PuffinPage.
  public PageInfo2 activeView;

  // Last PuffinPage used, keep this reference to reuse same PuffinPage
  // for this tab.
  public PuffinPage puffinPage;

  // Last PageInfo2 used, keep this reference to reuse same PageInfo2
  // for this tab.
  public PageInfo2 lemonView;

  /**
   * Never read by this class except through the static getCallbacks accessor.
   */
  public Map<Integer, Observer<? super Bitmap>> callbacks;

  // TabManager observers which want to know when our url/tab changed.
  public ObserverList<TabManagerObserver> managerObservers = new ObserverList<>();
  public ObserverList<TabObserver> tabObservers = new ObserverList<>();

  public Bitmap thumbnail;
  public int thumbnailWidth;
  public int thumbnailHeight;
  /**
   * Held softly so the loaded thumbnail can be reclaimed under memory pressure; getThumbnail loads
   * it again once it has been cleared.
   */
  public SoftReference<Bitmap> thumbnailRef = null;
  /**
   * Static and shared by every tab; created once at the thumbnail size of the first tab that needs
   * it, so later tabs get that same bitmap whatever their size.
   */
  public static Bitmap defaultThumbnail;

  public String faviconUrl = null;

  /**
   * Starts at index -1 with empty URL arrays, so canGoBack and canGoForward stay false until a
   * page reports its history.
   */
  public NavigationHistoryInfo navigationHistory;
  public boolean desktopMode;

  public long timestamp;

  public boolean mActive = false;

  public boolean incognito = false;

  public boolean fromPopup = false;

  /**
   * The other constructors chain here to get the id, creation timestamp, empty lastTitle, callback
   * map and empty history.
   */
  public Tab(boolean incogntio) {
    this.incognito = incogntio;
    tabId = hashCode();
    timestamp = System.currentTimeMillis();

    lastTitle = "";
    callbacks = new HashMap<>();

    navigationHistory = new NavigationHistoryInfo(-1, new String[0], new String[0]);
  }

  /**
   * Wraps an existing page and registers this tab as its callback, tab listener and page observer;
   * a page that is not top level marks the tab as fromPopup.
   */
  public Tab(boolean incognito, PuffinPage puffinPage) {
    this(incognito);
    this.puffinPage = puffinPage;
    this.activeView = puffinPage;
    this.mUrl = this.puffinPage.getUrl();
    this.desktopMode = puffinPage.isDesktopModeEnabled();
    this.puffinPage.setCallback(this);
    this.puffinPage.setTabListener(this);
    this.puffinPage.addPageObserver(this);
    if (this.puffinPage.isNativeActive()) {
      this.puffinPage.getContentView().setBackgroundColor(Color.WHITE);
    }
    fromPopup = !this.puffinPage.isTopLevel();
  }

  /**
   * Starts with an empty URL and no view, so a view is created only by loadUrl, restoreAndReload
   * or setActive.
   */
  public Tab(boolean incognito, boolean fromPopup) {
    this(incognito);
    this.mUrl = "";
    this.fromPopup = fromPopup;
  }

  /**
   * Makes each manager select this tab by its index in that manager's own tabs list; indexOf gives
   * -1 when that list lacks this tab.
   */
  public void notifyManagersChanged(PuffinPage page) {
    for (TabManager tabManager : (ObserverList<TabManager>) (ObserverList) managerObservers) {
      tabManager.setActiveTab(tabManager.tabs.indexOf(this));
    }
  }

  /**
   * When no page title is known, falls back to a string resource, so mContext must be set and mUrl
   * must be non-null because isStartPage calls startsWith on it. For academy builds the
   * application label is used instead; if that lookup throws, the start page string is kept.
   */
  public String getTitle() {
    if (!TextUtils.isEmpty(mTitle)) {
      return mTitle;
    }

    // tell UI this is a startpage
    int title;
    if (isStartPage(mUrl)) {
      title = StringRes.startpage;

      if (LemonUtilities.isAcademyBuild()) {
        try {
          title = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0).labelRes;
        } catch (Exception e) {
        }
      }
    } else {
      title = StringRes.untitled;
    }

    return mContext.getString(title);
  }

  /**
   * Going to the background keeps activeView only when it is the PuffinPage; the start page view
   * is always closed and dropped. On closing, the field is cleared before close() so the tab holds
   * no reference to a closed page.
   */
  public void releaseViews(boolean isTabClosing) {
    if (activeView == puffinPage && !isTabClosing) {
      // If this is the active view, then let's keep it alive if it's just
      // going to the background.
    } else {
      // Otherwise reset the active view.
      activeView = null;
    }

    if (puffinPage != null) {
      if (isTabClosing) {
        PuffinPage page = puffinPage;
        puffinPage = null;
        page.close();
      } else {
        puffinPage.suspend();
      }
    }

    if (lemonView != null) {
      lemonView.close();
      lemonView = null;
    }
  }

  /**
   * True when the start page can go back within itself, or when the saved history has an earlier
   * entry. With index 0 of three URLs this is false unless the start page can go back.
   */
  public boolean canGoBack() {
    // If the native views were released, we iterate through the saved navigation history.
    boolean isAtBeginning = activeView != null
        && activeView == lemonView
        && lemonView.canGoBackInPage();

    return isAtBeginning || this.navigationHistory.mCurrentIndex > 0;
  }

  public Bitmap getPreviewBitmap() {
    return this.thumbnail;
  }

  /**
   * Only a view that has to be created is loaded with the URL; an already cached view is just made
   * active. When the host gives no start page view, getOrCreateLemonView returns the PuffinPage,
   * so a start page URL can end up there.
   */
  public final void loadUrlInView(String url) {
    PageInfo2 view = isStartPage(url) ? lemonView : puffinPage;

    if (view == null) {
      if (isStartPage(url)) {
        view = getOrCreateLemonView();
      } else {
        view = getOrCreatePuffinPage();
      }

      if (view != activeView) {
        view.loadUrl(url);
      }
    }

    setActiveView(view);
  }

  public String getFaviconUrl() {
    return faviconUrl;
  }

  /**
   * Desktop mode is recomputed from the host for the current mUrl, which also becomes the new
   * page's first URL; the new page is registered and shown before being returned.
   */
  public final PuffinPage getOrCreatePuffinPage() {
    if (puffinPage == null) {
      desktopMode = tabHost.useTabletMode(mUrl);
      PuffinPage.CreateParams creationParams = new PuffinPage.CreateParams(
              (Activity) mContext, tabEnvironment, tabId, desktopMode, incognito);
      puffinPage = new PuffinPage(creationParams, mUrl, true, null);
      puffinPage.setCallback(this);
      puffinPage.setTabListener(this);
      puffinPage.addPageObserver(this);
      tabHost.showTabContent(puffinPage);
      if (puffinPage.isNativeActive()) {
        puffinPage.getContentView().setBackgroundColor(Color.WHITE);
      }
    }
    return puffinPage;
  }

  public final PageInfo2 getOrCreateLemonView() {
    if (lemonView == null) {
      lemonView = tabHost.createTabContent(tabId, incognito);
      if (lemonView == null) {
        // Without a start page view from the host, the tab falls back to a PuffinPage, so
        // lemonView stays null and the result may not be a PageInfo2 created here.
        return getOrCreatePuffinPage();
      }
      lemonView.setCallback(this);
      tabHost.showTabContent(lemonView);
    }
    return lemonView;
  }

  public void goBack() {
    if (activeView != null && activeView == lemonView && lemonView.canGoBackInPage()) {
      lemonView.goBack();
    } else {
      String url = navigationHistory.getPrevUrl();
      PuffinPage page = getOrCreatePuffinPage();
      page.goBack();
      loadUrlInView(url);
    }
  }

  /**
   * Builds the page from the saved navigationHistory with no URL and keeps the current desktopMode
   * instead of asking the host. Then it activates the start page view, loading mUrl into it, or
   * the PuffinPage.
   */
  public final void restoreAndReload() {
    if (puffinPage == null) {
      PuffinPage.CreateParams creationParams = new PuffinPage.CreateParams(
              (Activity) mContext, tabEnvironment, tabId, desktopMode, incognito);
      puffinPage = new PuffinPage(creationParams, null, true, this.navigationHistory);
      puffinPage.setCallback(this);
      puffinPage.setTabListener(this);
      puffinPage.addPageObserver(this);
      tabHost.showTabContent(puffinPage);
      if (puffinPage.isNativeActive()) {
        puffinPage.getContentView().setBackgroundColor(Color.WHITE);
      }
    }

    if (isStartPage(mUrl)) {
      // For lemon startpage.
      PageInfo2 view = getOrCreateLemonView();
      view.loadUrl(mUrl);
      setActiveView(view);
    } else {
      setActiveView(puffinPage);
    }
  }

  /**
   * No-op when the view is already active; otherwise the old view is deactivated and the new one
   * takes the tab's own active state, so view must be non-null.
   */
  public final void setActiveView(PageInfo2 view) {
    if (view != activeView) {
      if (activeView != null) {
        activeView.setActive(false);
      }
      activeView = view;
      activeView.setActive(mActive);
    }
  }

  @Override
  public void onTitleChanged(PuffinPage puffinPage, String title) {
    mTitle = title;
    tabEnvironment.eventBus.post(new TitleUpdate(this, title));
    for (TabObserver tabObserver : tabObservers) {
      tabObserver.onTitleChanged(this);
    }
  }

  @Override
  public void onLastTitleChanged(PuffinPage puffinPage, String title) {
    if (title != null && !title.isEmpty()) {
      thumbnail = null;
      lastTitle = title;
    }
  }

  /**
   * if we need to release some resources for this tab, do this here
   */
  public void destroy() {
    releaseViews(true);
    thumbnailRef = null;
  }

  public String getHost() {
    // A null mUrl gives an empty string, while Uri.getHost can return null for a URL without an
    // authority, such as an about: URL.
    return mUrl == null ? "" : Uri.parse(mUrl).getHost();
  }

  /**
   * Tries the soft reference first, then loads synchronously through the registry's loader and
   * blocks until ThumbnailOnSubscribe counts the latch down. A loaded bitmap is cached softly; a
   * failed or empty load falls through to the shared default.
   */
  public Bitmap getThumbnail() {
    Bitmap bitmap = null;

    if (thumbnailRef != null && thumbnailRef.get() != null) {
      bitmap = thumbnailRef.get();
    }

    if (bitmap == null) {
      ThumbnailLoader thumbnailLoader = TabRegistry.get().get(tabId, incognito).getLoader();
      AtomicReference<Bitmap> resultRef = new AtomicReference<>();
      AtomicReference<Throwable> errorRef = new AtomicReference<>();
      CountDownLatch countDownLatch = new CountDownLatch(1);
      Subscription subscription = thumbnailLoader.load(new ThumbnailOnSubscribe(thumbnailLoader, resultRef, countDownLatch, errorRef));
      // A loader that finished synchronously has already counted down, so no wait is needed.
      if (countDownLatch.getCount() != 0) {
        try {
          countDownLatch.await();
        } catch (InterruptedException e) {
          // On interruption the load is cancelled and the interrupt flag restored before throwing.
          subscription.unsubscribe();
          Thread.currentThread().interrupt();
          throw new IllegalStateException("Interrupted while waiting for subscription to complete.", e);
        }
      }

      Throwable thrown = errorRef.get();
      if (thrown != null) {
        Log.e(LOGTAG, "thumbnail", thrown);
        // The load error is logged and any partial result is dropped, so callers receive the
        // default thumbnail for a failed load.
        resultRef.set(null);
      }
      bitmap = resultRef.get();
      if (bitmap != null) {
        thumbnailRef = new SoftReference<Bitmap>(bitmap);
      }
    }

    if (bitmap == null) {
      // Use default thumbnail
      if (defaultThumbnail == null) {
        // A plain white RGB_565 bitmap with no alpha; thumbnailWidth and thumbnailHeight must be
        // set by initialize, since Bitmap.createBitmap rejects zero sizes.
        defaultThumbnail = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(defaultThumbnail);
        canvas.drawColor(Color.WHITE);
      }
      bitmap = defaultThumbnail;
    }
    return bitmap;
  }

  public String getUrl() {
    return mUrl;
  }

  public static Map<Integer, Observer<? super Bitmap>> getCallbacks(Tab tab) {
    return tab.callbacks;
  }

  public final boolean isStartPage(String url) {
    // A prefix match, so "about:startpage#top" also counts as a start page.
    return url.startsWith("about:startpage");
  }

  /**
   * Clearing mTitle makes getTitle fall back to a resource until the page reports a title. For a
   * start page a PuffinPage is still made, left inactive if new, or else given the same URL; the
   * local lemonView shadows the field and holds the PuffinPage for web URLs.
   */
  public void loadUrl(String url) {
    this.mUrl = url;
    this.mTitle = null;

    PageInfo2 lemonView;
    if (isStartPage(url)) {
      lemonView = getOrCreateLemonView();
      if (puffinPage == null) {
        getOrCreatePuffinPage().setActive(false);
      } else {
        getOrCreatePuffinPage().loadUrl(url);
      }
    } else {
      lemonView = getOrCreatePuffinPage();
    }
    lemonView.loadUrl(url);
    setActiveView(lemonView);
  }

  @Override
  public void onUrlChanged(PuffinPage puffinPage, String url) {
    // Since loadUrlInView only switches to a cached view, the page that reported the change is not
    // loaded again.
    this.mUrl = url;
    loadUrlInView(mUrl);
    for (TabObserver tabObserver : tabObservers) {
      tabObserver.onUrlChanged(this);
    }
  }

  public boolean canGoForward() {
    // True only for an index from 0 to length - 2: index 1 of three URLs is true, index 2 or -1 is
    // false.
    return this.navigationHistory.mCurrentIndex < this.navigationHistory.mUrl.length - 1
            && this.navigationHistory.mCurrentIndex >= 0;
  }

  public void goForward() {
    // The next URL is read before the page moves, then loadUrlInView shows the matching view,
    // creating a start page view if that URL needs one.
    String url = this.navigationHistory.getNextUrl();
    PuffinPage page = getOrCreatePuffinPage();
    page.goForward();
    loadUrlInView(url);
  }

  public void reload() {
    // After releaseViews has dropped the active view, reloading rebuilds it from saved history.
    if (activeView == null) {
      restoreAndReload();
    } else {
      activeView.reload();
    }
  }

  // Only a web page loads; a start page has nothing to stop.
  public void stopLoading() {
    if (activeView == puffinPage && puffinPage != null) {
      puffinPage.stopLoading();
    }
  }

  public void setActive(boolean active) {
    mActive = active;

    // Activation first restores released views, which sets activeView, then records the time and
    // shows the view through the host.
    if (mActive) {
      if (activeView == null) {
        restoreAndReload();
      }
      timestamp = System.currentTimeMillis();
      activeView.setActive(true);
      tabHost.showTabContent(activeView);
    } else if (activeView != null) {
      activeView.setActive(false);
    }
  }

  public void setDesktopMode(boolean desktopMode) {
    // The flag is kept even with no page so restoreAndReload can reuse it.
    this.desktopMode = desktopMode;
    if (puffinPage != null) {
      puffinPage.setDesktopMode(desktopMode);
    }
  }

  /**
   * Nothing runs until subscription; the callable then fills bitmapList. A timeout after 5 seconds
   * or any other error is turned into a value by TabRemovalCallback, which shares that list, and
   * the result is delivered on the main thread.
   */
  public Observable<Bitmap> takeScreenshot() {
    List<Bitmap> bitmapList = new ArrayList<>(1);
    ScreenshotCallable callable = new ScreenshotCallable(this, bitmapList);
    Observable<Bitmap> screenshotObs = Observable.fromCallable(callable);
    return screenshotObs.timeout(5, TimeUnit.SECONDS)
            .onErrorReturn(new TabRemovalCallback(this, bitmapList))
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public String toString() {
    String id = activeView != null ? activeView.toString() : "null";
    // A fixed locale keeps the numbers in this text the same on every device.
    return String.format(Locale.ENGLISH,
            "Tab - tabId[%d] timestamp[%d] title[%s] url[%s] activeView[%s]",
            tabId, timestamp, mTitle, mUrl, id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match what TabCreator reads; incognito, fromPopup, views and thumbnails
    // are not written.
    dest.writeInt(tabId);
    dest.writeString(mUrl);
    dest.writeString(mTitle);
    dest.writeString(lastTitle);
    dest.writeParcelable(navigationHistory, flags);
    // Desktop mode is stored as the byte 1 or 0.
    dest.writeByte(desktopMode ? (byte) 1 : 0);
  }

  public static final Creator<Tab> CREATOR = new TabCreator();

  /**
   * Wide sources are scaled to thumbnailWidth keeping their aspect ratio, then cut to
   * thumbnailHeight from the top. Example: 1080x1920 with a 540x810 thumbnail scales to 540x960
   * (540/1080 × 1920), then is cut to 540x810.
   */
  public final Bitmap scaleBitmap(Bitmap source) {
    if (source == null) {
      return null;
    }
    // Take the source bitmap with full width.  This keeps more of the top part, while
    // trims the bottom part which usually is the area below the folding line of a screen.
    Bitmap scaled = source;
    if (source.getWidth() > thumbnailWidth) {
      int height = (int) (((float) thumbnailWidth / (float) source.getWidth()) * source.getHeight());
      scaled = Bitmap.createScaledBitmap(source, thumbnailWidth, height, false);
    } else {
      scaled = Bitmap.createBitmap(source);
    }

    if (scaled.getHeight() > thumbnailHeight) {
      scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), thumbnailHeight);
    }
    return scaled;
  }

  /**
   * Must run before views are created, titles resolved or thumbnails loaded; the thumbnail sizes
   * come from the host.
   */
  public void initialize(Context ctx, TabHost helper) {
    mContext = ctx;
    tabHost = helper;
    tabEnvironment = ObjectBinder.get(mContext);
    thumbnailWidth = helper.getScreenHalfSize();
    thumbnailHeight = helper.getThreeQuarterSize();
  }

  // Hands the url to every tab manager, either posted for later or added right away.
  public void onOpenUrl(PuffinPage puffinPage, String url, boolean deferred) {
    for (TabManager tabManager : (ObserverList<TabManager>) (ObserverList) managerObservers) {
      // Deferred URLs are posted to the manager's handler and opened with openUrlInNewTab; others
      // go straight to openTab.
      if (deferred) {
        tabManager.mHandler.post(() -> {
          tabManager.openUrlInNewTab(url);
        });
        continue;
      }
      tabManager.openTab(url, true, false);
    }
  }

  @Override
  public void onPreviewBitmapChanged(PuffinPage puffinPage, Bitmap bitmap) {
    // Feeds getPreviewBitmap only; thumbnailRef, used by getThumbnail, is separate.
    thumbnail = bitmap;
  }

  @Override
  public void onIconLinksChanged(PuffinPage puffinPage, IconLink[] icons) {
    // Pick the icon that best fits a shortcut at the current display density.
    float displayDensity = mContext.getResources().getDisplayMetrics().density;
    // Picks the icon closest to the shortcut size at this display density.
    IconLink link = IconLink.findBestMatchedIcon(icons, IconLink.DESIRED_SHORTCUT_SIZE, displayDensity);

    // Reset first so a page without a matching icon does not keep the previous page's favicon.
    faviconUrl = null;
    if (link != null) {
      faviconUrl = link.url;
    }
  }

  @Override
  public void onNavigationHistoryChanged(PuffinPage puffinPage, NavigationHistoryInfo navigationHistoryInfo) {
    // The whole history is replaced; canGoBack, canGoForward, restoreAndReload and the parcel all
    // read this object.
    this.navigationHistory = navigationHistoryInfo;
    tabEnvironment.eventBus.post(new NavigationUpdate(this));
  }

  @Override
  public void onLoadStateChanged(PuffinPage puffinPage, String ountry, boolean isloading) {
    // Do nothing
  }

  /**
   * CaptureAction runs on the io scheduler with the border image, errors are handed to
   * ThumbnailErrorHandler for a replacement stream, and the result reaches CaptureCallback with
   * the border on the main thread; the subscription is not kept, so it cannot be cancelled here.
   */
  public void captureThumbnail(int border, final Bitmap borderImage) {
    Observable.create(new CaptureAction(this, borderImage))
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(new ThumbnailErrorHandler(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CaptureCallback(this, border));
  }
}
