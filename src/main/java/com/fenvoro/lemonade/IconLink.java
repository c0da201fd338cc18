/*
 * Holds an icon link's type code, URL and list of width/height pairs, exposed through SizeProvider
 * so a size-based search can compare candidates. Selection returns the first customized link
 * outright and otherwise defers to IconFont.findBestMatch with the desired size and aspect-ratio
 * limit.
 */
package com.fenvoro.lemonade;

import android.graphics.Rect;

import androidx.annotation.Keep;

import unnamed.IconFont;
import unnamed.SizeProvider;
import unnamed.SizeEntry;

@Keep
public class IconLink implements SizeProvider {

  public static final String LOGTAG = IconLink.class.getCanonicalName();

  public static final Rect DESIRED_SHORTCUT_SIZE = new Rect(0, 0, 48, 48);

  public static final int ICON_LINK_TYPE_INVALID = 0;
  public static final int ICON_LINK_TYPE_FAVICON = 1;
  public static final int ICON_LINK_TYPE_TOUCH = 2;
  public static final int ICON_LINK_TYPE_TOUCH_PRECOMPOSED = 3;

  public static final int ICON_LINK_TYPE_CUSTOMIZED = 4;

  public final int type;
  public final String url;

  public final SizeEntry[] sizes;

  public IconLink(int type, String url, int[] widths, int[] heights) {
    this.type = type;
    // Only type codes 0 through 4 are accepted; a value such as 5 or -1 throws.
    if (type < 0 || type > 4) {
      throw new IllegalArgumentException("Invalid type: " + type);
    }
    this.url = url;
    // One SizeEntry is built per width, so heights must be at least as long as widths or the loop
    // throws.
    this.sizes = new SizeEntry[widths.length];
    for (int i = 0; i < sizes.length; i++) {
      sizes[i] = new SizeEntry(widths[i], heights[i]);
    }
  }

  public static IconLink findBestMatchedIcon(IconLink[] iconLinks, Rect desiredSize,
      float maxAspectRatio) {
    // Any customized link wins without size matching; an empty array, or one with no customized
    // link, falls through to IconFont.
    for (IconLink x : iconLinks) {
      if (x.type == ICON_LINK_TYPE_CUSTOMIZED) {
        return x;
      }
    }
    return IconFont.findBestMatch(iconLinks, desiredSize, maxAspectRatio);
  }

  @Override
  public SizeEntry getSize(int i) {
    return sizes[i];
  }

  @Override
  public int sizesCount() {
    return sizes.length;
  }
}
