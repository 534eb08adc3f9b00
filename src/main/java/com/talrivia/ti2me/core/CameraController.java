/*
 * Holds the handles of an open camera for one of two Android APIs: a legacy Camera object, or the
 * Camera2 id, device, capture session and request builder together with an int state. Callers fill
 * these in through the setters as the camera opens. isAvailable reports whether the Camera2 set is
 * complete and not closed, and only then does getCameraCtrlInfo hand out a snapshot of those
 * references. The object does no camera work itself.
 */
package com.talrivia.ti2me.core;

import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

public class CameraController {
    public static final String TAG = "CameraCtrl";

    public enum CAM_API {
        CAMERA1(1),
        CAMERA2(2);

        private final int value;
        private CAM_API(int value) { this.value = value; }
        public int value() { return value; }
    }

    /**
     * Private, so callers outside pass raw ints to setState; isAvailable only tells STATE_CLOSED
     * apart from any other value.
     */
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPENED = 1;
    private static final int STATE_PREVIEW = 2;

    /**
     * Camera1
     */
    public Camera mCamera = null;

    private CAM_API mCameraApi;

    /**
     * Camera2 element
     */
    private String mCameraId = null;
    private CameraCaptureSession mCameraCaptureSession = null;      // CameraCaptureSession
    private CameraDevice mCameraDevice = null;                      // CameraDevice
    private CaptureRequest.Builder mCaptureRequestBuilder = null;   // CaptureRequest.Builder
    private int mState = STATE_CLOSED;

    /**
     * Clears the fields of both APIs and selects CAMERA2.
     */
    public CameraController() {
        initCamera1Param();
        initCamera2Param();

        mCameraApi = CAM_API.CAMERA2;
    }

    /**
     * Clears only the fields of the chosen API; the other API's fields still hold their Java
     * defaults, which are already null and STATE_CLOSED.
     */
    public CameraController(CAM_API api) {
        mCameraApi = api;
        switch(mCameraApi) {
            case CAMERA1:
                initCamera1Param();
                break;

            case CAMERA2:
                initCamera2Param();
                break;

            default:
                Ti2Log.e(TAG,"not supported Camera : " + mCameraApi);
                break;
        }
    }

    /**
     * initialize Camera1 param
     */
    private void initCamera1Param() {
        mCamera = null;
    }

    /**
     * initialize Camera2 param
     */
    private void initCamera2Param() {
        mCameraId = null;
        mCameraCaptureSession = null;
        mCameraDevice = null;
        mCaptureRequestBuilder = null;
        mState = STATE_CLOSED;
    }

    /**
     * Holds copies of the four Camera2 references; assigning its fields leaves the controller's
     * own fields unchanged. As an inner class, each instance is tied to the controller that
     * created it.
     */
    public class CameraCtrlInfo {
        public String mCameraId = null;
        public CameraCaptureSession mCameraCaptureSession = null;
        public CameraDevice mCameraDevice = null;
        public CaptureRequest.Builder mCaptureRequestBuilder = null;

        public CameraCtrlInfo() {
        }
    }

    /**
     * @return Camera (Camera1 only)
     */
    public final Camera getCamera() {
        return mCamera;
    }
    /**
     * @return CameraCaptureSession (Camera2 only)
     */
    public final CameraCaptureSession getCameraCaptureSession() {
        return mCameraCaptureSession;
    }

    /**
     * @return Information of Camera (Camera2 only)
     */
    public final CameraCtrlInfo getCameraCtrlInfo() {
        // Returns null whenever isAvailable is false, which for CAMERA1 is on every call.
        if(!isAvailable()) {
            Ti2Log.e(TAG,"CameraCtrlInfo is not Available!!!!");
            return null;
        }

        CameraCtrlInfo info = new CameraCtrlInfo();
        info.mCameraCaptureSession = mCameraCaptureSession;
        info.mCameraDevice = mCameraDevice;
        info.mCameraId = mCameraId;
        info.mCaptureRequestBuilder = mCaptureRequestBuilder;
        return info;
    }

    /**
     * @return CameraDevice (Camera2 only)
     */
    public final CameraDevice getCameraDevice() {
        return mCameraDevice;
    }

    /**
     * @return camera Id (Camera2 only)
     */
    public final String getCameraId() {
        return mCameraId;
    }

    /**
     * @return CaptureRequest.Builder (Camera2 only)
     */
    public final CaptureRequest.Builder getCaptureRequestBuilder() {
        return mCaptureRequestBuilder;
    }

    public final int getState() {
        return mState;
    }

    /**
     * For CAMERA1 this is always false. For CAMERA2 it is true only when the state is not
     * STATE_CLOSED and all four references are set; for example, STATE_OPENED with no capture
     * session yet still returns false and logs each field.
     */
    public final boolean isAvailable() {
        switch(mCameraApi) {
            case CAMERA1:
                return false;

            case CAMERA2:
                if(mState == STATE_CLOSED) {
                    Ti2Log.e(TAG,"CameraController is not Available, because device is not opened (STATE_CLOSED) !!!!");
                    return false;
                }

                if(mCameraDevice == null || mCameraId == null
                        || mCameraCaptureSession == null || mCaptureRequestBuilder == null) {
                    Ti2Log.i(TAG,"CameraController is not Available!!!!");
                    Ti2Log.i(TAG,"*********** Check again **********");
                    Ti2Log.i(TAG,"* mCameraDevice:" + mCameraDevice);
                    Ti2Log.i(TAG,"* mCameraId:" + mCameraId);
                    Ti2Log.i(TAG,"* mCameraCaptureSession:" + mCameraCaptureSession);
                    Ti2Log.i(TAG,"* mCaptureRequestBuilder:" + mCaptureRequestBuilder);
                    Ti2Log.i(TAG,"**********************************");
                    return false;
                }
        }
        // Reached only for CAMERA2 after every check has passed.
        return true;
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setCameraCaptureSession(CameraCaptureSession cameraCaptureSession) {
        mCameraCaptureSession = cameraCaptureSession;
    }

    public void setCameraDevice(CameraDevice device) {
        mCameraDevice = device;
    }

    public void setCameraId(String camerId) {
        mCameraId = camerId;
    }

    public void setCaptureRequestBuilder(CaptureRequest.Builder builder) {
        mCaptureRequestBuilder = builder;
    }

    /**
     * Stores any int without checking it against the state constants.
     */
    public void setState(int state) {
        mState = state;
    }

    @Override
    public String toString() {
        // Lists only the Camera2 references, leaving out mCamera, mState and the selected API.
        String msg =
                "**** CameraController Info ****\n" +
                        "* mCameraDevice:" + mCameraDevice + "\n" +
                        "* mCameraId:" + mCameraId + "\n" +
                        "* mCameraCaptureSession:" + mCameraCaptureSession + "\n" +
                        "* mCaptureRequestBuilder:" + mCaptureRequestBuilder + "\n" +
                        "**********************************";
        return msg;
    }
}
