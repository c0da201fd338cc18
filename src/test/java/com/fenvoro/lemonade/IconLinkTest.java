/*
 * Checks how IconLink picks a shortcut icon from a page's links. The smallest icon whose side
 * reaches the wanted pixel size wins. When none reaches it, an icon with sizes beats one with
 * none, and an empty list gives null. A customized link beats a better-sized one.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine hands a page's icon links over; the tab keeps the one that fits a shortcut. */
@RunWith(RobolectricTestRunner.class)
public class IconLinkTest {
    /**
     * Each helper icon is square, the same sides serving as widths and heights, and its URL ends
     * in the number of sides so the links differ.
     */
    private static IconLink link(int type, int... sides) {
        return new IconLink(type, "https://site.example/" + sides.length, sides, sides);
    }

    @Test
    public void theSmallestIconAtLeastTheShortcutSizeWinsUnlessOneIsCustomized() {
        IconLink favicon = link(IconLink.ICON_LINK_TYPE_FAVICON);
        IconLink small = link(IconLink.ICON_LINK_TYPE_FAVICON, 32, 64);
        IconLink fits = link(IconLink.ICON_LINK_TYPE_TOUCH, 128);
        IconLink big = link(IconLink.ICON_LINK_TYPE_TOUCH_PRECOMPOSED, 512, 1024);
        IconLink[] links = {favicon, small, big, fits};
        // 48 dp at density 2 wants 96 px.
        assertSame(fits, IconLink.findBestMatchedIcon(links, IconLink.DESIRED_SHORTCUT_SIZE, 2f));
        // Neither icon reaches 96 px here, so the one with sizes is kept over the one without.
        assertSame(small, IconLink.findBestMatchedIcon(new IconLink[] {favicon, small},
                IconLink.DESIRED_SHORTCUT_SIZE, 2f));
        assertSame(favicon, IconLink.findBestMatchedIcon(new IconLink[] {favicon},
                IconLink.DESIRED_SHORTCUT_SIZE, 2f));
        assertNull(IconLink.findBestMatchedIcon(new IconLink[0], IconLink.DESIRED_SHORTCUT_SIZE, 2f));

        // A customized 16 px link is expected to win over the 128 px one that fits.
        IconLink custom = link(IconLink.ICON_LINK_TYPE_CUSTOMIZED, 16);
        assertSame(custom, IconLink.findBestMatchedIcon(new IconLink[] {fits, custom},
                IconLink.DESIRED_SHORTCUT_SIZE, 2f));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownLinkTypeIsRefused() {
        // Constructing a link with type 5 is expected to throw.
        link(5, 48);
    }
}
