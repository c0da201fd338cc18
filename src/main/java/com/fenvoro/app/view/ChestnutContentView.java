/*
 * Hosts the service's own web pages in a WebView and connects them to the native app in both
 * directions. The constructor configures the view, installs its page and chrome clients, exposes a
 * JavaScript object named _bridge, works out whether a system proxy applies, and then registers
 * with the app binders, the download service, a proxy-change broadcast and BrowserClient pivot
 * changes; detach removes those registrations. Native events reach the page through the onEvent
 * and listener methods, which turn them into DOM CustomEvents via dispatchJsEvent. Loads of the
 * service host get a window.puffinDevice object injected. servedPageId records which page the view
 * currently serves and is stamped on every UrlRecord and ScreenshotEvent it posts.
 */
package com.fenvoro.app.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.chromium.base.ThreadUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AcademyLayoutEvent;
import unnamed.AcademyManager;
import android.app.AlertDialog;
import unnamed.AppConfig;
import unnamed.DownloadManager;
import unnamed.ContentViewVisibilityEvent;
import unnamed.DownloadState;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import androidx.collection.ArrayMap;
import unnamed.MostVisitedDatabaseUpdateEvent;
import unnamed.NotificationDidHitEvent;
import unnamed.NotificationHelper;
import unnamed.ObjectBinder;
import unnamed.OpenUrlEvent;
import unnamed.OrientationChangedEvent;
import unnamed.PageIconEvent;
import unnamed.ScreenshotEvent;
import unnamed.ServerType;
import unnamed.ServiceLocator;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionStatusEvent;
import unnamed.TabSwitchEvent;
import unnamed.ThemeChangedEvent;
import unnamed.TransferStatus;
import unnamed.UrlRecord;
import unnamed.WebViewHelper;

/**
 * Implements the download, academy and pivot listener interfaces so those services can call back
 * into the page; the lint suppression covers the _bridge object added in the constructor.
 */
@SuppressLint("AddJavascriptInterface")
public class ChestnutContentView extends WebView implements AcademyManager.Listener, DownloadManager.DownloadListener, BrowserClient.PivotListener {
    public static final String LOGTAG = "com.fenvoro.app.view.ChestnutContentView";
    /**
     * Comes from ObjectBinder.get(context); its eventBus, not the private one, carries
     * OpenUrlEvent and ContentViewVisibilityEvent.
     */
    public ObjectBinder appManager;
    /**
     * Private bus created in the constructor with no-subscriber logging turned off; outside
     * handlers attach through register and unregister, and it carries UrlRecord and
     * ScreenshotEvent.
     */
    public EventBus eventBus;
    public NotificationHelper uiHelper;
    /**
     * -1 means no page is served; loadPage and setActivatedPage set it, and onPageClosed resets
     * it.
     */
    public int servedPageId = -1;

    /**
     * Set only by updateProxySetting; when true, shouldInterceptRequest fetches service-host
     * requests itself through httpClient.
     */
    public boolean usingProxy = false;
    /**
     * Built lazily the first time a proxy is detected and kept after that, even if the proxy later
     * goes away.
     */
    public OkHttpClient httpClient = null;

    public ChestnutContentView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ChestnutContentView);
    }

    /**
     * Held weakly so the view does not keep the dialog alive; openPuffinPage dismisses the dialog
     * and clears the reference.
     */
    public WeakReference<Dialog> dialogRef = new WeakReference<>(null);
    public class JsBridge {
        public Handler mHandler;
        public final WebView webView;

        public JsBridge(WebView view) {
            this.webView = view;
            // The Handler binds to the looper of the thread running the view's constructor, where
            // createJsBridge is called, so posts land on the WebView's own thread.
            mHandler = new Handler();
        }

        @JavascriptInterface
        public boolean pvReady() {
            return BrowserClient.sInstance.isPurchaseRequired();
        }

        @JavascriptInterface
        public void notiHit(String model) {
            // The "CH:" prefix keeps these notifications separate from others;
            // onEvent(NotificationDidHitEvent) strips the same prefix.
            uiHelper.onNotificationHit(model, "CH:");
        }

        @JavascriptInterface
        public boolean notiQ(String model) {
            return uiHelper.hasNotification(model, "CH:");
        }

        @JavascriptInterface
        public void r() {
            // WebView methods must be called on the view's thread, so reload is posted to the
            // handler. The script from injectRootCheck calls this.
            mHandler.post(() -> webView.reload());
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // Both the OK button and cancelling confirm the JsResult, so the page's alert() call
            // returns either way. Returning true tells WebView this client shows the dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.confirm();
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return super.onConsoleMessage(message);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String u) {
            // For service-host pages, a finished load schedules the root check and re-injects
            // device info, so the page receives puffinDevice and the puffinDeviceUpdate event
            // after its document exists. Every finished URL is posted with the current
            // servedPageId.
            Uri url = Uri.parse(u);
            if (url.getHost() != null && url.getHost().equals(ChestnutClient.gsa())) {
                injectRootCheck(ChestnutContentView.this);
            }
            if (!u.equals("about:blank") && isServiceHost(u)) {
                injectDeviceInfo();
            }
            eventBus.post(new UrlRecord(servedPageId, u));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            WebViewHelper.prepare(view, ChestnutClient.gsa());

            // Also injected at start, in addition to the injection in onPageFinished.
            if (!url.equals("about:blank") && isServiceHost(url)) {
                injectDeviceInfo();
            }
        }

        /**
         * Requires Lollipop because of WebResourceRequest. When a system proxy is active,
         * service-host requests are fetched by httpClient, which is built with NO_PROXY and so
         * connects directly; on IOException the default WebView loading is used instead.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (usingProxy && request.getUrl().getHost() != null && request.getUrl().getHost().equals(ChestnutClient.gsa())) {
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(request.getUrl().toString());
                    builder.headers(Headers.of(request.getRequestHeaders()));
                    Request httpRequest = builder.build();
                    Call call = httpClient.newCall(httpRequest);

                    Response response = call.execute();
                    // The whole Content-Type value is passed as the MIME type, and the encoding is
                    // fixed to UTF-8 whatever the server declares.
                    String mediaType = response.headers().get("Content-Type");
                    String encoding = "UTF-8";
                    ArrayMap<String, String> responseHeaders = new ArrayMap<>();
                    // get(name) returns one value per name, so a header sent several times reaches
                    // WebView with a single value.
                    for (String name : response.headers().names()) {
                        responseHeaders.put(name, response.headers().get(name));
                    }
                    // WebResourceResponse rejects an empty reason phrase. For example, an HTTP/2
                    // reply with code 200 has no message, so "200" is used.
                    String reason = response.message().isEmpty() ? String.valueOf(response.code()) : response.message();
                    // The body stream is handed to WebView, which reads it after this method
                    // returns.
                    return new WebResourceResponse(mediaType, encoding, response.code(), reason, responseHeaders, response.body().source().inputStream());
                } catch (IOException e) {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * Always returns true, so the WebView never follows a link itself. market: links go to an
         * external activity, links to the proxy host and port are dropped, and everything else
         * goes to openPuffinPage.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String u) {
            Uri url = Uri.parse(u);
            ServerType proxySetting = ServerType.DEFAULT;
            final Uri proxyUri = Uri.parse(ChestnutClient.sInstance.fetchStpu(proxySetting.value, false));
            if (url.getScheme().equals("market")) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
                } catch (ActivityNotFoundException e) {
                    // no app can handle the link
                }
            } else if (url.getHost() != null && url.getHost().equals(proxyUri.getHost()) && url.getPort() == proxyUri.getPort()) {
                return true;
            } else {
                if (url.getScheme().equals("puffin-javascript")) {
                    // Drops the first seven characters, so "puffin-javascript:foo()" becomes
                    // "javascript:foo()".
                    u = u.substring(7);
                }
                openPuffinPage(u);
            }
            return true;
        }
    }

    /**
     * Returns false for null and for URLs with no host, such as "about:blank".
     */
    private static boolean isServiceHost(String u) {
        if (u == null) return false;
        String host = Uri.parse(u).getHost();
        return host != null && host.equals(ChestnutClient.gsa());
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6. Returns null when there is none or on SocketException.
     */
    public static String getMobileIP() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface currentInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = currentInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // no address available
        }
        return null;
    }

    /**
     * Backslashes are escaped before quotes so the backslashes added for quotes are not doubled:
     * a'b becomes a\'b, and a\b becomes a\\b. Values are meant to sit inside single-quoted
     * JavaScript strings.
     */
    public final String escapeJs(String s) {

        // A null result is concatenated as the text null, so with no address clientIP becomes
        // 'null'.
        if (s == null) return null;

        return s.replace("\\", "\\\\")
                .replace("\'", "\\'");
    }

    /**
     * Builds one javascript: URL that sets window.puffinDevice, chestnutToken and
     * chestnutRelayEndpoint, then fires puffinDeviceUpdate so page code can react.
     */
    public final void injectDeviceInfo() {
        String grakSetterJS = String.format(
                Locale.ENGLISH,
                "window.chestnutToken = '%s';",
                escapeJs(ChestnutClient.sInstance.fetchGrak()));
        String greSetterJS = String.format(
                Locale.ENGLISH,
                "window.chestnutRelayEndpoint = '%s';",
                escapeJs(ChestnutClient.sInstance.fetchGre()));

        String deviceString = "javascript:(function() { "
                + "window.puffinDevice = { clientType: '" + escapeJs(BrowserClient.gct())
                + "', clientIP: '" + escapeJs(getMobileIP()) + "'"
                + ", clientTimeZone: " + TimeZone.getDefault().getRawOffset()
                + ", deviceId: '" + escapeJs(LemonUtilities.getDeviceId()) + "'"
                + ", clientVersion: '" + escapeJs(LemonUtilities.getClientVersion()) + "'"
                + ", clientInfo: {"
                + " locale: '" + escapeJs(LemonUtilities.getLocale()) + "'"
                + ", orientation: '" + (LemonUtilities.isLandscape() ? "landscape" : "portrait") + "'"
                + ", isTablet: " + LemonUtilities.isTablet()
                + ", model: '" + escapeJs(LemonUtilities.getModel()) + "'"
                + ", os: 'android'"
                + ", osVersion: '" + escapeJs(LemonUtilities.getOsVersion()) + "'"
                + ", usingWiFi: " + LemonUtilities.usingWiFi()
                + " }"
                + "};"
                + grakSetterJS
                + greSetterJS
                + "window.dispatchEvent(new CustomEvent('puffinDeviceUpdate'));"
                + " })()";

        loadUrl(deviceString);
    }

    // Calls the bridge back when the page has not rendered its root wrapper within three seconds.
    private static void injectRootCheck(WebView view) {
        // The check passes only when #root has exactly the class 'wrapper'. Otherwise the reload
        // triggers onPageFinished again, which schedules another check.
        view.loadUrl("javascript:(function() { setTimeout(function() { var root = document.getElementById('root'); if (root && root.className == 'wrapper') { return; } window._bridge.r();}, 3000);})()");
    }

    /**
     * Below Lollipop, interception is unavailable, so usingProxy stays false. Otherwise it asks
     * the default ProxySelector for the proxies for the service URL, and any non-DIRECT entry
     * counts as proxied.
     */
    public final void updateProxySetting() {
        int ver = Build.VERSION.SDK_INT;
        if (ver < Build.VERSION_CODES.LOLLIPOP) {
            usingProxy = false;
            return;
        }

        try {
            List<Proxy> proxyList = ProxySelector.getDefault().select(new URI(ChestnutClient.sInstance.fetchStpu(ServerType.DEFAULT.value, false)));
            // Reset before the loop so that a change back to a direct connection clears the flag.
            // On URISyntaxException this line is skipped and the old value remains.
            usingProxy = false;
            for (Proxy proxy : proxyList) {
                if (proxy.type() != Proxy.Type.DIRECT) {
                    usingProxy = true;
                    break;
                }
            }
        } catch (URISyntaxException e) {
            // keep the previous setting
        }

        if (usingProxy && httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.proxy(Proxy.NO_PROXY);
            // The cache is 10 * 1024 * 1024 = 10485760 bytes, in the app cache directory.
            builder.cache(new Cache(getContext().getCacheDir(), 10 * 1024 * 1024));
            httpClient = builder.build();
        }
    }

    public boolean requestFocusAllowed = true;
    /**
     * Settings and clients are installed before the bridge and the proxy check, and
     * registerListeners runs last because it needs appManager and a fully configured view.
     */
    public ChestnutContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChestnutContentViewAttrs, 0, 0);
        // Index 0 is the first attribute of ChestnutContentViewAttrs, used as the background
        // colour; it defaults to white. The TypedArray is recycled after reading.
        setBackgroundColor(a.getColor(0, Color.WHITE));
        a.recycle();

        WebViewHelper.prepare(this, ChestnutClient.gsa());
        EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.logNoSubscriberMessages(false);
        this.eventBus = eventBusBuilder.build();
        this.uiHelper = new NotificationHelper(context);
        this.appManager = ObjectBinder.get(context);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);

        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);

        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getDir("appCache", 0).getPath());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        LemonUtilities.isMasterDevelopBuild();
        WebView.setWebContentsDebuggingEnabled(false);

        settings.setTextZoom(100);
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new ContentWebViewClient());
        setFocusableInTouchMode(true);
        setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }

        // The name _bridge must match window._bridge in the injected scripts.
        addJavascriptInterface(createJsBridge(), "_bridge");
        updateProxySetting();

        registerListeners();
    }

    /**
     * The cache bitmap is copied to RGB_565 before the cache is disabled and destroyed, since
     * destroying it releases that bitmap. The copy may be null. Both servedPageId and the
     * requested pageId are posted.
     */
    public void postThumbnail(final int pageId) {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache(true);
        Bitmap bitmapCopy = (bitmap != null) ? bitmap.copy(Bitmap.Config.RGB_565, true) : null;
        setDrawingCacheEnabled(false);
        destroyDrawingCache();
        eventBus.post(new ScreenshotEvent(servedPageId, pageId, bitmapCopy));
    }

    /**
     * Returns this so it can be chained with register.
     */
    public ChestnutContentView setDialog(Dialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
        return this;
    }

    /**
     * Each registration here has a matching removal in detach. Called once from the constructor.
     */
    public void registerListeners() {
        appManager.addRef(this);
        ObjectBinder.get(LemonUtilities.sApplicationContext).addRef(this);
        ServiceLocator.DownloadService.INSTANCE.mListeners.addObserver(this);

        if (LemonUtilities.isAcademyBuild()) {
            AcademyManager.getInstance();
            throw null;
        }
        // A PROXY_CHANGE_ACTION broadcast makes ProxyChangeReceiver call updateProxySetting again.
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.Proxy.PROXY_CHANGE_ACTION);
        proxyReceiver = new ProxyChangeReceiver();
        getContext().registerReceiver(proxyReceiver, filter);

        BrowserClient.sInstance.addPivotListener(this);
    }

    public JsBridge createJsBridge() {
        return new JsBridge(this);
    }

    @Override
    public void onPivotDataChanged() {
        // Calls loadUrl directly, unlike dispatchJsEvent, so it relies on the caller being on the
        // view's thread.
        loadUrl("javascript:(function() { window.dispatchEvent(new CustomEvent('pivotChanged')); })()");
    }

    public ProxyChangeReceiver proxyReceiver = null;
    private class ProxyChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(android.net.Proxy.PROXY_CHANGE_ACTION)) {
                updateProxySetting();
            }
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so detach must run exactly
     * once after registerListeners.
     */
    public void detach() {
        BrowserClient.sInstance.removePivotListener(this);
        getContext().unregisterReceiver(proxyReceiver);
        proxyReceiver = null;

        ObjectBinder.get(LemonUtilities.sApplicationContext).removeRef(this);
        appManager.removeRef(this);
        ServiceLocator.DownloadService.INSTANCE.mListeners.removeObserver(this);

        if (LemonUtilities.isAcademyBuild()) {
            AcademyManager.getInstance();
            throw null;
        }
    }

    public int getServedPageId() {
        return servedPageId;
    }

    public ChestnutContentView register(Object handler) {
        eventBus.register(handler);
        return this;
    }

    public ChestnutContentView unregister(Object handler) {
        eventBus.unregister(handler);
        return this;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The name goes between quotes
     * unescaped, so callers pass fixed names. For example, ("tabSwitch", null) produces
     * javascript:(function() { window.dispatchEvent(new CustomEvent('tabSwitch')); })(), and data
     * {"id":5} adds , { detail: {"id":5} }.
     */
    public final void dispatchJsEvent(final String name, final JSONObject data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:(function() { window.dispatchEvent(new CustomEvent(");
                sb.append(String.format(Locale.ENGLISH, "\'%s\'", name));
                if (data != null) {
                    sb.append(String.format(Locale.ENGLISH, ", { detail: %s }", data.toString()));
                }
                sb.append("));");
                sb.append(" })()");
                String jsInjection = sb.toString();
                loadUrl(jsInjection);
            }
        });
    }

    public void setAllowRequestFocus(boolean allowed) {
        requestFocusAllowed = allowed;
    }

    /**
     * Activation takes the page id and shows the view. Deactivation applies only if this view
     * serves that id, so a deactivate for another page is ignored.
     */
    public void setActivatedPage(int pageId, boolean isActivatedPage) {
        if (isActivatedPage) {
            servedPageId = pageId;
            setActivated(true);
            if (requestFocusAllowed) {
                requestFocus();
            }
            setVisibility(VISIBLE);
            appManager.eventBus.post(new ContentViewVisibilityEvent(true));
        } else if (servedPageId == pageId) {
            setActivated(false);
            setVisibility(GONE);
            appManager.eventBus.post(new ContentViewVisibilityEvent(false));
        }
    }

    /**
     * The first load uses loadUrl directly. Once a document exists, the page navigates itself by
     * setting location.href and then scrolls to the top.
     */
    public void loadPage(int pageId, String url) {
        servedPageId = pageId;

        if (getUrl() == null) {
            loadUrl(url);
        } else {
            String jsInjection = String.format(
                    Locale.ENGLISH,
                    "javascript:(function() { window.location.href = '%s';window.scrollTo(0, 0);})()",
                    escapeJs(url));
            loadUrl(jsInjection);
        }
    }

    /**
     * Dismisses the hosting dialog once, then clears the reference so a later call finds nothing
     * to dismiss.
     */
    public void openPuffinPage(String pageUrl) {
        appManager.eventBus.post(new OpenUrlEvent(pageUrl));
        Dialog dialog = dialogRef.get();
        if (dialog != null) {
            dialog.dismiss();
            dialogRef = new WeakReference<>(null);
        }
    }

    @Subscribe public void onEvent(ThemeChangedEvent settingUpdateEvent) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", "theme");
            json.put("value", settingUpdateEvent.theme.themeId);

            dispatchJsEvent("settingUpdate", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe public void onEvent(AcademyLayoutEvent academyLayoutEvent) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", "academyLayout");
            // The layout number is sent as a string, matching the string values of the other
            // settingUpdate events.
            json.put("value", Integer.toString(academyLayoutEvent.layout));
            dispatchJsEvent("settingUpdate", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two separate settingUpdate events, the status as "1" or "0" and then the stored
     * expiry; a JSON failure in the first does not stop the second.
     */
    @Subscribe public void onEvent(SubscriptionStatusEvent subscriptionStatusEvent) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", "subscriptionStatus");
            json.put("value", subscriptionStatusEvent.subscribed ? "1" : "0");
            dispatchJsEvent("settingUpdate", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", "subscriptionExpiryDate");
            json.put("value", AppConfig.settings.getPremiumModeExpiry());
            dispatchJsEvent("settingUpdate", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe public void onEvent(NotificationDidHitEvent notificationDidHitEvent) {
        // Only notifications with the "CH:" prefix are handled. substring(3) strips it, so
        // "CH:abc" gives model "abc".
        if (!notificationDidHitEvent.notificationId.startsWith("CH:")) return;

        try {
            JSONObject json = new JSONObject();
            json.put("model", notificationDidHitEvent.notificationId.substring(3));
            dispatchJsEvent("notificationDidHit", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe public void onEvent(PageIconEvent changeFaviconEvent) {
        // Fires only when an icon is present, and sends only the site URL, not the icon.
        if (changeFaviconEvent.icon != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("siteUrl", changeFaviconEvent.url);
                dispatchJsEvent("faviconRefresh", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe public void onEvent(OrientationChangedEvent orientationChangeEvent) {
        // Assumes injectDeviceInfo has already created window.puffinDevice on this page; it
        // updates the orientation and then fires orientationchange.
        String jsInjection = "javascript:(function() { window.puffinDevice.clientInfo.orientation = '" + (LemonUtilities.isLandscape() ? "landscape" : "portrait") + "'; })()";
        loadUrl(jsInjection);
        dispatchJsEvent("orientationchange", null);
    }

    @Subscribe public void onEvent(TabSwitchEvent tabSwitchEvent) {
        // A negative tabIndex sends nothing.
        if (tabSwitchEvent.tabIndex >= 0) {
            dispatchJsEvent("tabSwitch", null);
        }
    }

    @Override
    public void onDownloadUpdate(TransferStatus status) {
        try {
            JSONObject json = new JSONObject();
            // statusText must hold a decimal number, because Long.valueOf parses it as the
            // download id.
            json.put("id", Long.valueOf(status.statusText));

            // START, the two IN_PROGRESS states, COMPLETE and FAILED map to DOM events; any other
            // state sends nothing.
            if (status.state == DownloadState.START) {
                dispatchJsEvent("downloadStart", json);
            } else if (status.state == DownloadState.IN_PROGRESS || status.state == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE) {
                json.put("progress", status.progress);
                json.put("currentSize", status.currentSize);
                json.put("totalSize", status.totalSize);
                dispatchJsEvent("downloadProgress", json);
            } else if (status.state == DownloadState.COMPLETE) {
                dispatchJsEvent("downloadComplete", json);
            } else if (status.state == DownloadState.FAILED) {
                dispatchJsEvent("downloadError", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe public void onEvent(MostVisitedDatabaseUpdateEvent mostVisitedDatabaseUpdateEvent) {
        dispatchJsEvent("mostVisitedUpdate", null);
    }

    /**
     * servedPageId is cleared only if it matches, but the handler is always unregistered from the
     * private bus.
     */
    public void onPageClosed(int pageId, Object eventBus) {
        if (servedPageId == pageId) {
            servedPageId = -1;
        }
        unregister(eventBus);
    }
}
