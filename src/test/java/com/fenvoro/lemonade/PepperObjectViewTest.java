/*
 * Tests the plug-in object's requests to the page's activity: camera capture with its permission
 * prompt, microphone permission, fullscreen orientation and a file chooser. A shadow replaces the
 * object's native entry points, and an event subscriber records camera events. Both append to a
 * shared list that the tests compare against. Each test opens a page, creates the object and binds
 * it with the engine's callback before calling anything else. Permission prompts are answered by
 * dispatching a result to the activity, as the system would.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import com.fenvoro.app.PuffinActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import unnamed.CameraActiveEvent;
import unnamed.ObjectBinder;

/** A page's plug-in object asks for the camera and the microphone, and goes fullscreen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PepperObjectViewTest.PluginObject.class)
public class PepperObjectViewTest {
    /**
     * Shared by the shadow, the subscriber and the tests; open clears it at the start of each
     * test.
     */
    static final List<String> told = new ArrayList<>();

    /** The engine's plug-in object: the camera frames that reach it. */
    @Implements(PepperObjectView.class)
    public static class PluginObject extends ShadowViewGroup {
        /**
         * Records each frame's byte length, rotation and mirroring in place of the native frame
         * handler.
         */
        @Implementation
        protected void uvcf(byte[] frame, int rotation, boolean mirrored) {
            told.add("frame " + frame.length + " " + rotation + " " + mirrored);
        }

        /**
         * Records the outcome, name, size and streamed text, or a dash when no stream comes.
         */
        @Implementation
        protected void ufs(boolean success, String name, InputStream stream, long size) throws IOException {
            told.add("file " + success + " " + name + " " + size + " " + (stream == null ? "-" : new String(stream.readAllBytes())));
        }
    }

    /**
     * Records each CameraActiveEvent's enabled flag.
     */
    public static class CameraLight {
        @Subscribe
        public void onEvent(CameraActiveEvent event) {
            told.add("camera " + event.enabled);
        }
    }

    PuffinPage page;
    PepperObjectView plugin;

    void open() throws Exception {
        told.clear();
        // The page comes from the player test's incognito screen helper.
        page = NativePlayerViewTest.openPage("https://call.example/");
        plugin = PepperObjectView.createNativeCallback();
    }

    // The engine puts the object on the active page.
    void bind() throws Exception {
        NativeCall.call(plugin, "didSetWebLayerNativeCallback");
    }

    // The user answers the system's permission prompt.
    ShadowActivity.PermissionsRequest answer(String permission, boolean granted) {
        PuffinActivity activity = page.getActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Fails unless the latest request asked for exactly this one permission.
        assertArrayEquals(new String[] {permission}, asked.requestedPermissions);
        if (granted) {
            // Only a grant changes the app's permission state; a refusal just reports the denied
            // result.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Dispatching under the requestPermissions who delivers the answer through the activity's
        // result path, as the platform does after its prompt.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, result);
        return asked;
    }

    @Test
    public void theCameraIsAskedForAndItsFramesGoToThePluginUntilItStops() throws Exception {
        // Camera 0 is a front camera mounted at 270 degrees, and the front-camera feature is
        // declared.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        open();
        bind();
        // Registers the subscriber with the activity's binder so camera events reach the list.
        ObjectBinder.get(page.getActivity()).addRef(new CameraLight());

        // The permission is asked for first; after the grant, a preview SurfaceView is expected as
        // the container's last child.
        NativeCall.call(plugin, "setVideoCameraEnabled", true);
        answer(Manifest.permission.CAMERA, true);
        FrameLayout container = page.getContainerView();
        SurfaceView preview = (SurfaceView) container.getChildAt(container.getChildCount() - 1);
        // The window creates the preview surface and gives it its size.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that changes the holder's list
        // does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reports the surface at format 0 and size 1x1, after which the camera is expected to be
        // previewing.
        holder.emitSurfaceChanged(0, 1, 1);
        Camera camera = plugin.cameraCapturer.mCamera;
        assertTrue(shadowOf(camera).isPreviewing());

        // A 640x480 YV12 frame from the front camera, turned by its 270 degrees.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 460800 bytes is 640*480 at 1.5 bytes per pixel; the entry shows rotation 270 and no
        // mirroring, after the camera-on event.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(List.of("camera true", "frame 460800 270 false"), told);

        // Turning the camera off releases it, drops the capturer and removes the preview from the
        // container.
        NativeCall.call(plugin, "setVideoCameraEnabled", false);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(plugin.cameraCapturer);
        assertNull(preview.getParent());
        // A frame after release adds no frame entry; only the camera-off event follows.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(List.of("camera true", "frame 460800 270 false", "camera false"), told);
    }

    @Test
    public void theMicrophonePromptAnswersThePage() throws Exception {
        open();
        // The listener records both device reports under the device name.
        page.setPageListener(new PuffinPage.PageListener() {
            @Override
            public void onMediaDeviceStarted(PuffinPage from, String device) {
                told.add("started " + device);
            }

            @Override
            public void onMediaDeviceUpdated(PuffinPage from, String device) {
                told.add("updated " + device);
            }
        });
        bind();

        // A refusal is not asked again at the next request, which only reports the microphone.
        NativeCall.call(plugin, "setAudioMicEnabled", true);
        ShadowActivity.PermissionsRequest refused = answer(Manifest.permission.RECORD_AUDIO, false);
        // The second request, right after the refusal, shows no new prompt and reports the
        // microphone as updated.
        NativeCall.call(plugin, "setAudioMicEnabled", true);
        assertSame(refused, shadowOf(page.getActivity()).getLastRequestedPermission());
        // The third request prompts again, and granting it reports the device as started, giving
        // the two entries in that order.
        NativeCall.call(plugin, "setAudioMicEnabled", true);
        answer(Manifest.permission.RECORD_AUDIO, true);
        assertEquals(List.of("updated audioMic", "started audioMic"), told);
    }

    @Test
    public void fullscreenTurnsTheScreenToTheShapeOfTheContent() throws Exception {
        open();
        bind();
        // Content of 1280x720 is wider than tall, so entering fullscreen asks for sensor
        // landscape.
        NativeCall.call(plugin, "setContentFormatNativeCallback", 1280, 720, true, true);
        NativeCall.call(plugin, "willEnterFullscreenNativeCallback");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getActivity().getRequestedOrientation());
    }

    @Test
    public void aChosenFileIsStreamedToThePluginAndACancelledChoiceFails() throws Exception {
        open();
        bind();
        // The extension mappings let the chooser turn the accepted extensions into MIME types.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        // "hello plug-in" is 13 bytes, the size that the progress and the toast report.
        Files.write(file.toPath(), "hello plug-in".getBytes());
        ShadowActivity activity = shadowOf(page.getActivity());

        NativeCall.call(plugin, "showFileChooserNativeCallback", false, ".png,.txt");
        ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertArrayEquals(new String[] {"image/*", "text/*"}, chooser.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        activity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        NativeCall.call(plugin, "onFileStreamUpdateProgressNativeCallback", 13);
        // Completion with success shows a toast with the bytes sent, once the looper runs.
        NativeCall.call(plugin, "onFileStreamCompleteNativeCallback", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File sent (13 bytes)", ShadowToast.getTextOfLatestToast());

        NativeCall.call(plugin, "showFileChooserNativeCallback", true, "");
        // Cancelling the second chooser yields a failed entry with an empty name, size 0 and no
        // stream, hence the double space.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("file true notes.txt 13 hello plug-in", "file false  0 -"), told);
    }
}
