/*
 * Requests a page's web app manifest through native code and delivers it to a Java callback.
 * requestManifest creates a manager, whose constructor obtains a native handle, and passes that
 * handle and the page to the native request. Native code later answers through onComplete, which
 * converts the raw fields into a Manifest with parsed Uri values and a typed icon array, or
 * through onCompleteEmptyResult, which reports null. Each of the two passes its result to the
 * callback and then destroys the native handle.
 */
package com.fenvoro.lemonade.webapp;

import android.net.Uri;

import com.fenvoro.lemonade.PuffinPage;

import java.util.Arrays;

import org.chromium.base.Callback;
import org.chromium.base.annotations.CalledByNative;

import unnamed.SizeEntry;
import unnamed.SizeProvider;

public class WebappManifestManager {
  /**
   * The handle from nativeInit is passed to each native call and must not be used after either
   * completion method has called nativeDestroy.
   */
  public final long nativePtr;
  public final Callback<Manifest> mCallback;

  public WebappManifestManager(Callback<Manifest> callback) {
    mCallback = callback;
    // The handle is set in the constructor, so it exists before requestManifest issues the
    // request.
    nativePtr = nativeInit();
  }

  public static class Manifest {
    public final String name;
    public final String shortName;
    public final Uri startUrl;
    public final ImageResource icons[];
    public final int orientation;
    public final Uri scope;

    private Manifest(String name, String shortName, String startUrl, int type, int orientation,
        Object[] icons, String displayStr, boolean ignoreThemeColor, int themeColorType,
        boolean ignoreBgColor, int bgColorType, String scope) {
      this.name = name;
      this.shortName = shortName;
      // Uri.parse does not validate, so a malformed URL still yields a Uri, while a null startUrl
      // throws NullPointerException.
      this.startUrl = Uri.parse(startUrl);
      this.orientation = orientation;
      // Retypes the native Object array as ImageResource[]; an element of any other type makes the
      // copy throw ArrayStoreException.
      this.icons = Arrays.copyOf(icons, icons.length, ImageResource[].class);
      // optional
      if (displayStr != null) {
        Uri.parse(displayStr);
      }
      if (!ignoreThemeColor) {
        Integer.valueOf(themeColorType);
      }
      if (!ignoreBgColor) {
        Integer.valueOf(bgColorType);
      }
      this.scope = Uri.parse(scope);
    }
  }

  public static class ImageResource implements SizeProvider {
    public final Uri src;
    public final SizeEntry[] sizes;
    public final int[] densities;

    @CalledByNative("ImageResource")
    public ImageResource(String src,
        String type,
        int[] sizeW,
        int[] sizeH,
        int[] densities) {
      this.src = Uri.parse(src);

      // Builds one SizeEntry per width, so sizeH must be at least as long as sizeW; for example,
      // widths {48, 96} with heights {48, 96} give 48x48 and 96x96.
      this.sizes = new SizeEntry[sizeW.length];
      for (int i = 0; i < sizeW.length; i++) {
        this.sizes[i] = new SizeEntry(sizeW[i], sizeH[i]);
      }

      // Copied element by element, so later changes to the caller's array do not reach this one.
      this.densities = new int[densities.length];
      for (int i = 0; i < densities.length; i++) {
        this.densities[i] = densities[i];
        if (densities[i] >= 0) {
          int density = densities[i];
        }
      }
    }

    @Override
    public SizeEntry getSize(int i) {
      // i must be in 0..sizesCount()-1; the array itself is the only bounds check.
      return sizes[i];
    }

    @Override
    public int sizesCount() {
      return sizes.length;
    }
  }

  /**
   * The caller does not keep the manager, and the result reaches callback only through a native
   * call to one of the completion methods.
   */
  public static void requestManifest(PuffinPage page, Callback<Manifest> callback) {
    WebappManifestManager manager = new WebappManifestManager(callback);
    manager.nativeRequestManifest(manager.nativePtr, page);
  }

  @CalledByNative
  private void onComplete(String name, String shortName, String startUrl, int type,
      int orientation, Object[] icons, String displayStr, boolean ignoreThemeColor,
      int themeColorType, boolean ignoreBgColor, int bgColorType, String scope) {
    Manifest m = new Manifest(name, shortName, startUrl, type,
        orientation, icons, displayStr, ignoreThemeColor, themeColorType, ignoreBgColor,
        bgColorType, scope);
    // The callback runs before nativeDestroy, so the handle is still live while the callback
    // executes.
    mCallback.onResult(m);
    nativeDestroy(nativePtr);
  }

  @CalledByNative
  private void onCompleteEmptyResult() {
    // An absent manifest arrives as null, so callbacks must accept a null result.
    mCallback.onResult(null);
    nativeDestroy(nativePtr);
  }

  private native long nativeInit();

  private native void nativeRequestManifest(long ptr, PuffinPage page);

  private native void nativeDestroy(long ptr);
}
