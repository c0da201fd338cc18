/*
 * Wraps a plugin object that native code drives as an Android view. Native callbacks report
 * content size, error state, visibility, the text-control rectangle and the owning page. The view
 * responds by repainting, repositioning a placeholder EditText, or scheduling a delayed page
 * refresh. Camera capture runs through the inner CameraCapturer: it adds a 1x1 SurfaceView, opens
 * the camera when that surface is created, starts preview when the surface changes, and reports
 * start and stop through attachCameraCapturer and detachCameraCapturer. Those two methods post
 * CameraActiveEvent on the activity bus. Enabling the camera or microphone first goes through a
 * runtime permission request while the matching prompt flag is set.
 */
package com.fenvoro.lemonade;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

import org.chromium.base.annotations.CalledByNative;

import unnamed.BigFlashEvent;
import unnamed.CameraActiveEvent;
import unnamed.CameraErrorCallback;
import unnamed.CameraPermissionCallback;
import unnamed.CameraResetRunnable;
import unnamed.CameraToggleEvent;
import com.fenvoro.puffinIncognito.R;
import unnamed.EmptyHolder;
import unnamed.FileStreamCompleteRunnable;
import unnamed.LayoutResources;
import unnamed.MicPermissionCallback;
import unnamed.ObjectBinder;
import unnamed.PageRefreshRunnable;
import unnamed.PepperViewBase;
import unnamed.PermissionRequester;
import unnamed.PlaceholderEvent;
import unnamed.PreviewFrameCallback;
import org.greenrobot.eventbus.Subscribe;

public class PepperObjectView extends PepperViewBase {
    public static final String LOGTAG = PepperObjectView.class.getName();

    /**
     * Multiplier from content coordinates to view pixels, used only when placing the dummy text
     * control; nothing in this class changes it from 1.0.
     */
    public float scale = 1.0f;
    /**
     * Set together with contentHeight by setContentFormatNativeCallback;
     * updateRequestedOrientation compares the two.
     */
    public int contentWidth;
    public int contentHeight;

    public boolean bigFlashVisible;

    /**
     * Obtained and ref-counted in didSetWebLayerNativeCallback; attach/detachCameraCapturer post
     * on its eventBus, so it must be set before any capture starts.
     */
    public ObjectBinder activityBus;
    /**
     * Read back by getNativeClass; nothing in this class assigns it.
     */
    public long mNativeClass;
    public PuffinPage page;
    public PuffinPage.PageListener pageListener;
    public int errorCode = 1;
    /**
     * Non-null only between attachCameraCapturer and detachCameraCapturer, so several methods use
     * it as the "camera is running" test.
     */
    public CameraCapturer cameraCapturer = null;
    /**
     * Created on the constructing thread, so posted runnables run on that thread's looper.
     */
    public Handler mHandler = new Handler();
    public EditText dummyTextControl = null;
    public int textControlHeight;
    /**
     * Set when the camera is stopped only to switch ids; detachCameraCapturer clears it and
     * re-enables the camera.
     */
    public boolean cameraRestartPending = false;
    /**
     * Last reported labels; a repeat of the same label sends no second client notification.
     */
    public String lastMicLabel = "";
    public String lastCameraLabel = "";
    /**
     * While true, enabling asks for permission instead of acting; every other path through the
     * enable methods sets it back to true.
     */
    public boolean cameraPromptNeeded = true;
    public boolean micPromptNeeded = true;
    public boolean loggingEnabled = false;
    /**
     * Stays (-1, -1) until setTextControlRectNativeCallback stores a rectangle.
     */
    public Point textControlOrigin = new Point(-1, -1);
    /**
     * True only while didSetInActive has stopped a running camera and not yet restarted it.
     */
    public boolean cameraSuspended = false;
    public Bitmap extVideoUIBitmap;

    /**
     * EventBus handler: advances to the next camera id.
     */
    @Subscribe
    public void onEvent(EmptyHolder eh) {
        flipCamera();
    }

    /**
     * EventBus handler: toggles mirroring of the running capture.
     */
    @Subscribe
    public void onEvent(CameraToggleEvent cte) {
        toggleCameraFlip();
    }

    @Subscribe
    public void onEvent(PlaceholderEvent pe) {
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * Static, so every instance shares one selected camera; -1 means none chosen yet.
     */
    public static int currentCameraId = -1;

    public PepperObjectView(Context context) {
        super(context);

        // The first front-facing camera becomes the shared default; with cameras [back, front]
        // this stores 1.
        selectFrontCamera();
    }

    public static PepperObjectView createNativeCallback() {
        // Built with the application context, not an activity, because native code creates it with
        // no activity at hand.
        PepperObjectView result = new PepperObjectView(LemonUtilities.sApplicationContext);
        return result;
    }

    private void willDeleteNativeCallback() {
        if (activityBus != null)
            activityBus.removeRef(this);

        releaseResources();
        // Scheduled before page is cleared: scheduleRefresh returns at once on a null page, and
        // the runnable keeps its own page reference.
        scheduleRefresh();

        page = null;
    }

    private void showKeyboardNativeCallback(int param) {
    }

    private void needUpdateNativeCallback() {
        invalidate();
    }

    private void onFileStreamCompleteNativeCallback(boolean success) {
        // Posted so that completion is handled on mHandler's thread rather than the native
        // caller's thread.
        mHandler.post(new FileStreamCompleteRunnable(this, success));
    }

    private void onFileStreamUpdateProgressNativeCallback(int bytes) {
        // Assumes page is already bound; the byte count is passed on unchanged.
        page.onFileStreamAckSendDataNativeCallback(bytes);
    }

    /**
     * Only x, y and the height (bottom - y) are kept; right is ignored and the control is always
     * 50 px wide. Example: y=100, bottom=130, scale 2 gives height 30, layout height 30*2+10=70
     * and topMargin 200.
     */
    private void setTextControlRectNativeCallback(int x, int y, int right, int bottom) {
        textControlOrigin.set(x, y);
        textControlHeight = bottom - y;

        if (dummyTextControl != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, (int) (textControlHeight * this.scale) + 10);
            params.leftMargin = (int) (textControlOrigin.x * this.scale);
            params.topMargin = (int) (textControlOrigin.y * this.scale);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            dummyTextControl.setLayoutParams(params);
        }
    }

    private void willEnterFullscreenNativeCallback() {
    updateRequestedOrientation();
    }

    private void didEnterTheaterModeNativeCallback() {
    }

    private void didExitTheaterModeNativeCallback() {
    }

    @CalledByNative
    private void cancelCompositionText() {
        if (this.page != null) {
            this.page.cancelCompositionText();
        }
    }

    /**
     * A true argument restarts a camera that this method suspended; a false argument stops a
     * running camera and marks it suspended. Restarting goes through setVideoCameraEnabled(true),
     * so it may raise a permission prompt.
     */
    @CalledByNative
    private void didSetInActive(boolean inActive) {
        if (inActive) {
            if (cameraSuspended) {
                setVideoCameraEnabled(true);
                cameraSuspended = false;
            }
        } else {
            if (cameraCapturer != null) {
                setVideoCameraEnabled(false);
                cameraSuspended = true;
            }
        }
    }

    /**
     * The hasVideo and hasAudio flags are accepted but not stored.
     */
    private void setContentFormatNativeCallback(int contentWidth, int contentHeight, boolean hasVideo, boolean hasAudio) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    private void didSetErrorNativeCallback(int errorCode) {
        this.errorCode = errorCode;
        BitmapFactory.decodeResource(getResources(), R.drawable.flashplayer);
        invalidate();
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE; the refresh lets the page pick up
     * the change.
     */
    private void didSetVisibleNativeCallback(boolean isVisible) {
        if (isVisible) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
        scheduleRefresh();
    }

    /**
     * Binds only once: while page is set, later calls return. If no page is active yet, nothing is
     * bound and the next call tries again.
     */
    private void didSetWebLayerNativeCallback() {
        if (page != null) {
            return;
        }

        page = PuffinPage.sActivePage;
        if (page != null) {
            pageListener = page.pageListener;
            scheduleRefresh();

            activityBus = ObjectBinder.get(page.getActivity());
            activityBus.addRef(this);
        }
    }

    private void showFileChooserNativeCallback(boolean multiselection, String acceptTypes) {
        String mime = "";
        String[] types = acceptTypes.split(",");
        for (int i = 0 ; i < types.length; i++) {
            String ext = types[i].substring(types[i].indexOf(".") + 1).toLowerCase();
            String m = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (m != null) {
                String sub = m.substring(0, m.indexOf("/"));
                if (!mime.contains(sub) && sub != null) {
                    if (mime.length() != 0) {
                        mime += ",";
                    }
                    mime +=  sub + "/*";
                }
            }

        }

        page.showFileChooser(PepperObjectView.this, multiselection, mime);
    }

    @CalledByNative
    private Bitmap getExtVideoUIBitmap() {
        return extVideoUIBitmap;
    }

    @CalledByNative
    private void prepareExtVideoUIBitmap() {
        // Built once and cached: the layout is measured at exactly 224x160, laid out, then drawn
        // into an ARGB_8888 bitmap of that size.
        if (extVideoUIBitmap == null) {
            LayoutInflater factory = LayoutInflater.from(getContext());
            View ext_video_ui_view = factory.inflate(LayoutResources.external_video_icon_view, null);
            ext_video_ui_view.measure(MeasureSpec.makeMeasureSpec(224, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(160, MeasureSpec.EXACTLY));
            ext_video_ui_view.layout(0, 0, ext_video_ui_view.getMeasuredWidth(), ext_video_ui_view.getMeasuredHeight());
            extVideoUIBitmap = Bitmap.createBitmap(ext_video_ui_view.getMeasuredWidth(),
                    ext_video_ui_view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas extVideoUICanvas = new Canvas(extVideoUIBitmap);
            ext_video_ui_view.draw(extVideoUICanvas);
        }
    }

    /**
     * Enabling while cameraPromptNeeded is set (outside TV builds) only requests CAMERA
     * permission. Every other case re-arms the prompt flag and tears down any running capturer.
     */
    @CalledByNative
    private void setVideoCameraEnabled(boolean toEnabled) {
        if (LemonUtilities.isAcademyBuild()) {
            // camera is permanently disabled in Academy build
            return;
        }

        if (getNumberOfCameras() == 0) {
            return;
        }

        if (!LemonUtilities.isTvBuild() && !LemonUtilities.isAcademyBuild() && toEnabled && cameraPromptNeeded) {
            PermissionRequester.requestPermissions(page.getActivity(), new String[] { Manifest.permission.CAMERA}, new CameraPermissionCallback(PepperObjectView.this));
        } else {
            cameraPromptNeeded = true;
            // detach CameraCapturer; stopping it clears the cameraCapturer field
            CameraCapturer capturer = cameraCapturer;
            if (capturer != null) {
                capturer.stopCapture();
                // Unhooking the holder first keeps the later surface teardown from calling back
                // into this capturer.
                capturer.surfaceHolder.removeCallback(capturer);
                capturer.surfaceHolder = null;

                page.getContainerView().removeView(capturer.surfaceView);
                capturer.surfaceView = null;
            }
        }
    }

    // The engine deleted the object: its camera stops and the cached bitmap goes.
    public void releaseResources() {
        // Stopping goes through setVideoCameraEnabled(false), so listeners and the bus hear the
        // camera stop.
        if (cameraCapturer != null) {
            setVideoCameraEnabled(false);
        }
        extVideoUIBitmap = null;
    }

    public int getNumberOfCameras(){
        return Camera.getNumberOfCameras();
    }

    public void selectFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCameras = getNumberOfCameras();
        for (int cam = 0; cam < numCameras; cam++) {
            Camera.getCameraInfo(cam, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                currentCameraId = cam;
                break;
            }
        }

        // When no front camera exists and no id was chosen before, camera 0 is used.
        if (-1 == currentCameraId) {
            currentCameraId = 0; //use camera 0 by default
        }
    }

    private native void orcr(boolean outgoingRtc);

    private native long goi();

    private native void sb(boolean outgoingRtc);

    private native void siv(boolean outgoingRtc);

    private native boolean isiv();

    private native boolean clc(int connId, int connState);

    private native void uf(boolean multiselection, String acceptTypes);
    private native void ufs(boolean success, String info, InputStream stream, long size);
    private native void uvcf(byte frameData[], int frameSize, boolean success);
    private native void au();
    private native void sais();

    /**
     * Each public wrapper below passes its arguments unchanged to one native method.
     */
    public void pausePlayback() {
        au();
    }

    public void resumePlayback() {
        sais();
    }

    public void notifyFileChooser(boolean multiselection, String acceptTypes) {
        uf(multiselection, acceptTypes);
    }

    public void sendFileStream(boolean success, String info, InputStream stream, long size) {
        ufs(success, info, stream, size);
    }

    public void sendVideoFrame(byte frameData[], int frameSize, boolean success) {
        uvcf(frameData, frameSize, success);
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * Uses the last stored rectangle; before any is set, origin (-1, -1) and height 0 give a 50x10
     * control at margins -1, -1 (with scale 1).
     */
    public void setDummybTextControl(EditText editText) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, (int) (textControlHeight * this.scale) + 10);
        params.leftMargin = (int) (textControlOrigin.x * this.scale);
        params.topMargin = (int) (textControlOrigin.y * this.scale);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        addView(editText, params);

        dummyTextControl = editText;
    }

    /**
     * Setting the current id again does nothing. With a running camera, this stops it with a
     * restart pending so that detachCameraCapturer brings it back on the new id; otherwise only
     * the stored id changes.
     */
    public void setVideoCameraId(int id) {
        if (currentCameraId == id) {
            return;
        }

        currentCameraId = id;
        if (cameraCapturer != null) {
            cameraRestartPending = true;
            setVideoCameraEnabled(false);  // stop the camera first
            // restarted in detachCameraCapturer
        }
    }

    public void flipCamera() {
        // Cycles through the ids; with two cameras, id 1 becomes 0.
        int id = (currentCameraId + 1) % getNumberOfCameras();
        setVideoCameraId(id);
    }

    public void toggleCameraFlip() {
        if (cameraCapturer != null) {
            cameraCapturer.toggleFlipped();
        }
    }

    /**
     * On TV builds, when disabling, or when no prompt is needed, this re-arms the prompt and
     * reports an "audioMic" update to the listener. Otherwise it only requests RECORD_AUDIO.
     */
    @CalledByNative
    private void setAudioMicEnabled(boolean toEnabled) {
        // RECORD_AUDIO is requested at runtime before the mic is enabled
        if (LemonUtilities.isTvBuild() || !toEnabled || !micPromptNeeded)
        {
            micPromptNeeded = true;

            PuffinPage.PageListener pageListener = this.pageListener;
            if (pageListener != null) {
                pageListener.onMediaDeviceUpdated(page, "audioMic");
            }
            return;
        }

        PermissionRequester.requestPermissions(page.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, new MicPermissionCallback(PepperObjectView.this));
    }

    public void updateRequestedOrientation() {
        if (LemonUtilities.isDesktopBuild())
            return;

        // Wider content gives sensor landscape and anything else gives portrait, so 1280x720 is
        // landscape and a square is portrait. The static active page is used, not this.page.
        int requestedOrientation = (contentWidth > contentHeight) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        PuffinPage.sActivePage.getActivity().setRequestedOrientation(requestedOrientation);
    }

    @Override
    public long getObjectId(){
        return goi();
    }

    /**
     * Static accessors below read or set one field of the given instance.
     */
    public static PuffinPage.PageListener getPageListener(PepperObjectView pepperObjectView) {
        return pepperObjectView.pageListener;
    }

    public static boolean isCameraPromptNeeded(PepperObjectView pepperObjectView) {
        return pepperObjectView.cameraPromptNeeded;
    }

    public static boolean setMicPromptNeeded(PepperObjectView pepperObjectView, boolean value) {
        return pepperObjectView.micPromptNeeded = value;
    }

    public static boolean setCameraPromptNeeded(PepperObjectView pepperObjectView, boolean value) {
        return pepperObjectView.cameraPromptNeeded = value;
    }

    public static PuffinPage getPage(PepperObjectView pepperObjectView) {
        return pepperObjectView.page;
    }

    /**
     * Inner (non-static) class, so its constructor reads the outer view's page, which must be
     * non-null. Opening happens in surfaceCreated and preview in surfaceChanged; closeCamera
     * resets per-session state.
     */
    public class CameraCapturer implements SurfaceHolder.Callback {
        public Camera mCamera = null;
        public int cameraId = 0;
        public PepperObjectView owner = null;
        public int bufferSize = 0;
        public SurfaceView surfaceView = null;
        public SurfaceHolder surfaceHolder = null;
        public boolean previewing = false;
        public Handler mHandler;
        /**
         * Delay before restartRunnable runs after each successful preview start; closeCamera
         * cancels it.
         */
        public int previewDelayMs = 2000;
        public Runnable restartRunnable;
        public int frameCount = 0;         // total number of frames;
        public int skipCounter = 0;        // counter for frame skipping
        public int skipInterval = 9;       // a frame is passed on once every skipInterval frames
        public int lastRotation = -1;      // for debugging only
        public int lastOrientation = -1;   // for debugging only
        public boolean flipped = false;    // if camera is flipped (mirrored)

        public CameraCapturer(PepperObjectView owner, int id) {
            this.owner = owner;

            mHandler = new Handler();
            restartRunnable = new CameraResetRunnable(this, PepperObjectView.this);

            cameraId = id;

            // The 1x1 surface sits at the container's top-left corner; the camera needs a live
            // surface for preview.
            FrameLayout root = page.getContainerView();
            surfaceView = new SurfaceView(this.owner.getContext());
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setVisibility(View.GONE);
            surfaceView.setAlpha(1.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            root.addView(surfaceView, params);
            surfaceView.setVisibility(View.VISIBLE);
        }

        /**
         * Static accessors below expose fields and methods of the given capturer.
         */
        public static int getPreviewDelayMs(CameraCapturer capturer) {
            return capturer.previewDelayMs;
        }

        public static Runnable getRestartRunnable(CameraCapturer capturer) {
            return capturer.restartRunnable;
        }

        public static Handler getHandler(CameraCapturer capturer) {
            return capturer.mHandler;
        }

        public static void callStopCapture(CameraCapturer capturer) {
            capturer.stopCapture();
        }

        public static void callStartCapture(CameraCapturer capturer) {
            capturer.startCapture();
        }

        public static void incrementFrameCount(CameraCapturer capturer) {
            capturer.frameCount++;
        }

        public static Camera getCamera(CameraCapturer capturer) {
            return capturer.mCamera;
        }

        public static int getRotationDegrees(CameraCapturer capturer) {
            return capturer.computeRotationDegrees();
        }

        public static boolean isFlipped(CameraCapturer capturer) {
            return capturer.flipped;
        }

        // returns true once every skipInterval calls
        public static boolean shouldSendFrame(CameraCapturer capturer) {
            // With skipInterval 9, calls 1 to 8 return false and the 9th returns true and resets,
            // so one frame in nine passes. closeCamera also resets the counter.
            capturer.skipCounter++;
            if (capturer.skipCounter >= capturer.skipInterval) {
                capturer.skipCounter = 0;
                return true;
            }
            return false;
        }

        @Override
        public void surfaceCreated(SurfaceHolder sh) {
            startCapture();
        }

        @Override
        public void surfaceChanged(SurfaceHolder sh, int format, int width, int height) {
            // restart camera preview
            if (this.mCamera != null) {
                stopPreview();
                if (this.mCamera != null && !this.previewing) {
                    try {
                        this.mCamera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        // If the preview cannot be attached, capture is stopped here, which also
                        // detaches this capturer from the owner.
                        stopCapture();
                        return;
                    }

                    try {
                        this.mCamera.startPreview();
                    } catch (Exception e) {
                        stopCapture();
                        return;
                    }

                    mHandler.postDelayed(restartRunnable, previewDelayMs);

                    this.previewing = true;
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder sh) {
            stopCapture();
        }

        /**
         * Attaches only if openCamera actually opened a camera, so a second call while open cannot
         * attach twice.
         */
        public final void startCapture() {
            if (openCamera()) {
                owner.attachCameraCapturer(this);
            }
        }

        /**
         * Synchronized with closeCamera so that open and close cannot interleave on mCamera.
         * Returns false if a camera is already open, the device reports no camera feature, or
         * opening fails.
         */
        public final synchronized boolean openCamera() {
            if (mCamera != null) {
                return false;
            }

            PackageManager pm = this.owner.getContext().getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                    !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                return false;
            }

            // Uses the id given at construction; later changes to currentCameraId need a restart
            // to take effect.
            int id = cameraId;

            // open camera
            try {
                mCamera = Camera.open(id);
            } catch (Exception e) {
                // some devices throw when no camera is present
                return false;
            }
            if (mCamera == null) {
                return false;
            }

            // set Camera parameters
            Camera.Parameters params = mCamera.getParameters();

            // preview frames in YV12
            params.setPreviewFormat(ImageFormat.YV12);

            // set the expected capture image width and height
            params.setPictureSize(640, 480);

            // set the expected capture image preview width and height
            params.setPreviewSize(640, 480);

            mCamera.setParameters(params);

            mCamera.setErrorCallback(new CameraErrorCallback(this));

            // buffer for one 640x480 YV12 frame with 16-aligned row strides
            bufferSize = alignUp(640, 16) * 480 + alignUp(320, 16) * (480 / 2) * 2;
            // With setPreviewCallbackWithBuffer, a delivered frame consumes a buffer, and it must
            // be queued again with addCallbackBuffer before reuse; three allow frames to keep
            // arriving while others are processed.
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(this, this.owner));
            return true;
        }

        /**
         * Detaches only when closeCamera really closed something, so repeated stops notify the
         * owner once.
         */
        public final void stopCapture() {
            if (closeCamera()) {
                owner.detachCameraCapturer(this);
            }
        }

        public final synchronized boolean closeCamera() {
            if (mCamera == null) {
                return false;
            }
            stopPreview();
            mCamera.release();
            mCamera = null;
            skipCounter = 0;
            flipped = false;
            // Cancels the pending restartRunnable so it cannot fire after the camera is released.
            mHandler.removeCallbacks(restartRunnable);
            return true;
        }

        /**
         * Returns true only if a running preview was stopped.
         */
        public final boolean stopPreview() {
            if (mCamera == null) {
                return false;
            }
            if (previewing) {
                mCamera.stopPreview();
                previewing = false;
                return true;

            }
            return false;
        }

        /**
         * Combines the sensor mount angle with display rotation. Example: a front camera at 270
         * with the display at 90 gives (270+90)%360=0; a back camera at 90 with the display at 270
         * gives (90-270+360)%360=180. An unknown rotation value counts as 0.
         */
        public final int computeRotationDegrees() {
            int degrees = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Display display = ((WindowManager) this.owner.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();

            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;

                case Surface.ROTATION_90:
                    degrees = 90;
                    break;

                case Surface.ROTATION_180:
                    degrees = 180;
                    break;

                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }

            // remember the last device and camera orientation
            if (lastRotation != rotation || lastOrientation != info.orientation)
            {
                lastRotation = rotation;
                lastOrientation = info.orientation;
            }

            return result;
        }

        /**
         * a must be a power of two for the mask to work: alignUp(100, 16) = 115 & ~15 = 112.
         */
        public final int alignUp(int v, int a) {
            return ((v + (a - 1)) & ~(a - 1));
        }

        public void toggleFlipped() {
            // Ignored while no camera is open; closeCamera resets the flag to false.
            if (mCamera == null)
                return;
            flipped = !flipped;
        }
    }

    /**
     * Reached from startCapture after a successful open; it sets the field before notifying, so
     * listeners see the camera as running.
     */
    public void attachCameraCapturer(CameraCapturer cameraCapturer) {
        this.cameraCapturer = cameraCapturer;
        if (pageListener != null) {
            pageListener.onMediaDeviceStarted(page, "camera");
        }
        activityBus.eventBus.post(new CameraActiveEvent(true));
        LemonUtilities.sFlag = true;
    }


    /**
     * Clears state before notifying, so a restart below starts from a detached view.
     */
    public void detachCameraCapturer(CameraCapturer cameraCapturer) {
        LemonUtilities.sFlag = false;
        activityBus.eventBus.post(new CameraActiveEvent(false));
        this.cameraCapturer = null;

        if (pageListener != null) {
            pageListener.onMediaDeviceUpdated(page, "camera");
        }
        // stopped camera deliberately
        if (cameraRestartPending) {
            cameraRestartPending = false;
            setVideoCameraEnabled(true);
        }
    }

    @CalledByNative
    private void onVisibleBigFlashNativeCallback() {
        this.bigFlashVisible = true;

        // Posts on the active page's activity bus, not this view's activityBus.
        ObjectBinder b = ObjectBinder.get(PuffinPage.sActivePage.getActivity());
        b.eventBus.post(new BigFlashEvent());
    }

    private void onPepperSetAudioMicEnabledNativeCallback(boolean status, String reason) {
        // Collect feature events through client's notifyClient

        // only report newly enabled mic with a changed label
        if (!status) return;
        // Disabling never updates the label, so disabling and then re-enabling with the same label
        // is not reported again.
        if (lastMicLabel.equals(reason)) return;
        lastMicLabel = reason;

        LemonUtilities.notifyClient("flash_mic", reason + " _");
    }

    private void onPepperSetVideoCameraEnabledNativeCallback(boolean status, String reason) {
        // Collect feature events through client's notifyClient
        if (LemonUtilities.isAcademyBuild()) return;    // but camera is permanently disabled in Academy build

        // only report newly enabled camera with a changed label
        if (!status) return;
        if (lastCameraLabel.equals(reason)) return;
        lastCameraLabel = reason;
        // Sends the label followed by " _"; for example, a reason "X" sends "X _".
        LemonUtilities.notifyClient("flash_camera", reason + " _");
    }

    public final void scheduleRefresh() {
        // The page is captured now, so clearing page afterwards does not cancel the refresh;
        // without a page nothing is posted.
        final PuffinPage _page = page;
        if (_page == null)
            return;
        mHandler.postDelayed(new PageRefreshRunnable(this, _page), 500);
    }
}
