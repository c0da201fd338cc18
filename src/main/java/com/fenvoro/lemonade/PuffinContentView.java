/*
 * A SurfaceView that shows pages rendered by a native peer. The constructor creates the peer and
 * stores its handle in mNativeClass, and later calls pass it back. Page add, remove and
 * activation, surface lifecycle and size changes all go to the peer. Touch, generic motion and key
 * events go to the active page first. Keys the page leaves unhandled fall back to the
 * soft-keyboard controller. Observers registered here receive each new surface size as a
 * SurfaceSize.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Observable;
import java.util.Observer;

import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.WindowAndroid;

import unnamed.Size;
import unnamed.SoftKeyboardController;
import unnamed.TextEditorHost;

public class PuffinContentView extends SurfaceView implements SurfaceHolder.Callback {
    public static final String LOGTAG = PuffinContentView.class.getCanonicalName();

    public SoftKeyboardController imeAdapter;
    public TextEditorHost inputAdapter;
    public long mNativeClass;
    public Size mSize = new Size(0, 0);
    public PuffinPage activePage = null;

    public PuffinContentView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
        setBackgroundColor(Color.WHITE);
        setFocusableInTouchMode(true);

        // Disable the default focus indicator on Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setDefaultFocusHighlightEnabled(false);

        // The peer is built around an ActivityWindowAndroid for this context; the returned handle
        // is passed as the first argument of every other native call in this class.
        mNativeClass = nativeInit(new ActivityWindowAndroid(context, true));
        // Must be set here, since addObserver, deleteObserver and the surface callbacks use it
        // without a null check.
        sizeObservable = new SizeObservable();
    }

    /**
     * The native peer is freed only here, when the garbage collector finalizes the view.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        nativeDestroy(mNativeClass);
    }

    public void addPage(PuffinPage page) {
        nativeAddPage(mNativeClass, page.getNativeClass());
    }

    public PuffinPage getActivePage() {
        return activePage;
    }

    /**
     * Created lazily on first use; onCreateInputConnection depends on this, so the adapter exists
     * even if nothing set it.
     */
    public TextEditorHost getInputAdapter() {
        if (inputAdapter == null) {
            inputAdapter = new TextEditorHost(getContext());
        }
        return inputAdapter;
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    public Size getSize() {
        return mSize;
    }

    /**
     * Divides pixels by density and truncates; e.g. 1080×1920 at density 2.625 gives 411×731.
     */
    public Size getSizeDip() {
        float density = LemonUtilities.getDensity();
        return new Size((int) (mSize.mWidth / density), (int) (mSize.mHeight / density));
    }

    public void removePage(PuffinPage page) {
        nativeRemovePage(mNativeClass, page.getNativeClass());
    }

    /**
     * The page is stored on the Java side before native is told; page must be non-null because its
     * native handle is read.
     */
    public void setActivePage(PuffinPage page) {
        this.activePage = page;
        nativeSetActivePage(mNativeClass, page.getNativeClass());
    }

    @Override
    public boolean checkInputConnectionProxy(View view) {
        // Lets another view stand in for input only while a controller is set and its
        // textInputType is nonzero.
        if (imeAdapter == null)
            return false;
        return imeAdapter.textInputType != 0;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The finally block notifies the input adapter even when there is no controller and null
        // is returned.
        try {
            return imeAdapter == null ? null : imeAdapter
                    .onCreateInputConnection(this, outAttrs);

        } finally {
            getInputAdapter().onInputConnectionCreated();
        }
    }

    public void setImeAdapter(SoftKeyboardController imeAdapter) {
        // Setting the same controller again returns early, so its input connection survives; a
        // different one first clears the old controller's connection.
        if (this.imeAdapter == imeAdapter) {
            return;
        }
        if (this.imeAdapter != null) {
            this.imeAdapter.clearInputConnection();
        }
        this.imeAdapter = imeAdapter;
    }

    /**
     * Inner (non-static) class, so instances are created through a PuffinContentView.
     */
    public class SurfaceSize {
        public SurfaceSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;
    }

    class SizeObservable extends Observable {
        public void notifySizeChanged(SurfaceSize sz) {
            // java.util.Observable ignores notifyObservers unless setChanged was called first.
            setChanged();
            notifyObservers(sz);
        }
    }

    public SizeObservable sizeObservable = null;

    public void addObserver(Observer observer) {
        sizeObservable.addObserver(observer);
    }

    public void deleteObserver(Observer observer) {
        sizeObservable.deleteObserver(observer);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {

        // System keys skip page and keyboard routing and go straight to the default dispatch.
        if (!e.isSystem()) {
            // Any key with a printable label asks the page to show the keyboard, whether or not
            // the page then consumes the key.
            if (e.getDisplayLabel() != '\0' && activePage != null) {
                activePage.requestShowKeyboard();
            }
            // Fallback order is the active page, then the controller's open InputConnection, or if
            // none is open its native translation with 0; default dispatch runs only if all
            // decline.
            if (activePage != null && activePage.dispatchKeyEvent(e)) {
                return true;
            } else if (imeAdapter != null && (imeAdapter.inputConnection != null ?
                    imeAdapter.inputConnection.sendKeyEvent(e)
                    : imeAdapter.translateAndSendNativeEvents(e, 0))) {
                return true;
            }
        }

        return super.dispatchKeyEvent(e);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent e) {
        // Back release is offered to the active page before any input method sees it.
        if (e.getAction() == KeyEvent.ACTION_UP
                && e.getKeyCode() == KeyEvent.KEYCODE_BACK
                && activePage != null && activePage.handleBackKey()) {
            return true;
        }
        return super.dispatchKeyEventPreIme(e);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent e) {
        // With no active page, motion events are reported as unhandled.
        return activePage == null ? false : activePage.onGenericMotionEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return activePage == null ? false : activePage.onTouchEvent(e);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        String message = "PuffinContentView surfaceChanged"
                + " w=" + width
                + " h=" + height
                + " density=" + LemonUtilities.getDensity()
                + " format=" + format
                + " holder.getSurface()=" + holder.getSurface()
                + " this=" + this;

        // mSize is replaced before observers and native are told, so getSize and getSizeDip
        // already report the new size inside observer callbacks.
        mSize = new Size(width, height);
        sizeObservable.notifySizeChanged(new SurfaceSize(width, height));
        // Settings are reloaded on every surface change, before the native surface update.
        BrowserClient.sInstance.loadSettings();
        nativeSurfaceChanged(mNativeClass, holder.getSurface(),
                format, width, height, LemonUtilities.getDensity());
        // Sends the stored size with the current density again, after the native surface update.
        updateContentSizeAndScale();
    }

    public void updateContentSizeAndScale() {
        float density = LemonUtilities.getDensity();
        nativeUpdateContentSizeAndScale(mNativeClass,
                mSize.mWidth, mSize.mHeight, density);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        nativeSurfaceCreated(mNativeClass);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Observers are sent 0×0, while mSize keeps its last value.
        sizeObservable.notifySizeChanged(new SurfaceSize(0, 0));
        // A zero handle means there is no native peer to notify.
        if (mNativeClass != 0) {
            nativeSurfaceDestroyed(mNativeClass);
        }
    }

    private native void nativeAddPage(long puffinContentView, long page);

    private native void nativeDestroy(long puffinContentView);

    private native long nativeInit(WindowAndroid window);

    private native void nativeRemovePage(long puffinContentView, long page);

    private native void nativeSetActivePage(long puffinContentView, long page);

    private native void nativeSurfaceChanged(long puffinContentView,
                                             Surface surface, int format, int width, int height, float density);

    private native void nativeSurfaceCreated(long puffinContentView);

    private native void nativeSurfaceDestroyed(long puffinContentView);

    private native void nativeUpdateContentSizeAndScale(long puffinContentView,
                                                        int width, int height, float density);
}
