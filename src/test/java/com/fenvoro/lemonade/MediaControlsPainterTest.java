/*
 * Checks the bitmaps the painter hands the engine, calling its callbacks by name through
 * NativeCall: play and pause icons, a gesture tutorial drawn to a requested size and kept for
 * reuse at that size, and the three selection handle bitmaps. The painter is created only after
 * the shared application context is set.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine draws a video's controls and the text selection handles with the app's bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class MediaControlsPainterTest {

    @Test
    public void theEngineGetsControlIconsATutorialOfItsSizeAndSelectionHandles() throws Exception {
        LemonUtilities.sApplicationContext = RuntimeEnvironment.getApplication();
        MediaControlsPainter painter = MediaControlsPainter.createNativeCallback();
        Bitmap play = (Bitmap) NativeCall.call(painter, "getPlayBitmapNativeCallback");
        Bitmap pause = (Bitmap) NativeCall.call(painter, "getPauseBitmapNativeCallback");
        // The play icon is 48 px wide, and pause is a different bitmap object.
        assertEquals(48, play.getWidth());
        assertNotSame(play, pause);

        // The tutorial is drawn at the size asked for, and drawn again only for another size.
        Bitmap tutorial = (Bitmap) NativeCall.call(painter, "getGestureTutorialBitmapNativeCallback", 800, 400);
        assertEquals(800, tutorial.getWidth());
        assertEquals(400, tutorial.getHeight());
        // A second request at 800x400 returns the very same bitmap object, while 600x400 gives a
        // new one 600 px wide.
        assertSame(tutorial, NativeCall.call(painter, "getGestureTutorialBitmapNativeCallback", 800, 400));
        assertEquals(600, ((Bitmap) NativeCall.call(painter, "getGestureTutorialBitmapNativeCallback", 600, 400)).getWidth());

        for (Bitmap handle : new Bitmap[] {UIResources.getLeftHandleBitmap(), UIResources.getCenterHandleBitmap(),
                UIResources.getRightHandleBitmap()}) {
            // The handles are only checked to have a non-zero size.
            assertTrue(handle.getWidth() > 0 && handle.getHeight() > 0);
        }
    }
}
