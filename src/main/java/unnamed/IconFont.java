package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.security.NoSuchAlgorithmException;

import com.fenvoro.puffinIncognito.R;

/**
 * Shared helpers: the icon typeface (loaded from assets at start), start page URLs and the
 * browser's keyboard shortcuts.
 */
public final class IconFont {
    /**
     * Stays null until something assigns it; getTypeface returns it as it is, null included.
     */
    public static Typeface iconTypeface;

    // The MD5 digest of the text, as lower-case hex.
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // getBytes uses the platform's default charset, so text outside ASCII is hashed in
            // that encoding.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                // The mask keeps negative bytes positive and %02x pads to two digits: byte -1
                // gives "ff", byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    public static Typeface getTypeface() {
        return iconTypeface;
    }

    // Opens the system's network settings.
    public static void openSettings(Context context) {
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // settings screen.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The app's own home page URL stands for the start page.
    public static boolean isStartPageUrl(Context context, String url) {
        // Exact match, so a trailing slash or a change of case counts as another page. A null url
        // throws.
        return url.equals(context.getString(R.string.default_homepage));
    }

    /**
     * The shortcut of a key press: 1 back, 2 forward, 3 reload, 4 new tab, 5 close tab, 6 and 7
     * previous and next tab, 8 tab switcher, 9 find, 10 print, 11 menu, 12 help, 13 last tab,
     * 14 and up the tab at that position less 14; 0 for no shortcut.
     */
    public static int onKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Alt is checked before Ctrl, so Alt+Ctrl+R gives 0, not reload.
        if (event.isAltPressed()) {
            return key == KeyEvent.KEYCODE_DPAD_LEFT ? 1 : key == KeyEvent.KEYCODE_DPAD_RIGHT ? 2
                    : key == KeyEvent.KEYCODE_F ? 11 : 0;
        }
        if (event.isCtrlPressed()) {
            if (key >= KeyEvent.KEYCODE_1 && key <= KeyEvent.KEYCODE_8) {
                // Android numbers KEYCODE_1 to KEYCODE_8 in a row, so Ctrl+1 to Ctrl+8 give 14 to
                // 21, which are tab positions 0 to 7. Ctrl+3 gives 16.
                return 14 + key - KeyEvent.KEYCODE_1;
            }
            switch (key) {
                case KeyEvent.KEYCODE_R: return 3;
                case KeyEvent.KEYCODE_T: return 4;
                case KeyEvent.KEYCODE_W: return 5;
                case KeyEvent.KEYCODE_PAGE_UP: return 6;
                case KeyEvent.KEYCODE_PAGE_DOWN: return 7;
                // Ctrl+Shift+Tab goes to the previous tab and Ctrl+Tab to the next.
                case KeyEvent.KEYCODE_TAB: return event.isShiftPressed() ? 6 : 7;
                case KeyEvent.KEYCODE_SPACE: return 8;
                case KeyEvent.KEYCODE_F: return 9;
                case KeyEvent.KEYCODE_P: return 10;
                case KeyEvent.KEYCODE_9: return 13;
                default: return 0;
            }
        }
        // Without Alt or Ctrl only F5 and F1 count, whether or not Shift is held.
        return key == KeyEvent.KEYCODE_F5 ? 3 : key == KeyEvent.KEYCODE_F1 ? 12 : 0;
    }

    /**
     * The icon whose size best fits the desired size (in dp) at this density: the smallest one at
     * least that big, else the biggest. An icon that lists no size is taken only when none does;
     * null when there is no icon.
     */
    public static <T extends SizeProvider> T findBestMatch(T[] icons, Rect desiredSize, float density) {
        // Pixels from the larger side: a 48x32 rect at density 2 wants 96. The cast truncates.
        int wanted = (int) (Math.max(desiredSize.width(), desiredSize.height()) * density);
        T best = null;
        int bestSide = 0;
        T unsized = null;
        for (T icon : icons) {
            // Only the first icon without sizes is kept as the fallback.
            if (icon.sizesCount() == 0 && unsized == null) {
                unsized = icon;
            }
            for (int i = 0; i < icon.sizesCount(); i++) {
                // A size counts by its shorter side.
                int side = Math.min(icon.getSize(i).width, icon.getSize(i).height);
                // Below the wanted size, any bigger side is closer. Once at or above it, only a
                // smaller side that is still big enough is closer. For wanted 96, sides 48, 192
                // and 128 pick 48, then 192, then 128.
                boolean closer = bestSide < wanted ? side > bestSide : side >= wanted && side < bestSide;
                if (best == null || closer) {
                    best = icon;
                    bestSide = side;
                }
            }
        }
        // Any sized icon beats an unsized one. An empty array gives null.
        return best != null ? best : unsized;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // Null, empty or only white space.
    public static boolean isBlank(String text) {
        // trim drops only characters up to U+0020, so other Unicode spaces count as content.
        return text == null || text.trim().isEmpty();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // The labels of a menu's (label, action) items, in their order.
    public static List<String> copyList(List<Pair<String, Runnable>> items) {
        // This is a new list. The Runnables are left out.
        List<String> labels = new ArrayList<>();
        for (Pair<String, Runnable> item : items) {
            labels.add(item.first);
        }
        return labels;
    }
}
