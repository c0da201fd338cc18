package engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;

import unnamed.BrowserClientHooks;

/**
 * Engine stand-in (see ShadowBrowserClient): one page's natives. The page keeps its back/forward
 * list; each navigation answers, on the main looper, with the url, the title (the url's host), the
 * load state, the progress and the new NavigationHistoryInfo. Back, forward and reload move in the
 * list; close drops it. No page content is fetched or drawn: find counts the search words in
 * the url, select all selects the url, copy and cut write it to the clipboard through the client,
 * paste takes the clipboard's text, and stop ends the load at once.
 */
@Implements(PuffinPage.class)
public class ShadowPuffinPage {
    @RealObject
    private PuffinPage page;
    private final List<String> urls = new ArrayList<>();
    private int index = -1;

    void navigate(String url) {
        // Words (no scheme) become a search on the client's search engine URL, when it has one.
        String search = BrowserClient.sInstance == null ? null : BrowserClient.sInstance.getSearchEngineNativeCallback();
        if (!url.contains(":") && search != null && search.contains("{keywords}")) {
            url = search.replace("{keywords}", Uri.encode(url.trim()).replace("%20", "+"));
        }
        while (urls.size() > index + 1) {
            urls.remove(urls.size() - 1);
        }
        urls.add(url);
        index++;
        report();
    }

    void restore(int currentIndex, String[] titles, String[] restoredUrls) {
        for (String url : restoredUrls) {
            urls.add(url);
        }
        index = currentIndex;
        report();
    }

    @Implementation
    protected void nativeLoadUrl(long nativePuffinPage, String url) {
        navigate(url);
    }

    @Implementation
    protected void nativeGoBack(long nativePuffinPage) {
        if (index > 0) {
            index--;
            report();
        }
    }

    @Implementation
    protected void nativeGoForward(long nativePuffinPage) {
        if (index < urls.size() - 1) {
            index++;
            report();
        }
    }

    @Implementation
    protected void nativeReload(long nativePuffinPage) {
        if (index >= 0) {
            report();
        }
    }

    @Implementation
    protected void nativeClose(long nativePuffinPage) {
        urls.clear();
        index = -1;
    }

    private void report() {
        String url = urls.get(index);
        String[] urlArray = urls.toArray(new String[0]);
        String[] titles = new String[urlArray.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ShadowBrowserClient.hostOf(urlArray[i]);
        }
        NavigationHistoryInfo history = new NavigationHistoryInfo(index, titles, urlArray);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (page.isClosed()) {
                return;
            }
            page.onLoadStateChangedNativeCallback(url, true);
            page.onUrlChangedNativeCallback(url);
            page.onTitleChangedNativeCallback(ShadowBrowserClient.hostOf(url));
            page.onLoadProgressNativeCallback(progress(url), 100);
            page.onLoadStateChangedNativeCallback(url, false);
            page.onNavigationHistoryChangedNativeCallback(history);
        });
    }

    private static String progress(String url) {
        try {
            return new JSONObject().put("url", url).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // The page's text, for find and the selection, is its current url.
    private int activeMatch;
    private String selection;
    private String pastedText;
    private String findQuery;

    String text() {
        return index < 0 ? "" : urls.get(index);
    }

    @Implementation
    protected void nativeFindInPage(long nativePuffinPage, String query, boolean forward, boolean findNext) {
        findQuery = query;
        int matches = 0;
        String text = text().toLowerCase();
        String word = query.toLowerCase();
        for (int at = word.isEmpty() ? -1 : text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
            matches++;
        }
        if (matches == 0) {
            activeMatch = 0;
        } else if (!findNext) {
            activeMatch = forward ? 1 : matches;
        } else {
            activeMatch = forward ? activeMatch % matches + 1 : (activeMatch + matches - 2) % matches + 1;
        }
        int count = matches;
        int active = activeMatch;
        new Handler(Looper.getMainLooper()).post(() -> page.onFindResultNativeCallback(count, active));
    }

    @Implementation
    protected void nativeStopFindInPage(long nativePuffinPage) {
        activeMatch = 0;
        findQuery = null;
    }

    // A stopped load ends at once: the load state goes off and the progress is complete.
    @Implementation
    protected void nativeStopLoading(long nativePuffinPage) {
        String url = text();
        new Handler(Looper.getMainLooper()).post(() -> {
            page.onLoadProgressNativeCallback(progress(url), 100);
            page.onLoadStateChangedNativeCallback(url, false);
        });
    }

    // The page's edit commands: 0 cut, 1 copy, 2 paste (the clipboard's text), 3 select all,
    // 4 dismiss the selection.
    @Implementation
    protected void nativeEditCommand(long nativePuffinPage, int command) {
        if ((command == 0 || command == 1) && selection != null) {
            page.browserClient.onWriteClipboard(selection, "text/plain");
        }
        if (command == 2) {
            CharSequence clip = BrowserClientHooks.getClipboardText(RuntimeEnvironment.getApplication());
            pastedText = clip == null ? null : clip.toString();
        }
        selection = command == 3 ? text() : command == 1 ? selection : null;
    }

    public String getSelection() {
        return selection;
    }

    public String getPastedText() {
        return pastedText;
    }

    public String getFindQuery() {
        return findQuery;
    }

    /**
     * The input the page got, oldest first: "mouse TYPE X Y" (1 click, 3 middle, 4 pan, 5 right
     * click, 6 scroll, 7 drag), "motion TYPE X Y DX DY", "mousedown true|false",
     * "gamepad KEY down|up" and "keyboard", each at the cursor tip within the pad's view.
     */
    public final List<String> inputEvents = new ArrayList<>();

    @Implementation
    protected void nativeMouseEvent(long nativePuffinPage, int type, int screenX, int screenY, int x, int y, int modifiers) {
        inputEvents.add("mouse " + type + " " + x + " " + y);
    }

    @Implementation
    protected void nativeMouseMotion(long nativePuffinPage, int type, int screenX, int screenY, int x, int y, float dx, float dy, int modifiers) {
        inputEvents.add("motion " + type + " " + x + " " + y + " " + dx + " " + dy);
    }

    @Implementation
    protected void nativeSetMouseDown(long nativePuffinPage, boolean down) {
        inputEvents.add("mousedown " + down);
    }

    @Implementation
    protected void nativeGamepadButton(long nativePuffinPage, String key, boolean down) {
        inputEvents.add("gamepad " + key + (down ? " down" : " up"));
    }

    @Implementation
    protected void nativeRequestShowKeyboard(long nativePuffinPage) {
        inputEvents.add("keyboard");
    }

    /** Leaving an element's fullscreen is answered at once, as the page asks right after. */
    @Implementation
    protected void nativeExitFullscreen(long nativePuffinPage) {
        page.onExitFullscreenNativeCallback();
    }

    // What the page asked the user comes back as answers; the last one is kept.
    private Object[] answer;

    public Object[] getAnswer() {
        return answer;
    }

    // Whether the page asked for the dialogs that it held back.
    private boolean pendingDialogsAsked;

    public boolean wasAskedForPendingDialogs() {
        return pendingDialogsAsked;
    }

    @Implementation
    protected void nativeShowPendingDialogs(long nativePuffinPage) {
        pendingDialogsAsked = true;
    }

    @Implementation
    protected void nativeReplyToDialog(long nativePuffinPage, String url, boolean accepted, String prompt) {
        answer = new Object[] {url, accepted, prompt};
    }

    @Implementation
    protected void nativeSendPermissionResult(long nativePuffinPage, int requestId, int[] resultCodes, int result, String[] items) {
        answer = new Object[] {requestId, result};
    }

    @Implementation
    protected void nativeSendColorChooserResult(long nativePuffinPage, int color) {
        answer = new Object[] {color};
    }

    @Implementation
    protected void nativeSendFileChooserResult(long nativePuffinPage, String[] names, byte[][] contents) {
        answer = new Object[] {names, contents};
    }

    // The image is written as a one-pixel PNG (no page content is drawn).
    @Implementation
    protected boolean nativeSaveImageToFile(long nativePuffinPage, long imageId, String path) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    // A new window opens as the engine opens one: the client makes its page, which then loads the url.
    @Implementation
    protected void nativeOpenInNewWindow(long nativePuffinPage, String url, boolean background) {
        ShadowPuffinPage window = ShadowBrowserClient.createPage(page.browserClient, page.isIncognito(), page.getRoutingId());
        if (window != null) {
            window.navigate(url);
        }
    }
}
