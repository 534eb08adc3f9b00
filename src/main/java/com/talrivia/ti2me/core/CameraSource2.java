package com.talrivia.ti2me.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Camera source built on a Ti2MeComponent with one output node; the overridden public methods are
 * what the rest of the program calls, and the private ones drive the Camera2 open, session and
 * frame path.
 */
public class CameraSource2 extends BaseCamera {
    /**
     * Client callbacks for the device lifecycle; they run on the EventLoopThread, because
     * postEventMessage routes every notification through that thread's handler.
     */
    public interface ICameraDeviceStateCb {
        public void onOpened();
        public void onStarted();
        public void onClosed();
        public void onDisconnected();
        public void onError(int error);
    }
    /**
     * Called on the camera background thread at the end of startPreview with the chosen preview
     * width and height.
     */
    public interface ICameraResolutionCb {
        public void onResolutionChanged(int width, int height);
    }
    /**
     * Receives every converted frame with its image width and height; the array is mFrameBuffer
     * itself and is overwritten by the next frame, so a receiver that keeps the data must copy it.
     */
    public interface IPreviewCb {
        public void onPreviewBuffer(byte[] data, int width, int height);
    }

    /**
     * Runs its own looper so client callbacks are kept off the camera background thread; handler
     * stays null until onLooperPrepared has run on the new thread.
     */
    public class EventLoopThread extends HandlerThread {
        public Handler handler = null;
        private ICameraDeviceStateCb callback = null;

        public EventLoopThread(ICameraDeviceStateCb callback) {
            super("LooperThread");
            this.callback = callback;
        }

        /**
         * Creates the handler on this thread's looper; each message's what field selects a
         * callback, and for errors arg1 carries the Camera2 error code.
         */
        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new Handler(this.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case CameraSource2.MSG_STATE_OPENED:
                            if (callback!=null) callback.onOpened();
                            break;
                        case CameraSource2.MSG_STATE_DISCONNECTED:
                            if (callback!=null) callback.onDisconnected();
                            break;
                        case CameraSource2.MSG_STATE_ERROR:
                            if (callback!=null) {
                                Ti2Log.i(TAG, "onError : " + msg.arg1);
                                callback.onError(msg.arg1);
                            }
                            break;
                        case CameraSource2.MSG_STATE_CLOSED:
                            if (callback!=null) callback.onClosed();
                            break;
                        // Before reporting the start, the live camera id, device, request builder
                        // and session are copied into the controller, so it holds the objects of
                        // the session that was just configured.
                        case CameraSource2.MSG_STATE_START:
                            if (callback!=null) {
                                mController.setCameraId(mCameraId);
                                mController.setCameraDevice(mCameraDevice);
                                mController.setCaptureRequestBuilder(mCaptureRequestBuilder);
                                mController.setCameraCaptureSession(mCaptureSession);
                                callback.onStarted();
                            }
                            break;
                    } // end of switch
                }
            };
        }
    }

    /**
     * Orders sizes by pixel area; chooseOptimalSize uses it to pick the smallest size that is
     * large enough or the largest one that is not.
     */
    public static class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size first, Size second) {
            return Long.signum((long) (first.getWidth() * first.getHeight()) -
                    second.getWidth() * second.getHeight());
        }
    }

    /**
     * Binary gate around opening and closing the device: openCamera takes it with a timeout,
     * closeCamera takes it blocking, and the device state callbacks, closeCamera's finally block
     * or openCamera's error paths give it back.
     */
    public static class CameraOpenCloseLock {
        private final Semaphore semaphore;

        /**
         * With hasLock true the gate starts open with one permit; with false it starts held with
         * zero. The semaphore is fair, so waiting threads get the permit in arrival order.
         */
        public CameraOpenCloseLock(boolean hasLock) {
            if (hasLock) {
                semaphore = new Semaphore(1, true);
            }
            else {
                semaphore = new Semaphore(0, true);
            }
        }

        private void acquire() throws InterruptedException {
            semaphore.acquire();
        }

        /**
         * Releases only when the permit is not already free, so the count never rises above one
         * even though several callbacks and finally blocks may each release. The check and the
         * release run under this object's monitor so two releasers cannot both see zero and both
         * add a permit.
         */
        private void releasePermit() {
            synchronized (this) {
                if (semaphore.availablePermits() != 1) {
                    semaphore.release();
                }
            }
        }

        /**
         * Returns false when no permit became free within the timeout.
         */
        private boolean tryAcquire(long timeOut,
                                   TimeUnit unit) throws InterruptedException {
            return semaphore.tryAcquire(timeOut, unit);
        }

        public static boolean tryAcquireLock(CameraOpenCloseLock lock, long timeOut,
                                             TimeUnit unit) throws InterruptedException {
            return lock.tryAcquire(timeOut, unit);
        }

        public static void acquireLock(CameraOpenCloseLock lock)
                throws InterruptedException {
            lock.acquire();
        }

        public static void releaseLock(CameraOpenCloseLock lock) {
            lock.releasePermit();
        }
    }

    /**
     * Receives session lifecycle events on the background handler; each event is appended to
     * stateQueue, and onConfigured also starts the repeating request.
     */
    public class SessionStateCallback extends CameraCaptureSession.StateCallback {
        private static final int STATE_CONFIGURE = 0;
        private static final int STATE_CONFIGURE_FAILED = 1;
        private static final int STATE_READY = 2;
        private static final int STATE_ACTIVE = 3;
        private static final int STATE_CLOSED = 4;
        /**
         * Capacity is Integer.MAX_VALUE, so put does not wait for space; the interrupted branch
         * only turns the checked exception into an unchecked one.
         */
        private final LinkedBlockingQueue<Integer> stateQueue =
                new LinkedBlockingQueue<>();

        private void enqueueState(int state) {
            try {
                stateQueue.put(state);
            } catch (InterruptedException e) {
                throw new RuntimeException("Unable to set device state", e);
            }
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            enqueueState(STATE_ACTIVE);
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            enqueueState(STATE_CLOSED);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            enqueueState(STATE_CONFIGURE_FAILED);
        }

        /**
         * Records the state first, then hands the configured session to startPreview, which stores
         * it as mCaptureSession and issues the repeating request.
         */
        @Override
        public void onConfigured(CameraCaptureSession session) {
            enqueueState(STATE_CONFIGURE);
            startPreview(session);
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            enqueueState(STATE_READY);
        }
    }

    /**
     * Attached to the repeating preview request; it only logs failed captures and leaves recovery
     * to the device state callback.
     */
    public class CaptureErrorCallback extends CameraCaptureSession.CaptureCallback {
        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                    CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Ti2Log.e(TAG, "Capture failed: " + failure);
        }
    }

    private static final String TAG = "CameraSource2";

    private Context mContext = null;
    private Ti2MeComponent mComponent = null;
    /**
     * Handler and thread on which Camera2 delivers device, session and image callbacks; created by
     * startBackgroundThread in openCamera and torn down at the end of closeCamera.
     */
    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;
    private static String CAMERA_ID_1 = "1";
    /**
     * Starts as "1", but setupCamera overwrites it with the id of the first camera whose lens
     * faces mCameraFacing.
     */
    private String mCameraId = CAMERA_ID_1;
    /**
     * Holds a LENS_FACING_* value; setupCamera, push3 and OnConfigure branch on it, and setCamera
     * or setCameraFacing change it.
     */
    private Integer mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
    private CameraManager mCameraManager;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession = null;
    private CaptureRequest.Builder mCaptureRequestBuilder = null;
    private CameraCharacteristics mCharacteristics = null;
    /**
     * Kept in step with the camera id, device, request builder, session and state each time they
     * change here.
     */
    private CameraController mController = null;

    private EventLoopThread mLoopThread = null;
    private final static int MSG_STATE_CLOSED = 0;
    private final static int MSG_STATE_OPENED = 1;
    private final static int MSG_STATE_ERROR = 2;
    private final static int MSG_STATE_DISCONNECTED = 3;
    private final static int MSG_STATE_START = 4;

    /**
     * Starts at MSG_STATE_CLOSED, which equals STATE_CLOSED (0); afterwards it holds the STATE_*
     * values below, written under mCameraStateLock by the device callbacks, closeCamera and
     * startPreview, and set to opening by openCamera.
     */
    private int mState = MSG_STATE_CLOSED;
    private final static int STATE_CLOSED = 0;
    private final static int STATE_OPENING = 1;
    private final static int STATE_OPENED = 2;
    private final static int STATE_PREVIEW = 3;

    /**
     * Four direct buffers registered with the component as node 0 outputs; frames are copied into
     * them in turn and pushed by index.
     */
    private ByteBuffer[] mCameraBuffer;
    private int mCameraBufferSize;
    /**
     * Chosen in onImageAvailable: I420 when the chroma planes are packed and rows unpadded, NV21
     * otherwise; only updated while mCameraConfigureChanged is true, so it stays fixed between
     * metadata announcements.
     */
    private int mColorFormat = Ti2MeFormat.ColorFormat.NV21; // (int)'N','V','2','1';
    /**
     * Set when size, facing, rotation or the camera's open state changes; push3 republishes the
     * output metadata and clears it, and onImageAvailable reselects the color format only while it
     * is set.
     */
    private boolean mCameraConfigureChanged = true;
    public static int DEFAULT_WIDTH = 640;
    public static int DEFAULT_HEIGHT = 480;
    /**
     * Requested capture size per facing; setPreviewSize writes the same values to both pairs, and
     * setupCamera passes the pair for mCameraFacing to chooseOptimalSize.
     */
    private int mRequestWidth_Back = DEFAULT_WIDTH;
    private int mRequestHeight_Back = DEFAULT_HEIGHT;
    private int mRequestWidth_Front = DEFAULT_WIDTH;
    private int mRequestHeight_Front = DEFAULT_HEIGHT;
    /**
     * Size actually chosen by setupCamera; push3 compares it with mLastWidth and mLastHeight to
     * detect a size change.
     */
    private int mPreviewWidth = DEFAULT_WIDTH;
    private int mPreviewHeight = DEFAULT_HEIGHT;
    private Size mPreviewSize;
    /**
     * Size last announced to the component in output metadata.
     */
    public int mLastWidth;
    public int mLastHeight;

    private ImageReader mImageReader;
    /**
     * Holds one converted frame of width*height*3/2 bytes; reused for every image and also passed
     * to the preview callback.
     */
    private byte[] mFrameBuffer;
    /**
     * Scratch for one strided chroma row in YUV420PaddingToNV21, sized in setupCamera.
     */
    private byte[] mRowStrideBuffer;
    public boolean mIsRadioPhone = false;
    private Surface mPreviewSurface = null;
    private static int DEFAULT_FPS = 30;
    private int mCameraFPS = DEFAULT_FPS;
    private int mPreviewRotation = 0;
    private int mImageRotation = 0;
    /**
     * Index of the component output buffer that receives the next frame; cycles from 0 to
     * CALLBACK_BUFFERS_COUNT-1 and advances on every frame, even when nothing was pushed.
     */
    private int cameraBuffer_cb_Idx = 0;
    
    private final static int CALLBACK_BUFFERS_COUNT = 4;

    /**
     * Whether the preview Surface becomes a capture target; set by start() and read when the
     * session is created.
     */
    private boolean mPreviewOn = true;
    private boolean mAEModeAuto = true;
    private boolean mFlashOn = false;
    /**
     * Sent as "cseo" in metadata; push3 refreshes it from the camera characteristics and leaves
     * the key out when the lookup returns -1.
     */
    private int mCamSensorOrientation = 270;

    /**
     * Counters for the periodic rate log in push3; start() resets all three to zero.
     */
    public long producer_frame = 0;
    public long producer_frame_prev = 0;
    public long producer_time = 0;

    /**
     * Tracks whether the component reported STATE_STARTED; set and cleared by the component
     * listener.
     */
    private AtomicBoolean mIsComponentStarted = new AtomicBoolean(false);
    /**
     * Created with its permit free so the first openCamera can take it at once.
     */
    private CameraOpenCloseLock mCameraOpenCloseLock = new CameraOpenCloseLock(true);
    /**
     * Guards device, session and state changes between caller threads and the background handler
     * thread; closeCamera also waits on it and startPreview notifies it.
     */
    private final Object mCameraStateLock = new Object();
    private IPreviewCb mPreviewCb = null;
    private ICameraDeviceStateCb mCameraDeviceStateCb = null;
    private ICameraResolutionCb mCameraResolutionCb = null;
    private SessionStateCallback mCaptureSessionCallback = null;
    private CaptureErrorCallback mCaptureCallback = null;

    /**
     * Builds the component with one output node and announces start-up metadata: the default size,
     * the base rotation for the current facing (front by default), the sensor orientation and
     * NV21. No camera is opened here, and start relies on initialize having set mCameraManager.
     */
    public CameraSource2() {
        Ti2MeComponent.ComponentListener comp_listener = new Ti2MeComponent.ComponentListener() {
            @Override
            public int OnStateChange(final Ti2MeComponent comp, int state) {
                Ti2Log.i(TAG, "OnStateChanged " +state +", mPreviewOn:" + mPreviewOn);
                switch (state) {
                    case Ti2MeComponent.STATE_STOPPED: // stopped
                        Ti2Log.i(TAG, "Camsource::stopped:");
                        break;
                    case Ti2MeComponent.STATE_STARTED: // running
                        mIsComponentStarted.set(true);
                        break;
                    case Ti2MeComponent.STATE_STOPPING: // stopping
                        Ti2Log.i(TAG, "Camsource::stopping1:");
                        mIsComponentStarted.set(false);
                        break;
                }
                return 0;
            }

            @Override
            public int OnCommand(Ti2MeComponent comp, Ti2MeFormat format) {
                if (format == null){
                    Ti2Log.i(TAG, "OnCommand null");
                    return 0;
                }

                return (format.getInteger("reqCamsFps", 1) == 1) ? mCameraFPS : 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat format) {
                if (format == null){
                    Ti2Log.i(TAG, "OnConfigure null");
                    return 0;
                }

                try {
                    // A video count of 0 means there is nothing to configure.
                    int vicn = format.getInteger("vicn", 0);
                    Ti2Log.i(TAG, "OnConfigure video count : "+vicn);
                    if (vicn == 0) return 0;
                    int width = format.getInteger("widt", mRequestWidth_Front);
                    int height = format.getInteger("heig", mRequestHeight_Front);
                    // Forces landscape order so comparisons with the stored size do not depend on
                    // orientation; 480x640 becomes 640x480.
                    if (height > width) {
                        int tmp = height;
                        height = width;
                        width = tmp;
                    }

                    Ti2Log.i(TAG, "Configure width  : " + width + " height :"+height+", isCmaeraOpened: " + isCameraOpened());

                    // Current request for the active facing; both pairs hold the same values after
                    // any setPreviewSize call.
                    int cur_width = 0;
                    int cur_height = 0;
                    if (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        cur_width = mRequestWidth_Front;
                        cur_height = mRequestHeight_Front;
                    } else {
                        cur_width = mRequestWidth_Back;
                        cur_height = mRequestHeight_Back;
                    }

                    // Skips the change when the new size fits inside the current one and the video
                    // count is not 1, or when either dimension already matches. With a current
                    // 640x480: 1280x720 is applied; 320x240 is skipped for vicn 2 but applied for
                    // vicn 1; 640x360 is skipped because the width matches.
                    if (((width <=cur_width) && (height<=cur_height) && (vicn != 1)) || //가로, 세로 작은경우 또는 Video Count 1인 경우 체크 다같이
                        (width == cur_width) || (height == cur_height) ) {
                        //가로 혹은 세로 사이즈와 같은 경우
                        return 0;
                    }

                    Ti2Log.e(TAG, "Configure change width  :" + cur_width + "-> " + width + ","+ cur_height +"->" + height);

                    // Stores the new request; setPreviewSize ignores the facing and updates both
                    // pairs, so both branches have the same effect.
                    if( mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) { // back
                        setPreviewSize(CameraCharacteristics.LENS_FACING_BACK, width, height);
                    } else {
                        setPreviewSize(CameraCharacteristics.LENS_FACING_FRONT, width, height);
                    }

                    // Device Reset
                    if (isStarted() || isCameraOpened()) {
                        // A running or open camera only picks up the new size in setupCamera, so
                        // it is closed and reopened with the same preview setting.
                        Ti2Log.e(TAG, "Configure Camera Restarted");
                        CameraSource2.this.stop();
                        CameraSource2.this.start(isPreviewOn());
                    }
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent comp, int node, int free_count) {
                return -1;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent comp, int node, int index, int size, int flags, long ts, Ti2MeFormat format) {
                return -1;
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent comp, int node, int err) {
                return -1;
            }

            @Override
            public void OnOutBufferRelease(Ti2MeComponent comp, int node, int index) {
            }
        };

        // One output node, node 0; setupCamera later registers the frame buffers on it.
        mComponent = new Ti2MeComponent("CamSource2", comp_listener);
        mComponent.setOutNodes(1);

        // The start-up metadata carries the per-facing base rotation; push3 recomputes rotation
        // when the first frame is pushed, since mCameraConfigureChanged is set.
        int rotation = 0;
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
            rotation = mImgRotateBack;
        } else {
            rotation = mImgRotateFront;
        }

        mCameraConfigureChanged = true;
        mLastWidth = mPreviewWidth;
        mLastHeight = mPreviewHeight;

        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", rotation);
        format.setInteger("cseo", mCamSensorOrientation);
        format.setInteger("colf", mColorFormat);
        mComponent.setOutMeta(0, format);

        // Camera2 Controller
        mController = new CameraController(CameraController.CAM_API.CAMERA2);

        // The event thread is created only when setCameraDeviceStateCb supplies a callback.
        mLoopThread = null;

        Log.e("Ti2ME", "CameraSource2++");
    }

    private boolean CheckCameraCanOpened() {
        Ti2Log.i(TAG, "CheckCameraCanOpened - model : " + Build.MODEL);
        return false;
    }

    /**
     * Starts the event thread for the first non-null callback, swaps the callback in place on
     * later calls, and quits and drops the thread when given null, after which postEventMessage
     * does nothing.
     */
    private void EventHandler(ICameraDeviceStateCb callback) {
        if (callback != null) {
            if (mLoopThread == null) {
                mLoopThread = new EventLoopThread(callback);
                mLoopThread.start();
            } else {
                mLoopThread.callback = callback;
            }
        } else if (mLoopThread != null) {
            mLoopThread.quit();
            mLoopThread = null;
        }
    }

    /**
     * Posts a state message to the event thread; without one, the event is dropped.
     */
    private void postEventMessage(int msg, int arg1, int arg2) {
        if (mLoopThread != null) {
            Message message = mLoopThread.handler.obtainMessage(msg, arg1, arg2, null);
            mLoopThread.handler.sendMessage(message);
        }
    }
    /**
     * Camera2 calls these on mBackgroundHandler; each callback but onClosed updates mState and the
     * controller under mCameraStateLock and releases the permit taken in openCamera, and every one
     * forwards its event to the client through postEventMessage.
     */
    private CameraDevice.StateCallback mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            synchronized (mCameraStateLock) {
                mState = STATE_OPENED;
                Ti2Log.i(TAG, "onOpened device id :" + cameraDevice.getId() + ", "+cameraDevice.toString());
                // Opening is complete, so the permit taken in openCamera is given back before the
                // session is built.
                CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
                // createPreviewSession reads mCameraDevice, so the device must be stored before
                // that call.
                mCameraDevice = cameraDevice;
                mController.setState(mState);
                mController.setCameraDevice(mCameraDevice);

                // start preview
                createPreviewSession();
                postEventMessage(MSG_STATE_OPENED, 0, 0);
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            Ti2Log.i(TAG, "onDisconnected id : " + cameraDevice.getId());
            synchronized (mCameraStateLock) {
                mState = STATE_CLOSED;
                mController.setState(mState);
                CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
                closeCaptureSession();
                cameraDevice.close();
                closeImageReader();
                mCameraDevice = null;
                postEventMessage(MSG_STATE_DISCONNECTED, 0, 0);
            }
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            Ti2Log.e(TAG, "onError :" + error);
            synchronized (mCameraStateLock) {
                mState = STATE_CLOSED;
                mController.setState(mState);
                CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
                closeCaptureSession();
                if (cameraDevice != null) {
                    cameraDevice.close();
                    mCameraDevice = null;
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", cameraDevice is closed.");
                }
                closeImageReader();

                switch (error) {
                case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE: // API or HW Level Error
                    Ti2Log.e(TAG, "onError id:" + cameraDevice.getId() + ", ERROR_CAMERA_DEVICE=" + error);
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED: // Policy Error
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", ERROR_CAMERA_DISABLED="+error);
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE: // Other App
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", ERROR_CAMERA_IN_USE="+error);
                    break;
                case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE: // cameraservice died
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", ERROR_CAMERA_SERVICE="+error);
                    break;
                case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", ERROR_MAX_CAMERAS_IN_USE="+error);
                    break;
                default:
                    Ti2Log.e(TAG, "onError id:"+cameraDevice.getId()+", Unknown code="+error);
                    break;
                }

                postEventMessage(MSG_STATE_ERROR, error, 0);
            }
        }

        @Override
        public void onClosed(CameraDevice cameraDevice) {
            Ti2Log.i(TAG, "onClosed");
            mCameraDevice = null;
            postEventMessage(MSG_STATE_CLOSED, 0, 0);
        }
    };

    private void YUV420ToNV12(Image image, byte[] nv12) {
        ByteBuffer buffer0 = image.getPlanes()[0].getBuffer();
        ByteBuffer buffer1 = image.getPlanes()[1].getBuffer();
        ByteBuffer buffer2 = image.getPlanes()[2].getBuffer();

        int offset = 0;
        int size0 = buffer0.remaining();
        int size1 = buffer1.remaining();
        buffer2.remaining();

        buffer0.get(nv12, offset, size0);

        offset += size0;

        buffer1.get(nv12, offset, size1);
    }


    /**
     * Used when luma rows have no padding: copies plane 0 whole, then, when chroma samples sit one
     * per byte (pixel stride 1), plane 1 followed by plane 2, giving the planar Y, U, V order that
     * onImageAvailable labels I420. With a larger chroma pixel stride, plane 1 is skipped and only
     * the bytes remaining in plane 2 follow the luma.
     */
    private void YUV420ToNV21(Image image, byte[] nv21) {
        ByteBuffer buffer0 = image.getPlanes()[0].getBuffer();
        ByteBuffer buffer1 = image.getPlanes()[1].getBuffer();
        ByteBuffer buffer2 = image.getPlanes()[2].getBuffer();
        int pixel_stride = image.getPlanes()[1].getPixelStride();

        int offset = 0;
        int size0 = buffer0.remaining();
        int size1 = buffer1.remaining();
        int size2 = buffer2.remaining();

        buffer0.get(nv21, offset, size0);
        offset += size0;

        if (pixel_stride == 1) {
            buffer1.get(nv21, offset, size1);
            offset += size1;
        }
        buffer2.get(nv21, offset, size2);
    }

    /**
     * Builds NV21 from planes whose rows carry padding, reading only the crop rectangle: luma rows
     * fill the front, V samples (plane 2) go to even offsets from width*height and U samples
     * (plane 1) to the odd offsets after them. For a 640x480 crop, luma fills 307200 bytes, V
     * lands at 307200, 307202 and so on, U at 307201, 307203, ending at 460799.
     */
    private void YUV420PaddingToNV21(Image image, byte[] nv21) {
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        int pixelStride = 1;

        for (int i = 0; i < planes.length; i++) {
            if (i == 0) {
                offset = 0;
                pixelStride = 1;
            } else if (i == 1) {
                offset = width * height + 1;
                pixelStride = 2;
            } else if (i == 2) {
                offset = width * height;
                pixelStride = 2;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelSize = planes[i].getPixelStride();

            // Chroma planes are half size in both directions, so their width, height and crop
            // origin are shifted right by one.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Starts at the crop's top-left sample: rowStride bytes per row and pixelSize bytes
            // per sample.
            buffer.position(rowStride * (crop.top >> shift) + pixelSize * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Fast path for luma with packed samples: the row is copied straight into the
                // output.
                if (pixelStride == 1 && pixelSize == 1) {
                    length = w;
                    buffer.get(nv21, offset, length);
                    offset += length;
                } else {
                    // A strided row ends at its last sample, so only (w-1)*pixelSize+1 bytes are
                    // read; with w 320 and pixel stride 2 that is 639 bytes, and every
                    // pixelSize-th byte is then written into nv21 two bytes apart.
                    length = (w - 1) * pixelSize + 1;

                    buffer.get(mRowStrideBuffer, 0, length);
                    for (int col = 0; col < w; col++) {
                        nv21[offset] = mRowStrideBuffer[col * pixelSize];
                        offset += pixelStride;
                    }
                }
                // Skips the padding to the next row start; the skip is left out after the final
                // row, where moving the position by a full stride could pass the buffer's limit
                // and throw.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
    }

    /**
     * Runs on mBackgroundHandler for each frame the ImageReader produces: converts the newest
     * image into mFrameBuffer, pushes it to the component when it is running, and passes it to the
     * preview callback.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // acquireLatestImage drops older queued images, so a slow consumer skips frames
            // instead of stalling the reader, which holds at most two.
            Image image = imageReader.acquireLatestImage();
            if (image == null) {
                Ti2Log.w(TAG, "onImageAvailable: image is null");
                return;
            }

            Image.Plane[] planes = null;
            // Frames arriving after closing are released unprocessed; every acquired image has to
            // be closed or the reader runs out of buffers.
            if( mState == STATE_CLOSED) {
                image.close();
                return;
            }
            // sometimes it's like this : java.lang.RuntimeException: Step was already used to derive previous steps
            // catch it
            try {
                planes = image.getPlanes();
            } catch(RuntimeException e) {
                Ti2Log.w(TAG, "RuntimeException: " + e);
                planes = null;
            }

            if(planes==null || planes.length <=0) {
                Ti2Log.w(TAG, "onImageAvailable: planes is null");
                image.close();
                return;
            }

            // get camera frame
            int w = image.getWidth();
            int h = image.getHeight();
            int line_padding = planes[0].getRowStride();
            int pixel_stride = planes[0].getPixelStride();
            int nv21_pixel_stride = planes[1].getPixelStride();
            // Padding is the gap between the luma row stride and the bytes the pixels use: a
            // 640-wide image with stride 640 gives 0, with stride 704 gives 64.
            int padding = line_padding - pixel_stride*w;
            String colorFormat = "NV21";

            // I420 is chosen only when chroma is planar (pixel stride 1) and rows are unpadded,
            // the case in which YUV420ToNV21 writes Y, U and V planes one after another.
            if (mCameraConfigureChanged && nv21_pixel_stride == 1 && padding == 0) {
                colorFormat = "I420";
                mColorFormat = Ti2MeFormat.ColorFormat.I420; //(int)'I','4','2','0';
            } else {
                colorFormat = "NV21";
                if (mCameraConfigureChanged) mColorFormat = Ti2MeFormat.ColorFormat.NV21; // (int)'N','V','2','1';
            }

            // Padded images go through the crop-aware copier, which always interleaves chroma as
            // NV21; unpadded images use the straight plane copy.
            if( padding == 0) {
                YUV420ToNV21(image, mFrameBuffer);
            } else {
                YUV420PaddingToNV21(image, mFrameBuffer);
            }

            // The image is closed before the push so the reader can reuse it; the frame data now
            // lives in mFrameBuffer.
            image.close();

            // Outside this state the frame is not pushed, but the ring index below still advances
            // and the preview callback still fires.
            int state = mComponent.getState();
            if (state == 2) { // running
                if (mCameraConfigureChanged) Ti2Log.w(TAG, "mColorFormat:" + colorFormat + ", rowPadding:" + padding);
                // Rewind so put writes from the start; setupCamera sizes each direct buffer
                // exactly like mFrameBuffer, so the whole frame fits.
                mCameraBuffer[cameraBuffer_cb_Idx].rewind();
                mCameraBuffer[cameraBuffer_cb_Idx].put(mFrameBuffer);
                push3(cameraBuffer_cb_Idx);
            }

            // Wraps after CALLBACK_BUFFERS_COUNT slots: 0, 1, 2, 3, 0 and so on.
            cameraBuffer_cb_Idx++;
            if( cameraBuffer_cb_Idx >= CALLBACK_BUFFERS_COUNT)
                cameraBuffer_cb_Idx =0;

            if (mPreviewCb != null) mPreviewCb.onPreviewBuffer(mFrameBuffer, w, h);
        } //end of onImageAvailable
    };

    /**
     * Pushes output buffer idx to node 0 with a microsecond timestamp and the full frame size.
     * Synchronized so metadata updates and the frame counters of two calls do not interleave.
     */
    public synchronized int push3(int idx) {
        long now = System.nanoTime();
        now /= 1000; // ns to us

        // Metadata is republished before the frame whenever the configuration flag is set or the
        // chosen size differs from the last announced one, so the consumer sees the new format
        // before the first buffer in it.
        if (mCameraConfigureChanged || mLastWidth != mPreviewWidth || mLastHeight != mPreviewHeight) {
            int rotation = 0;
            // Back camera subtracts the image rotation and front adds it; with back base 90 and
            // image rotation 0 the result is 90, and the +360 keeps the back value non-negative
            // before the modulo.
            if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                rotation = (mImgRotateBack - mImageRotation + 360) % 360;
            } else {
                rotation = (mImgRotateFront + mImageRotation ) % 360;
            }

            // Cleared before announcing, which also freezes mColorFormat until the next
            // configuration change.
            mCameraConfigureChanged = false;

            mLastWidth = mPreviewWidth;
            mLastHeight = mPreviewHeight;

            Ti2MeFormat format = new Ti2MeFormat();
            format.setInteger("widt", mLastWidth);
            format.setInteger("heig", mLastHeight);
            format.setInteger("Irot", rotation);
            
            // Sensor orientation is re-read for the current facing each time; a -1 from a failed
            // lookup leaves the key out.
            mCamSensorOrientation = getCameraSensorOrientation(mCameraFacing);
            if( mCamSensorOrientation >= 0) format.setInteger("cseo", mCamSensorOrientation);

            format.setInteger("colf", mColorFormat);

            Ti2Log.i(TAG, "====================> setOutMeta face:" + mCameraFacing + ", w:" + mLastWidth + ", h:" + mLastHeight + ", mdegree:"+rotation+", mImageRotation:"+mImageRotation);
            mComponent.setOutMeta(0, format);

            mComponent.pushOutError(0, -1112);
        }

        producer_frame++;
        // Logs once every 2*mCameraFPS frames, at frames 1, 61, 121 for 30 fps; the first log
        // reports zero frames and zero time because the previous values are still 0, later ones
        // the frames and milliseconds since the last log.
        if ((producer_frame % (mCameraFPS*2)) == 1) { //실제 확인용
            long currentTime = System.currentTimeMillis();
            long dt;
            if (producer_time != 0) dt = (currentTime - producer_time);
            else dt = 0;
            producer_time = currentTime;

            long df = producer_frame;
            if (producer_frame_prev != 0) df = producer_frame - producer_frame_prev;
            else df = 0;
            producer_frame_prev = producer_frame;

            Ti2Log.i(TAG, "push3 w:" + mLastWidth + ", h:" + mLastHeight +", state:" + mComponent.getState()+", frame:" + df+ ", time:" + dt);
        }

        // Returns the component's result; each push reports the full width*height*3/2 size
        // whatever the color format.
        return mComponent.pushOutBuffer(0, idx, 0, mCameraBufferSize, now);
    }

    /**
     * Blocks until the open/close permit is free, gives an opening or opened device up to 50 ms
     * for startPreview to notify, then closes session, request builder, device and reader in that
     * order under the state lock. The background thread is stopped and the permit returned in
     * finally, so both happen even when interrupted.
     */
    private void closeCamera() {
        try {
            CameraOpenCloseLock.acquireLock(mCameraOpenCloseLock);

            synchronized (mCameraStateLock) {
                Ti2Log.i(TAG, "closeCamera mCameraId: " + mCameraId+", mCameraFacing: " + mCameraFacing + ", state : " + mState + ", tid:" + Thread.currentThread().getId());

                // startPreview calls notifyAll on this lock after setting the repeating request,
                // which ends the wait early; otherwise it times out after 50 ms. wait releases the
                // lock meanwhile, so the background thread can enter startPreview.
                if (mState == STATE_OPENED || mState == STATE_OPENING)
                    try {
                        mCameraStateLock.wait(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                mState = STATE_CLOSED;
                mController.setState(mState);

                // The session, which targets the reader's surface, is closed before the device
                // that created it, and the reader last.
                closeCaptureSession();

                mCaptureRequestBuilder = null;

                mController.setCaptureRequestBuilder(null);

                closeCameraDevice();
                closeImageReader();
            }
        }
        catch (InterruptedException e) {
            Ti2Log.e(TAG, "Interrupted while trying to lock camera closing.");
            e.printStackTrace();
        } finally {
            // Stopping the background thread joins it, so device or image callbacks already due
            // finish before the permit is released.
            stopBackgroundThread();
            CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
        }
    }

    /**
     * Also clears the controller's device reference so it does not keep a closed device.
     */
    private void closeCameraDevice() {
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
            mController.setCameraDevice(mCameraDevice);
        }
    }

    /**
     * The field is nulled and the controller informed even when close throws, so a failed close
     * never leaves a stale session behind.
     */
    private void closeCaptureSession() {
        if (mCaptureSession != null) {
            try {
                mCaptureSession.close();
            } catch (Exception e) {
                Ti2Log.w(TAG, "Could not close capture session " + e);
            } finally {
                mCaptureSession = null;
                mController.setCameraCaptureSession(mCaptureSession);
            }
        }
    }

    private void closeImageReader() {
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Null-tolerant membership test for optional int[] characteristics such as the available AF
     * modes.
     */
    private static boolean contains(int[] modes, int mode) {
        if (modes == null) {
            return false;
        }
        for (int i : modes) {
            if (i == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onOpened with the state lock held: builds a preview-template request targeting
     * the ImageReader surface and, when preview is on and the Surface is valid, the preview
     * Surface too, then asks for a session whose onConfigured continues in startPreview. Access
     * and argument errors are only printed, leaving the device open without a session.
     */
    private void createPreviewSession() {
        Ti2Log.d(TAG, "create preview session");
        if (mCameraDevice == null) {
            Ti2Log.w(TAG, "mCameraDevice is null");
            return;
        }

        // The reader is created in setupCamera; without a valid reader surface there is nothing to
        // capture into, so no session is made.
        if (mImageReader == null || !mImageReader.getSurface().isValid()) {
            Ti2Log.w(TAG, "captureRequest mImageReader is null");
            return;
        }

        try {
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mController.setCaptureRequestBuilder(mCaptureRequestBuilder);
            List<Surface> surfaceList = new ArrayList<Surface>(2);
            // A missing or invalid preview Surface is tolerated: the session then has the reader
            // as its only output.
            if(mPreviewSurface == null) {
                Ti2Log.w(TAG, "local preview surface was null");
            }
            else if (!mPreviewSurface.isValid()) {
                Ti2Log.e(TAG, "local preview surface was not valid");
            }
            else {
                if (mPreviewOn) {
                    mCaptureRequestBuilder.addTarget(mPreviewSurface);
                    surfaceList.add(mPreviewSurface);
                }
            }

            // virtual camera source
            mCaptureRequestBuilder.addTarget(mImageReader.getSurface()); // connected slot
            // The reader surface is always both a request target and a session output; any surface
            // a request targets must be among the session's outputs.
            surfaceList.add(mImageReader.getSurface());

            // Session callbacks run on mBackgroundHandler, the same thread as the device
            // callbacks.
            mCameraDevice.createCaptureSession(surfaceList, mCaptureSessionCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private boolean getAEmodeAuto() {
        return mAEModeAuto;
    }

    /**
     * Returns SENSOR_ORIENTATION of the first camera whose lens facing equals face, or -1 if none
     * matches or the list cannot be read. It reassigns mCameraManager from the Context on each
     * call.
     */
    private Integer getCameraSensorOrientation(int face) {
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (final String cameraId : mCameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == face) {
                    Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    Ti2Log.i(TAG, "getCameraSensorOrient : facing "+facing+ "orientiation "+sensorOrientation);
                    return sensorOrientation;
                }
            }
            Ti2Log.e(TAG, "Error not find camera id "+face);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private boolean getFlashOn() {
        return mFlashOn;
    }
    /**
     * Returns the maximum digital zoom of mCameraId, or 0 when the characteristics or the key are
     * unavailable.
     */
    private float getMaxZoom() {
        CameraCharacteristics cameraCharacteristics = null;
        try {
            cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if ( cameraCharacteristics == null  || cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) == null) {
            return 0;
        }
        return cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    }

    private Rect zoomCropPreview = null;

    /**
     * Builds a crop rectangle centred in the active array that shows 1/scale of its width and
     * height, rounded down to a multiple of 4. Adding the 128 margin, clearing the low two bits
     * and removing the margin rounds down because 128 is itself a multiple of 4. Example: a
     * 4000x3000 array at scale 1.5 gives 2666+128=2794, cleared to 2792, minus 128 = 2664 wide and
     * 2000 high, so the rect is (668, 500, 3332, 2500).
     */
    private Rect getZoomRect(float scale) {
        CameraCharacteristics cameraCharacteristics = null;
        try {
            cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        // calc zoom rect
        int sensor_width = rect.width();
        int sensor_height = rect.height();
        int margin_width = 128;
        int margin_height = 128;
        int crop_width_scale = (int) (sensor_width / scale) + margin_width;
        int crop_height_scale = (int) (sensor_height / scale) + margin_height;

        // align to multiple of 4
        crop_width_scale -= (crop_width_scale & 3);
        crop_height_scale -= (crop_height_scale & 3);

        crop_width_scale -= margin_width;
        crop_height_scale -= margin_height;

        int crop_left = (sensor_width - crop_width_scale) / 2;
        int crop_top = (sensor_height - crop_height_scale) / 2;

        int crop_right = (sensor_width + crop_width_scale) / 2;
        int crop_bottom = (sensor_height + crop_height_scale) / 2;

        Rect zoom = new Rect(crop_left, crop_top, crop_right, crop_bottom);
        return zoom;
    }

    /**
     * Base rotations set by setDeviceRotation; mImgRotateBack and mImgRotateFront are these plus
     * any camera rotation, and push3 and the metadata read the latter.
     */
    private int mImgRotateBack_0 = 90;
    private int mImgRotateFront_0 = 270;
    private int mImgRotateBack = 90;
    private int mImgRotateFront = 270;

    private boolean chk_cam_last_result = true;
    private long chk_cam_last_ts = 0L;
    public int frameCount = 0;
    public long frameTime = 0;

    /**
     * Frame-rate window helper returning {window start ms, frame count}. A zero start opens a
     * window now; once at least a second has passed the count is logged with prefix and the window
     * restarts at 0, otherwise the count grows by one. Example: a window 1200 ms old with count 29
     * logs 29 and returns the current time and 0.
     */
    public static Object[] initFPSNew(String prefix, long started_ts, int frameCount) {
        Object[] res = new Object[2];

        if (started_ts == 0) {
            res[0] = System.currentTimeMillis();
            res[1] = frameCount + 1;
        } else {
            double delta = (System.currentTimeMillis() - started_ts) / 1000.0;
            if (delta >= 1.0) {
                Ti2Log.d(TAG, prefix + frameCount);
                res[0] = System.currentTimeMillis();
                res[1] = 0;
            } else {
                res[0] = started_ts;
                res[1] = frameCount + 1;
            }
        }

        return res;
    }

    /**
     * Applies per-model rotation overrides keyed on Build.MODEL or Build.DEVICE before each open;
     * the first matching branch wins, and it returns 0 in every case.
     */
    private int setDeviceProperties() {
        int rotation = mPreviewRotation;
        // The radio-phone flag forces the same 180-degree shift as the listed models; with base
        // rotations 90 and 270 this gives back 270 and front 90.
        if (Build.MODEL.equals("msm8974") || Build.MODEL.equals("AP600") || mIsRadioPhone) {
            setCameraRotation(180);
        } else  if (Build.MODEL.equals("LG-V700n")) {
            setCameraRotation(0);
        } else  if (Build.MODEL.equals("LEX L10ig")) {
            // Copies the current back rotation into the front one instead of shifting both.
            mImgRotateFront = mImgRotateBack;
        } else  if (Build.MODEL.equals("SMT660")) {
            setCameraRotation(90);
        } else  if (Build.MODEL.equals("MODTV-X")) {
            setCameraRotation(270);
        } else if (Build.MODEL.startsWith("Nexus 6P") || Build.MODEL.contains("angler")) {
            // Only the front rotation is flipped: the default front base of 270 becomes 90.
            mImgRotateFront = (mImgRotateFront_0 + 180) % 360;
        } else if (Build.MODEL.equals("AP601")) {
            mImgRotateFront = (mImgRotateFront_0 + 180) % 360;
            mImgRotateBack = (mImgRotateBack_0 + 180) % 360;
        } else if (Build.MODEL.equals("AP610")) {
            mImgRotateFront = (mImgRotateFront_0 + 0) % 360;
            mImgRotateBack = (mImgRotateBack_0 + 180) % 360;

            mCameraConfigureChanged = true;
            Ti2Log.i(TAG,"AMT 610 degree:" + rotation + ", RotateFront:" + mImgRotateFront + ", RotateBack: " + mImgRotateBack + ", IsChanged :" + mCameraConfigureChanged );
        } else if (Build.MODEL.equals("PDC760")) {
            mCameraConfigureChanged = true;
            Ti2Log.i(TAG,"PDC760 degree:" + rotation + ", RotateFront:" + mImgRotateFront + ", RotateBack: " + mImgRotateBack + ", IsChanged :" + mCameraConfigureChanged );
        } else if (android.os.Build.DEVICE.equals("DSJ-HYTI6") || Build.MODEL.equals("EV880")) {
            mImgRotateBack = 0;
        }
        return 0;
    }

    /**
     * Starts an asynchronous open: returns -1 if already open or on failure, and 0 once the
     * request is submitted, the real outcome arriving in mCameraDeviceStateCallback. The permit
     * taken here is released by that callback, or by the catch blocks on failure.
     */
    private synchronized int openCamera(int facing) {
        if (isCameraOpened()) {
            Ti2Log.w(TAG, "cam_state : already CAM_OPEN : " + mState);
            return -1;
        }

        try {
            // Waits up to 2.5 s for a close still in progress; on timeout it only logs and goes on
            // with the open.
            if (!CameraOpenCloseLock.tryAcquireLock(mCameraOpenCloseLock,2500,
                    TimeUnit.MILLISECONDS)) {
                Ti2Log.e(TAG, "Time out waiting to lock camera opening.");
            }
            // 1 is STATE_OPENING, so isCameraOpened reports true from here on.
            mState = 1;

            Ti2Log.d(TAG, "openCamera facing:" + facing + ", tid:" + Thread.currentThread().getId());

            // config camera rotation
            int rc = setDeviceProperties();
            if (rc != 0 ) return rc;

            // The background thread must exist before setupCamera, which registers the reader
            // listener on mBackgroundHandler, and before CameraManager.openCamera, which delivers
            // device callbacks there.
            startBackgroundThread();
            setupCamera();

            // Uses the id setupCamera just selected for the current facing.
            mCameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            // Failures give the permit back and run stopPreview, which resets state through
            // closeCamera and marks the configuration changed.
            CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
            stopPreview();
            e.printStackTrace();
            return -1;
        } catch (SecurityException e) {
            CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
            stopPreview();
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            CameraOpenCloseLock.releaseLock(mCameraOpenCloseLock);
            stopPreview();
            Ti2Log.e(TAG, "Interrupted while trying to lock camera opening.");
            e.printStackTrace();
            return -1;
        }
        return 0; // open camera
    }

    /**
     * Closing the camera is the whole pause; resumeCamera reopens it.
     */
    public void pauseCamera() {
        stopPreview();
    }

    /**
     * Republishes the start-up metadata with the current size and base rotation before reopening;
     * push3 refreshes it on the first pushed frame because mCameraConfigureChanged is set.
     */
    public void resumeCamera() {
        int rotation = 0;
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
            rotation = mImgRotateBack;
        } else {
            rotation = mImgRotateFront;
        }

        mCameraConfigureChanged = true;
        mLastWidth = mPreviewWidth;
        mLastHeight = mPreviewHeight;

        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", rotation);
        format.setInteger("cseo", mCamSensorOrientation);
        format.setInteger("colf", mColorFormat);
        mComponent.setOutMeta(0, format);

        openCamera(mCameraFacing);
    }
    private void setFlashOn(boolean flashOn) {
        if (mFlashOn != flashOn) {
            mFlashOn = flashOn;
            setupFlashOn();
            try {
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a 0..1 zoom input onto scale 1..2, with anything at or below 0 meaning no zoom, caps it
     * at the camera's maximum digital zoom, and applies the crop to the repeating request when a
     * builder exists. Example: 0.5 becomes 1.5, and with a maximum of 4 it stays 1.5.
     */
    private void setZoom(float scale) {
        float maxDigitalZoom = getMaxZoom();
        if(! (scale <= 0)) scale = scale + 1; // 0~1 => 1~2
        else scale = 1;
        if( scale >= maxDigitalZoom) scale = maxDigitalZoom;
        Ti2Log.i(TAG, "getMaxZoom's scale value is " + maxDigitalZoom + ", setZoom(" + scale+")");

        zoomCropPreview = getZoomRect(scale);

        if (mCaptureRequestBuilder != null) {
            mCaptureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomCropPreview);
            try {
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, mBackgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Auto mode leaves exposure to the camera; manual mode turns AE off and fixes the exposure
     * time below at the highest sensitivity the sensor reports.
     */
    private void setupAEMode() {
        if(mAEModeAuto) {
            Ti2Log.d(TAG, "AE_MODE_ON");
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        } else {
            Ti2Log.d(TAG, "AE_MODE_OFF & setupISO.");
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);

            int max = 0;
            int min = 0;
            Range<Integer> sensitivityRange = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            max = sensitivityRange.getUpper();
            min = sensitivityRange.getLower();
            Ti2Log.d(TAG, "setupISO max("+max+") to min("+min+")");

            long exposureValue = 200000000L; // 200ms

            mCaptureRequestBuilder.set(    CaptureRequest.SENSOR_EXPOSURE_TIME, exposureValue);
            mCaptureRequestBuilder.set(    CaptureRequest.SENSOR_SENSITIVITY, max);
        }
    }

    /**
     * Acts only when the mode actually changes, then resubmits the repeating request without a
     * capture callback.
     */
    private void setupISO(boolean aeModeAuto) {
        if (mAEModeAuto != aeModeAuto) {
            mAEModeAuto = aeModeAuto;
            setupAEMode();

            try {
                mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a fixed [fps, fps] AE target range and returns the chosen rate, or 0 when no
     * characteristics are loaded yet. A range containing mCameraFPS keeps that rate; otherwise a
     * request below every lower bound gets the smallest lower bound, and anything else falls back
     * to DEFAULT_FPS. With ranges [15,15], [7,30], [30,30]: 24 gives [24,24], 5 gives [7,7], 60
     * gives [30,30].
     */
    private int setupAdaptFpsRange() { // fps adaptive range
        if (mCharacteristics == null) return 0;

        Range<Integer> fpsRange = null;
        Range<Integer>[] availableYuvFpsRanges;
        availableYuvFpsRanges = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Ti2Log.i(TAG, "frame control range: " + Arrays.toString(availableYuvFpsRanges));
        boolean found = false;
        int min_fps = 0;
        if (availableYuvFpsRanges != null) {
            for (Range<Integer> fps : availableYuvFpsRanges) {
                int min = fps.getLower();
                int max = fps.getUpper();
                // Lowest lower bound seen so far; the loop only stops early on a match, so
                // whenever this value is used it covers every range.
                if (min_fps == 0 || min < min_fps) min_fps = min;

                if (min <= mCameraFPS && mCameraFPS <= max) {
                    found = true;
                    break;
                }
            }
            if (found) {
                fpsRange = new Range<>(mCameraFPS, mCameraFPS);
            } else if (mCameraFPS < min_fps) { // requested fps below the lowest supported fps
                fpsRange = new Range<>(min_fps, min_fps);
            } else {
                fpsRange = new Range<>(DEFAULT_FPS, DEFAULT_FPS);
                Ti2Log.i(TAG, "fps:" + mCameraFPS + " is out of range. set to default fps " + DEFAULT_FPS);
            }
        }
        Ti2Log.i(TAG, "FPS Range Seleted:" + fpsRange);
        // The chosen rate becomes mCameraFPS, which also sets push3's log interval and OnCommand's
        // answer.
        mCameraFPS = fpsRange.getUpper();
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);

        return mCameraFPS;
    }

    /**
     * Selects the first camera whose lens facing equals mCameraFacing, also accepting one that
     * reports no facing, chooses its output size and allocates everything sized from it: the
     * ImageReader, the frame and row scratch buffers and the four component buffers. It then
     * records the characteristics and id and returns; if no camera matches, nothing is allocated.
     */
    private void setupCamera() {
        try {
            String[] cameraIdList = mCameraManager.getCameraIdList();
            for (String id : cameraIdList) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);

                Ti2Log.d(TAG, "cameraId:" + id + ", supported hardware level:" + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Ti2Log.d(TAG, "facing:"+facing+", mCameraFacing:"+mCameraFacing);
                if (facing != null) {
                    if (facing != mCameraFacing) {
                        continue;
                    }
                }
                StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                Size[] videoSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
                for (Size vsize : videoSizes) {
                    Ti2Log.d(TAG, String.format("resolution Video Sizes(%d, %d)", vsize.getWidth(), vsize.getHeight()));
                }

                // The request pair for the active facing is the target passed to
                // chooseOptimalSize.
                int queryWidth;
                int queryHeight;
                if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    queryWidth = mRequestWidth_Back;
                    queryHeight = mRequestHeight_Back;
                } else {
                    queryWidth = mRequestWidth_Front;
                    queryHeight = mRequestHeight_Front;
                }

                // Candidates are the SurfaceTexture output sizes of the map; see chooseOptimalSize
                // for the rule.
                mPreviewSize = chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class), queryWidth, queryHeight);

                Ti2Log.d(TAG, "requestWidth:" + queryWidth + ", requestHeight:" + queryHeight);
                Ti2Log.d(TAG, "mPreviewSize.getWidth():" + mPreviewSize.getWidth() + ", mPreviewSize.getHeight():" + mPreviewSize.getHeight());

                // for Virtual Camera source
                mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
                // The YUV_420_888 reader holds at most two images and delivers them on the
                // background thread; it is the capture target that feeds the component.
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);

                mPreviewWidth = mPreviewSize.getWidth();
                mPreviewHeight = mPreviewSize.getHeight();

                // Three halves of the pixel count fits one 4:2:0 frame: 640x480 gives 460800
                // bytes.
                mCameraBufferSize = ((mPreviewSize.getWidth() * mPreviewSize.getHeight()) *3/2);

                mCameraBuffer = new ByteBuffer[CALLBACK_BUFFERS_COUNT];
                mFrameBuffer = new byte[mCameraBufferSize];
                // The scratch row must hold one strided chroma row of (width/2-1)*2+1 bytes; half
                // the width aligned to 16 plus the full width covers that, e.g. 320+640=960 bytes
                // for 640 wide.
                int strudeY = ALIGN(mPreviewWidth/2, 16) + mPreviewWidth;
                mRowStrideBuffer = new byte[strudeY];
                for(int i=0; i< CALLBACK_BUFFERS_COUNT ; i++)
                    mCameraBuffer[i] = ByteBuffer.allocateDirect(mCameraBufferSize);

                // Registers the four direct buffers as node 0 outputs; push3 refers to them by
                // index.
                mComponent.registOutBuffers(mCameraBuffer, 0);

                mCharacteristics = characteristics;
                mCameraId = id;
                mController.setCameraId(mCameraId);

                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rounds x up to a multiple of a, which must be a power of two: ALIGN(320,16)=320,
     * ALIGN(330,16)=336.
     */
    private static int ALIGN( int x, int a ){
        return( ( x + (a-1) ) & ~( a - 1 ) );
    }

    /**
     * Uses continuous-picture autofocus when supported and plain auto otherwise, and sets no AF
     * mode for a fixed-focus lens, which Camera2 reports as a minimum focus distance of 0; a
     * missing value is treated the same way.
     */
    private void setupControlFocus(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        Float minima = mCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        boolean noAFRun = (minima == null || minima == 0);
        Ti2Log.d(TAG, "setupControlFocus noAFRun:"+noAFRun);

        if (!noAFRun) {
            // If there is a "continuous picture" mode available, use it, otherwise default to AUTO.
            Ti2Log.d(TAG, "get supported AutoFocus mode:" + Arrays.toString(mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)));
            if (contains(mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                Ti2Log.d(TAG, "control AF Mode: Continuous Picture");
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            } else {
                Ti2Log.d(TAG, "control AF Mode: Auto");
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            }
        }
    }
    /**
     * Torch keeps the flash lit for the whole preview; only the builder changes, so callers
     * resubmit the request afterwards.
     */
    private void setupFlashOn() {
        if (mFlashOn) {
            mCaptureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            mCaptureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /**
     * Stops any previous thread first so only one background looper exists at a time.
     */
    private void startBackgroundThread() {
        stopBackgroundThread();
        mBackgroundHandlerThread = new HandlerThread("Camera2VideoImage");
        mBackgroundHandlerThread.start();
        mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
    }

    /**
     * Runs on the background thread from onConfigured: stores the session, applies frame rate,
     * focus, exposure and flash to the builder made in createPreviewSession, starts the repeating
     * request and wakes a closeCamera waiting on the lock. The controller and client are then told
     * about the session, and the resolution callback fires outside the lock.
     */
    private void startPreview(CameraCaptureSession session) {
        synchronized (mCameraStateLock) {
            mCaptureSession = session;
            if (mCaptureSession == null) {
                Ti2Log.w(TAG, "mCaptureSession is null");
            }
            // A device closed meanwhile leaves nothing to start; the session is still stored so
            // closeCaptureSession can close it.
            if (mCameraDevice == null) {
                Ti2Log.w(TAG, "mCameraDevice is null");
                return;
            }

            if (mImageReader == null || !mImageReader.getSurface().isValid()) {
                Ti2Log.w(TAG, "captureRequest mImageReader is null or invalid");
                return;
            }

            try {
                // setupAdaptFpsRange also updates mCameraFPS to the rate actually set.
                setupAdaptFpsRange(); // for all camera

                setupControlFocus(mCaptureRequestBuilder);
                setupAEMode();
                setupFlashOn();

                Ti2Log.w(TAG, "startPreview : Repeating Request");
                // A failure here is only printed; the controller update and MSG_STATE_START below
                // still happen.
                session.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);

                mCameraStateLock.notifyAll();

                mState = STATE_PREVIEW;
                mController.setState(mState);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            mController.setCameraCaptureSession(mCaptureSession);
            Ti2Log.i(TAG, "onStarted");
            postEventMessage(MSG_STATE_START, 0, 0);
        }

        if( mCameraResolutionCb != null) mCameraResolutionCb.onResolutionChanged(mPreviewWidth, mPreviewHeight);
    }
    /**
     * quitSafely lets messages already due finish and join waits for the thread to end; the fields
     * are cleared only after a successful join.
     */
    private void stopBackgroundThread() {
        if (mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
                mBackgroundHandlerThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The configuration is always marked changed, so frames after a reopen republish metadata.
     */
    private void stopPreview() {
        Ti2Log.i(TAG, "stop preview");
        closeCamera();
        mCameraConfigureChanged = true;
    }

    /**
     * Prefers the smallest size at least as large as the request in both dimensions, else the
     * largest smaller one. With 1920x1080, 1280x720, 640x480 and 320x240: a 640x480 request gets
     * 640x480, 1000x1000 gets 1920x1080, and 2000x2000 also gets 1920x1080 as the largest of the
     * too-small sizes.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height) {
        List<Size> bigEnough = new ArrayList<Size>();
        List<Size> notBigEnough = new ArrayList<Size>();
        for (Size option : choices) {
            if (option.getWidth() >= width && option.getHeight() >= height) bigEnough.add(option);
            else notBigEnough.add(option);
        }

        if (bigEnough.size() > 0)
            return Collections.min(bigEnough, new SizeAreaComparator());
        else if (notBigEnough.size() > 0)
            return Collections.max(notBigEnough, new SizeAreaComparator());
        else {
            Ti2Log.e(TAG, "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    /**
     * ICameraSource Interfaces
     */

    @Override
    public synchronized ICameraSource getCamera() {
        return this;
    }

    @Override
    public CameraController getCameraController() {
        return mController;
    }

    @Override
    public int getCameraFacing() {
        return mCameraFacing;
    }

    @Override
    public String getCompName() {
        return mComponent.getCompName();
    }

    /**
     * Needed before start: openCamera and setupCamera use the CameraManager fetched here, and the
     * session and capture callbacks created here are passed to Camera2 later.
     */
    @Override
    public void initialize(Context context) {
        mContext = context;
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        mCaptureSessionCallback = new SessionStateCallback();
        mCaptureCallback = new CaptureErrorCallback();
    }

    /**
     * True in every state but closed, including while an open is still pending.
     */
    @Override
    public synchronized boolean isCameraOpened() {
        return !(mState == STATE_CLOSED);
    }

    @Override
    public boolean isPreviewOn() {
        return mPreviewOn;
    }

    /**
     * Reflects the component's state, not the camera's.
     */
    @Override
    public boolean isStarted() {
        return (mComponent.getState() == Ti2MeComponent.STATE_STARTED); // running
    }

    /**
     * Stops the event thread and releases the component; the camera itself is not closed here.
     */
    @Override
    public void release() {
        if (mLoopThread != null) {
            mLoopThread.quit();
            mLoopThread = null;
        }

        mComponent.release();

        if(mCameraManager != null) mCameraManager = null;
    }

    /**
     * Switches facing, reopening the camera only if a device is currently open; with no device
     * only mCameraFacing is updated. isRestart forces the close and reopen even for the same
     * facing.
     */
    public int setCamera(int face, boolean isRestart) {
        Ti2Log.d(TAG, "setCamera("+face+","+isRestart+") current I:" + mCameraFacing +" W:"+ mPreviewWidth+" H:"+mPreviewHeight);

        // change front - back
        if (mCameraFacing != face || isRestart) {
            Ti2Log.d(TAG, "change camera device [" + mCameraFacing + "] to [" + face + "]");
            boolean recover = false;
            if (mCameraDevice != null) {
                recover = true;
                stopPreview();
            }
            // stopPreview cleared mCameraDevice, so this reopens only when a device was closed
            // just above.
            if (recover && mCameraDevice == null) {
                mCameraFacing = face;
                int rc = openCamera(face);
                if(rc<0) return rc;
            }
        }
        // end of change front - back

        mCameraFacing = face;
        return 0;
    }

    /**
     * A different facing marks the configuration changed; the new facing takes effect at the next
     * open.
     */
    @Override
    public void setCameraFacing(int face) {
        Ti2Log.d(TAG, "setCameraFacing facing:"+face);
        if (face != mCameraFacing) {
            mCameraConfigureChanged = true;
        }
        mCameraFacing = face;
    }

    @Override
    public void setParameters(CameraParam params) {
        if (params == null) return;

        // RTSP sources are only reported as unsupported; no other keys are read.
        if (params.containsKey("rtsp-url")) {
            String rtsp = params.getString("rtsp-url");
            Ti2Log.w(TAG, "RTSP Cam not supported on " + TAG);
        }
    }

    /**
     * Closes the camera and requests a garbage collection; the component and event thread stay in
     * place for a later start.
     */
    @Override
    public int stop() {
        Ti2Log.d(TAG, "** Stop camera source");

        stopPreview();

        System.gc();

        Ti2Log.d(TAG, "Stopped!");
        return 0;
    }


    /**
     * Maps a device rotation to base image rotations for back and front; any value other than 90,
     * 180 or 270 gives 0 for both. The rotations in use change only through setCameraRotation.
     */
    public void setDeviceRotation(int degree) {
        if (degree == 90) {
            mImgRotateBack_0 = 90;
            mImgRotateFront_0 = 270;
        } else if (degree == 180) {
            mImgRotateBack_0 = 180;
            mImgRotateFront_0 = 180;
        } else if (degree == 270 ) {
            mImgRotateBack_0 = 270;
            mImgRotateFront_0 = 90;
        } else {
            mImgRotateBack_0 = 0;
            mImgRotateFront_0 = 0;
         }
    }

    /**
     * Adds a camera rotation to both bases and normalises into 0..359; base back 0 with rotation
     * -90 gives -90 % 360 = -90, corrected to 270.
     */
    public void setCameraRotation(int rotation ) {
        mImgRotateBack = (mImgRotateBack_0 + rotation) % 360;
        if(mImgRotateBack<0) mImgRotateBack += 360;

        mImgRotateFront = (mImgRotateFront_0 + rotation) % 360;
        if(mImgRotateFront<0) mImgRotateFront += 360;

        mCameraConfigureChanged = true;
    }

    /**
     * Stores the requested rate and, with a session active, reapplies it through
     * setupAdaptFpsRange and resubmits the request; the returned value is the rate in force, which
     * may differ from fps. Without a session it is applied at the next startPreview.
     */
    @Override
    public int setCameraFPS(int fps) {
        synchronized (mCameraStateLock) {
            this.mCameraFPS = fps;
            if (mCaptureSession != null) {
                try {
                    int newfps = setupAdaptFpsRange();
                    if (newfps != 0) this.mCameraFPS = newfps;

                    mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            return this.mCameraFPS;
        }
    }

    /**
     * The event thread is started, updated or stopped to match the callback, so passing null also
     * stops state notifications.
     */
    public void setCameraDeviceStateCb(ICameraDeviceStateCb callback) {
        EventHandler(callback);
        mCameraDeviceStateCb = callback;
    }

    public void setCameraResolutionCb(ICameraResolutionCb callback) {
        mCameraResolutionCb = callback;
    }

    public boolean isSupportColorEffect(String effect) {
        return false;
    }
    public void setColorEffect(String effect) {

    }
    public boolean isSupportWhiteBalance(String wb) {
        return false;
    }
    public void setWhiteBalance(String wb) {

    }
    public void setBrightness(float brightness) {

    }

    /**
     * facing is ignored: front and back requests both receive the size, which takes effect at the
     * next setupCamera.
     */
    @Override
    public void setPreviewSize(int facing, int width, int height) {
        this.mRequestWidth_Back = width;
        this.mRequestHeight_Back = height;
        this.mRequestWidth_Front = this.mRequestWidth_Back;
        this.mRequestHeight_Front = this.mRequestHeight_Back;
    }

    /**
     * Returns false when the same Surface is set again; a new Surface is used only when the next
     * session is created.
     */
    @Override
    public boolean setPreviewView(Surface surface) {
        Ti2Log.i(TAG, "setLocalView:" + surface + ", surface:"+(surface != null ? surface.isValid() : "null") );

        synchronized (mCameraStateLock) {
            if(mPreviewSurface == surface) return false;
            mPreviewSurface = surface;

            Ti2Log.w(TAG, "preview surface chanaged!!");
        }
        return true;
    }

    public void setPreviewRotation(int degree) {
        mPreviewRotation = degree;
    }

    public void setPreviewCb(IPreviewCb callback) {
        mPreviewCb = callback;
    }

    public void setRadioPhone(boolean radioPhone) {
        mIsRadioPhone = radioPhone;
    }

    /**
     * With preview requested, a missing or invalid Surface fails with -2 before anything opens.
     * Otherwise it returns openCamera's result and resets the rate-log counters whether or not the
     * open succeeded.
     */
    @Override
    public int start(boolean preview) {
        mPreviewOn = preview;

        Ti2Log.w(TAG, "start() : previewOn:"+mPreviewOn+", preview:"+mPreviewSurface);

        boolean isValid_preview_surface = false;
        if(mPreviewOn && mPreviewSurface != null ) { // check preview valid
            isValid_preview_surface = mPreviewSurface.isValid();
        }
        if(mPreviewOn && !isValid_preview_surface){
            Ti2Log.i(TAG, "cam_state : Invalid surface:" + mPreviewSurface +",valid:"+isValid_preview_surface);
            return -2;
        }

        int rc = openCamera(mCameraFacing);
        if( rc == 0) {
            Ti2Log.w(TAG, "openCamera - " + (mPreviewOn?"SURFACE":"TEXTURE"));
        }

        producer_frame = 0;
        producer_frame_prev = 0;
        producer_time = 0;
        return rc;
    }


}
