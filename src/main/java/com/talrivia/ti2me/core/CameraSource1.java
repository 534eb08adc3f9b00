/*
 * Wraps the legacy android.hardware.Camera API as a source component that emits NV21 preview
 * frames on output port 0 of a Ti2MeComponent. start() checks the preview surface, then openCamera
 * picks a preview size and fps range, attaches a display surface or a GL texture, queues two
 * callback buffers and registers them as the component's output buffers. Each preview frame is
 * matched to its buffer index, paced, and handed to push3. push3 republishes width, height and
 * rotation metadata whenever the configuration flag is set, then pushes the buffer. Buffers return
 * to the camera from OnOutBufferRelease once the component is started, and stop() or closeCamera
 * tears everything down.
 */
package com.talrivia.ti2me.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PreviewSurfaceHolder;

/**
 * @class CameraSource1
 * @brief CameraSource1 Component
 */
public class CameraSource1 extends BaseCamera
{
    /**
     * Receives each raw NV21 frame array with the last published width and height. Depending on
     * model and component state, the array may already be queued back to the camera when this
     * runs.
     */
    public  interface IPreviewCb
    {
        void onPreviewBuffer(byte[]buffer, int w,int h);
    }
    private static final String TAG="CameraSource1";
    /**
     * Number of preview buffers queued to the camera and registered with the component. The three
     * buffer arrays and cameraBuffer_cb_Idx are all sized and wrapped by this count.
     */
    private static final int    CALLBACK_BUFFERS_COUNT = 2;
    private IPreviewCb mPreviewCb = null;

    private Ti2MeComponent mComponent = null;
    /**
     * Serialises the surface check and open in start() against the close in stop(). openCamera and
     * closeCamera also lock this instance through synchronized.
     */
    private Object mCamLock = new Object();

    private     Context mContext = null;
    /**
     * Camera id in use: 1 opens the front camera and 0 the back one in openCameraSafe. It also
     * picks which request size and base rotation apply.
     */
    private int     mCameraFacing = 1;
    /**
     * When true, the next push3 computes the rotation again and republishes the output metadata.
     * The constructor, closeCamera, setCameraFacing, setCameraRotation, setOrientation and some
     * model overrides set it.
     */
    private boolean mCameraConfigureChanged = true;

    public static final int MODE_SUF = 0;
    public static final int MODE_TEX = 1;

    private static int DEFAULT_FPS = 15;
    public  static       int DEFAULT_HEIGHT           = 480;
    public  static  int DEFAULT_WIDTH             = 640;
    /**
     * Requested capture size per facing, read when openCamera picks a preview size. OnConfigure
     * only ever raises them.
     */
    private              int mRequestWidth_Back       = DEFAULT_WIDTH, mRequestHeight_Back = DEFAULT_HEIGHT;
    private              int mRequestWidth_Front      = DEFAULT_WIDTH, mRequestHeight_Front = DEFAULT_HEIGHT;

    private boolean mCameraRunning    = false ;
    private int mPreviewWidth = DEFAULT_WIDTH;
    private int mPreviewHeight = DEFAULT_HEIGHT;
    private boolean mDoRotation=true;
    private int mSrcWidth  =DEFAULT_WIDTH;
    private int mSrcHeight =DEFAULT_HEIGHT;
    public  boolean mIsRadioPhone = false;
    private Surface mCamPreview  = null;
    public  Camera        mCamera              = null;

    private int           mFps;
    /**
     * mCameraFPS is the requested rate used for the fps-range search and the push3 log period.
     * mCameraFPSMax is the upper end of the range actually applied.
     */
    private int           mCameraFPS           = DEFAULT_FPS, mCameraFPSMax = DEFAULT_FPS;
    private int           mPreviewRotation     = 0;
    private int           mImageRotation       = 0;
    private ByteBuffer    mFrameBuffer;
    /**
     * Millisecond time of the last accepted preview callback, and the minimum gap enforced between
     * callbacks. setCameraFPS sets the gap.
     */
    private long      nCameraCallbackTime     = 0; 
    private long      nCameraCallbackInterval = 50; 
    private boolean   UseCameraBufferDirect   = false;
    private int       mCameraBufferSize;
    /**
     * Three arrays indexed by buffer number: the direct buffers registered with the component, a
     * flag that push3 clears, and the byte arrays handed to the camera. In direct mode each byte
     * array is the backing array of the matching ByteBuffer, so no copy is needed.
     */
    private ByteBuffer[]  mCameraBuffer;
    private boolean[]     mCameraBufferOwned;
    private byte   [][]   mCameraBufferBytes;
    private int           mCameraBufOffset = 0;
    /**
     * Index of the buffer the next preview callback is expected to carry. It advances modulo
     * CALLBACK_BUFFERS_COUNT after every callback, including dropped ones.
     */
    private int           cameraBuffer_cb_Idx = 0;
    private boolean mPreviewOn=true;
    private boolean mAEModeAuto = true;

    /**
     * Frame counter and the counter and wall-clock time of the last stats log, used only by push3
     * for its periodic log. start() resets all three to zero.
     */
    public  long          producer_frame       = 0;
    public  long          producer_frame_prev  = 0;
    public  long          producer_time        = 0;
    /**
     * Mirrors whether the component reached STATE_STARTED. The preview callback uses it to decide
     * whether it must queue a buffer back itself and whether a copied frame is pushed.
     */
    private AtomicBoolean mIsComponentStarted  = new AtomicBoolean(false);
    public  boolean       mCondMessageSend     = false;
    
    /**
     * Passed to every autoFocus call. The result is ignored.
     */
    public Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback()
    {
        @Override
        public void onAutoFocus(boolean success, Camera camera)
        {
        }
    };

    /**
     * Logs the three known camera error codes. Any other code is ignored, and the camera is not
     * closed here.
     */
    public Camera.ErrorCallback mErrCallback = new Camera.ErrorCallback()
    {
        @Override
        public void onError(int error, Camera camera)
        {
            switch (error)
            {
                case Camera.CAMERA_ERROR_UNKNOWN:
                    Ti2Log.e(TAG,"CAMERA_ERROR_UNKNOWN");
                    break;
                case Camera.CAMERA_ERROR_EVICTED:
                    Ti2Log.e(TAG, "CAMERA_ERROR_EVICTED");
                    break;
                case Camera.CAMERA_ERROR_SERVER_DIED:
                    Ti2Log.e(TAG, "CAMERA_ERROR_SERVER_DIED");
                    break;
            } //switch
        }
    };
    
    /**
     * Runs for each preview frame while the camera is open. It finds the buffer index, paces
     * delivery, queues the buffer back when needed, pushes the frame and finally notifies
     * mPreviewCb.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            // After closeCamera clears mCameraRunning, frames still in flight are dropped. The
            // index still advances so it stays in step with the camera's buffer order.
            if(!mCameraRunning) {
                cameraBuffer_cb_Idx +=1;
                cameraBuffer_cb_Idx %= CALLBACK_BUFFERS_COUNT;
                return;
            }

            // Buffers normally come back in the order they were queued. If not, the index is
            // searched by array identity. An array that is none of ours is logged and dropped
            // without being queued back.
            if (mCameraBufferBytes[cameraBuffer_cb_Idx] != data) {
                int i;
                for (i=0;i < CALLBACK_BUFFERS_COUNT;i++) {
                    if (data == mCameraBufferBytes[i]) {
                        cameraBuffer_cb_Idx = i;
                        break;
                    }
                }
                if (i >= CALLBACK_BUFFERS_COUNT) {
                    Ti2Log.e(TAG, "FATAL error");
                    return;
                }
            }

            // throttle the callback rate to nCameraCallbackInterval
            long nTime_stamp = System.currentTimeMillis();
            if (nTime_stamp - nCameraCallbackTime >= nCameraCallbackInterval) {
                nCameraCallbackTime = nTime_stamp;
            } else {
                // With a 66 ms interval and a callback 20 ms after the last one, the thread sleeps
                // 46 ms. The remaining time can never exceed the interval, so the 2x cap only
                // bounds odd clock values.
                long delay_time = nCameraCallbackInterval
                        - (nTime_stamp - nCameraCallbackTime);
                if (delay_time < 0){
                    delay_time = 0;
                }
                long delay_time_limit = nCameraCallbackInterval * 2;
                if (delay_time > delay_time_limit) {
                    delay_time = delay_time_limit;
                }
                try {
                    Thread.sleep(delay_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                nCameraCallbackTime = System.currentTimeMillis();
            }

            // Before the component starts, no OnOutBufferRelease will return the buffer, so it is
            // queued back here at once. The SDM660 model always takes this path.
            if (Build.MODEL.equals("SDM660") || mIsComponentStarted.get() == false) {
                mCamera.addCallbackBuffer(data);
            }

            // state 2: started
            if (mCameraRunning && mComponent.getState() == Ti2MeComponent.STATE_STARTED) {
                // In direct mode the camera already wrote into the registered ByteBuffer's array,
                // so only the index is pushed. Otherwise the frame is copied into the direct
                // buffer first and pushed only once the component has started.
                if (UseCameraBufferDirect) {
                    push3(cameraBuffer_cb_Idx);
                } else {
                    mCameraBuffer[cameraBuffer_cb_Idx].rewind();
                    mCameraBuffer[cameraBuffer_cb_Idx].put(data);
                    if (mIsComponentStarted.get()) {
                        push3(cameraBuffer_cb_Idx);
                    }
                }
            }
            // The index advances after the push so the next callback expects the other buffer.
            // With two buffers that alternates 0, 1, 0 and so on.
            cameraBuffer_cb_Idx +=1;
            cameraBuffer_cb_Idx %= CALLBACK_BUFFERS_COUNT;

            if (mPreviewCb != null){
                mPreviewCb.onPreviewBuffer(data, mLastWidth, mLastHeight);
            }
        }
    };

    private int  mImgRotateBack_0       = 90;  //front 90, back270
    private int  mImgRotateFront_0      = 270; //front 270, back 90
    private int  mImgRotateBack         = 90;  //
    private int  mImgRotateFront        = 270; //
    private boolean chk_cam_last_result = true;
    private long    chk_cam_last_ts     = 0;
    /**
     * Picks direct or copy buffer mode, then builds the component with one output node and a
     * listener that reacts to state changes, configuration, fps queries and buffer releases. With
     * the default front facing, the initial metadata is 640x480, rotation 270, NV21.
     */
    public  CameraSource1()
    {
        // a heap-backed direct buffer lets the camera write straight into the output buffer
        if(ByteBuffer.allocateDirect(64).hasArray()){
        	UseCameraBufferDirect = true;
        }else{
        	UseCameraBufferDirect = false;
        }
        mTexture = new int[1];

        Ti2MeComponent.ComponentListener listener = new Ti2MeComponent.ComponentListener() {
            @Override
            public int OnStateChange(Ti2MeComponent comp, int state) {
                Ti2Log.i(TAG,"OnStateChanged "+state+", mPreviewOn:"+mPreviewOn);
                switch(state){
                    case Ti2MeComponent.STATE_STARTED: // started
                        // STOPPING clears the flag before STOPPED arrives, so the preview callback
                        // returns to queuing buffers back itself.
                        mIsComponentStarted.set(true);
                        break;
                    case Ti2MeComponent.STATE_STOPPING: // stopping
                        Ti2Log.i(TAG,"Camsource::stopping1:");
                        mIsComponentStarted.set(false);
                        break;
                    case Ti2MeComponent.STATE_STOPPED: // stopped
                        Ti2Log.i(TAG,"Camsource::stopped:");
                        break;
                }
                return 0;
            }

            @Override
            public int OnConfigure(Ti2MeComponent component, Ti2MeFormat option) {

                if(option==null){
                    Ti2Log.i(TAG,"OnConfigure null");
                    return 0;
                }

                try {

                    // A missing or zero "vicn" means no video is configured, and nothing changes.
                    int vicn  = option.getInteger("vicn",0);
                    Ti2Log.i(TAG,"OnConfigure video count : "+vicn);
                    if (vicn==0){
                        return 0;
                    }

                    int width = option.getInteger("widt", mRequestWidth_Front);
                    int height = option.getInteger("heig", mRequestHeight_Front);
                    // Orientation is normalised to landscape, so 720x1280 becomes 1280x720 before
                    // the comparison.
                    if (height>width) {//keep width >= height
                        int tmp = width;
                        width = height;
                        height = tmp;
                    }
                    Ti2Log.i(TAG,"Configure width  : "+width +" height :"+height+", isCmaeraOpend: "+isCameraOpened());
                    int prevWidth  =mRequestWidth_Back;
                    int prevHeight =mRequestHeight_Back;
                    if (mCameraFacing == 1) {
                        //front
                        prevWidth    = mRequestWidth_Front;
                        prevHeight   = mRequestHeight_Front;
                    }

                    // The request only grows. With a current request of 640x480, an incoming
                    // 1280x720 sets the new size for the current facing, and a smaller one is
                    // ignored. A started component is stopped and restarted so openCamera picks
                    // the new size. Any exception in this block is swallowed and 0 is returned.
                    if (width > prevWidth || height > prevHeight) {
                        Ti2Log.i(TAG, "Configure change width  :" + prevWidth   + " -> " + width+","+prevHeight+"->"+height);
                        if(mCameraFacing==0){
                            setPreviewSize(0, width, height);
                        }else{
                            setPreviewSize(1, width, height);
                        }
                        
                        if(isStarted()){
                            Ti2Log.e(TAG, "Configure Camera Restarted");
                           stop();
                           start(isPreviewOn());
                        }
                    }

                }catch (Exception e){

                }
                return 0;    
            }

            @Override
            public int OnCommand(Ti2MeComponent component, Ti2MeFormat option) {
                //reqCamsFps
                if (option==null){
                    Ti2Log.i(TAG,"OnCommand null");
                    return 0;
                }
                // The key defaults to 1, so an option without "reqCamsFps" also returns the
                // requested camera fps. Any other value returns 0.
                int reqCamsFps=option.getInteger("reqCamsFps",1);
                if (reqCamsFps==1){
                    return mCameraFPS;
                }
                return 0;
            }

            @Override
            public int OnInBufferRequest(Ti2MeComponent component, int bufferIdx, int flags) {
                return -1;
            }

            @Override
            public int OnInBufferPush(Ti2MeComponent component, int node, int bufferIdx, int offset, int size, long ts, Ti2MeFormat option) {
                return -1;
            }

            @Override
            public int OnInErrorPush(Ti2MeComponent component, int bufferIdx, int errcode) {
                return -1;
            }

            // Once the component has started, this is the path that gives a consumed buffer back
            // to the camera. The component's buffer index equals the array index used at
            // registration.
            @Override
            public void OnOutBufferRelease(Ti2MeComponent component, int node, int bufferIdx){
                if (mCamera != null){
                    mCamera.addCallbackBuffer(mCameraBufferBytes[bufferIdx]);
                }
            }
        };

        mComponent = new Ti2MeComponent("CamSource1", listener);
        mComponent.setOutNodes(1);

        // Front facing uses mImgRotateFront (270 by default) and back facing uses mImgRotateBack
        // (90 by default).
        int initialRotation = (mCameraFacing==0?mImgRotateBack:mImgRotateFront);
        mCameraConfigureChanged=true;

        mLastWidth =mPreviewWidth;
        mLastHeight=mPreviewHeight;
        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", initialRotation);
        format.setInteger("colf", Ti2MeFormat.ColorFormat.NV21);
        mComponent.setOutMeta(0 /*port*/,format);
    }

    /**
     * return true: 카메라 사용 가능
     * return false: 카메라 사용 불가 */
    private boolean CheckCameraCanOpened() {

        Ti2Log.i(TAG, "CheckCameraCanOpened - model : " + Build.MODEL);

        int is_running = -1;
        long t1 = SystemClock.elapsedRealtime();

        // Looks up a static isRunning method on Camera by reflection. A missing method, a failed
        // call or a non-Integer result all become -1, which falls through to the probing path
        // below.
        try {
            Method m = Camera.class.getMethod("isRunning");
            if (m != null) {
                Object obj = m.invoke(null);
                is_running = (Integer) obj;
            }
        } catch (Exception ex) {
            is_running = -1;
        }
        Ti2Log.d(TAG, "CheckCameraCanOpened isRunning=" + is_running);

        // 0 means usable without probing. -1 means the camera is probed by opening and releasing
        // it. Any other value means unusable.
        if (is_running == 0) {
            return true;
        } else if (is_running == -1) {
            Camera cam = null;
            try {
                cam = Camera.open(1); //front
            } catch (RuntimeException e) {}
            if (cam == null) {
                Ti2Log.d(TAG, "CheckCameraCanOpened FRONT Camera.open failed");
                return false;
            } else {
                Ti2Log.d(TAG, "CheckCameraCanOpened FRONT Camera.open success");
                cam.release();
            }

            // LGE Model check
            if (Build.MODEL.startsWith("LG-F240")) {
                // Only models whose name starts with LG-F240 also probe the rear camera. Either
                // open failing makes the method return false.
                Camera rearCam = null;
                try {
                    rearCam = Camera.open(0); //rear
                } catch (RuntimeException e) {}
                if (rearCam == null) {
                    Ti2Log.d(TAG, "CheckCameraCanOpened BACK Camera.open failed");
                    return false;
                } else {
                    Ti2Log.d(TAG, "CheckCameraCanOpened BACK Camera.open success");
                    rearCam.release();
                }
            }

            long t2 = SystemClock.elapsedRealtime();
            Ti2Log.d(TAG, "CheckCameraCanOpened takes " + (t2 - t1) + "ms");
            return true;
        } else {
            return false;
        }
    }


    /**
     * Ranges are in thousandths of a frame per second. The score is the distance of both ends from
     * the target. The first range is the starting best even if it does not enclose the target;
     * after that only enclosing ranges can replace it. For a target of 15000 with [30000,30000]
     * first (score 30000) and then [7000,30000] (score 23000), the second wins. An empty list
     * throws from get(0).
     */
    private static int[] findClosestEnclosingFpsRange(int expectedFps, List<int[]> fpsRanges) {
        Ti2Log.d(TAG, "Searching for closest fps range from " + expectedFps);
        int[] bestRange = fpsRanges.get(0);
        int bestScore = Math.abs(bestRange[0] - expectedFps) + Math.abs(bestRange[1] - expectedFps);
        for (int[] currentRange : fpsRanges) {
            if (currentRange[0] <= expectedFps && currentRange[1] >= expectedFps) {
                int currentScore = Math.abs(currentRange[0] - expectedFps)
                        + Math.abs(currentRange[1] - expectedFps);
                if (currentScore < bestScore) {
                    Ti2Log.d(TAG, "a better range has been found: w=" + currentRange[0] + ",h=" + currentRange[1]);
                    bestScore = currentScore;
                    bestRange = currentRange;
                }
            }
        }
        Ti2Log.d(TAG, "The closest fps range is w=" + bestRange[0] + ",h=" + bestRange[1]);
        return bestRange;
    }

    /**
     * Opens only ids 1 and 0, and any other id returns null. mPreviewRotation is set to 0 for
     * front and 180 for back before opening, so it changes even when the open throws. A zero
     * camera count is only logged.
     */
    private Camera openCameraSafe(int cameraId) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Ti2Log.e(TAG, "Not found camera.");
        }
        if (cameraId== 1){
            try {
                mPreviewRotation = 0;
                return Camera.open(cameraId);
            } catch (RuntimeException e) {
                Ti2Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
            }
        }  else if (cameraId==0) {
            try {
                mPreviewRotation = 180;
                return Camera.open(cameraId);
            } catch (RuntimeException e) {
                Ti2Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * @brief 포커싱을 시작한다.
     * @return void.
     */
    @Override
    public void autoFocus()
    {
        // Any pending focus is cancelled before a new one starts. Without an open camera it does
        // nothing.
        if (isPreviewOn() && mCamera != null)
        {
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * Returns the flag stored by setupISO. Nothing else in this class reads it.
     */
    public boolean getAEmodeAuto() {
        return mAEModeAuto;
    }

    /**
     * @brief 현재 사용되고 있는 카메라 방향을 얻는다.
     * @return 현재 카메라 방향.
     * @see int mCameraFacing
     */
    @Override
    public int getCameraFacing()
    {
        return mCameraFacing;
    }

    /**
     * 컴포넌트 이름을 반환한다.
     * @return 컴포넌트 이름 */
    @Override
    public String getCompName(){
        return mComponent.getCompName();
    }

    /**
     * Returns the highest zoom index as a float. It is 0 when there is no camera, no parameters or
     * no zoom support.
     */
    public float getMaxZoom()
    {
        Camera.Parameters params;
        int rtnVal = 0;
        if (mCamera != null)
        {
            params = mCamera.getParameters();
            if (params != null)
            {
                if (params.isZoomSupported())
                {
                    rtnVal = params.getMaxZoom();
                }
                else
                {
                    Ti2Log.e(TAG, "Zoom is not supported!");
                }
            }
        }
        return rtnVal;
    }
    
    /**
     * ApplicationContext 를 저장한다.
     * @param context ApplicationContext
     */
    @Override
    public void initialize(Context context){
        mContext = context;
    }

    /**
     * @brief 카메라가 초기화되었는지를 판단한다.
     * @return boolean : 카메라가 초기화된 상태이면 true, 아니면 false.
     */
    @Override
    public synchronized boolean isCameraOpened()
    {
        return mCameraRunning;
    }

    /** * if preview on */
    @Override
    public boolean isPreviewOn() {
        return mPreviewOn;
    }

    @Override
    public boolean isStarted()
    {
        return mComponent.getState() == Ti2MeComponent.STATE_STARTED;
    }

    /**
     * Matches case-insensitively against the supported effects, logging each one that does not
     * match. A closed camera or a null list gives false.
     */
    public boolean isSupportColorEffect(String effect)
    {
        if (mCamera != null)
        {
            Camera.Parameters params = mCamera.getParameters();
            List<String> effects = params.getSupportedColorEffects();
            if (effects == null)
            {
                return false;
            }
            for (String temp_effect : effects)
            {
                if (temp_effect.equalsIgnoreCase(effect))
                {
                    return true;
                }
                else
                    Ti2Log.d(TAG, "effect = " + temp_effect);
            }
        }
        return false;
    }

    public boolean isSupportWhiteBalance(String effect)
    {
        if (mCamera != null)
        {
            Camera.Parameters params = mCamera.getParameters();
            List<String> white_balances = params.getSupportedWhiteBalance();
            if (white_balances == null)
            {
                return false;
            }
            for (String temp_white_balances : white_balances)
            {
                if (temp_white_balances.equalsIgnoreCase(effect))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 on success, -1 if already open or on any exception, and -2 if the camera cannot be
     * opened or the preview surface is invalid. Every failure after the camera opens releases it
     * and sets mCamera to null. On success the preview is running, buffers are registered and
     * mCameraRunning is true.
     */
    public synchronized int openCamera(int face) {
        Camera.Parameters parameters;

        if (isCameraOpened()) {
            Ti2Log.i(TAG,"cam_state : already CAM_OPEN");
            return -1;
        }

        Ti2Log.d(TAG, "*********** openCamera ************ direct:" + UseCameraBufferDirect + ", MODEL:" + Build.MODEL);
        try {
            int previewFormat;
            Ti2Log.d(TAG, "openCamera : " + face);
            mCamera = openCameraSafe(face);
            //make sure the new camera is opened.
            if (mCamera == null) {
                Ti2Log.e(TAG, "error camera not opened");
                return -2;
            }

            // sorts sizes by area, largest first
            class ResolutionComparator implements Comparator<Camera.Size> {
                @Override
                public int compare(Camera.Size size1, Camera.Size size2) {
                    int rtnval = 0;
                    int area1 = size1.width * size1.height;
                    int area2 = size2.width * size2.height;
                    if (area1 < area2) {
                        rtnval = 1;
                    } else if (area1 > area2) {
                        rtnval = -1;
                    }
                    return rtnval;
                }
            }
            // The comparator puts larger areas first, so after sorting index 0 is the largest
            // supported size.
            Comparator<Camera.Size> s_comparator = new ResolutionComparator();

            parameters = mCamera.getParameters();
            String orientation = parameters.get("orientation");
            Ti2Log.d(TAG, "orientation:" + orientation);
            orientation = parameters.get("rotation");
            Ti2Log.d(TAG, "rotation:" + orientation);

            previewFormat = parameters.getPreviewFormat();
            Ti2Log.d(TAG, "preview format:" + previewFormat);
            List<Camera.Size>sizes = parameters.getSupportedPreviewSizes();
            Collections.sort (sizes, s_comparator);
            int mReqWidth, mReqHeight;
            if (face == 0) {
                mReqWidth = mRequestWidth_Back;
                mReqHeight = mRequestHeight_Back;
            } else {
                mReqWidth = mRequestWidth_Front;
                mReqHeight = mRequestHeight_Front;
            }

            Ti2Log.d(TAG, "query camid:"+face +
                    " requestWidth:" + mReqWidth +
                    " requestHeight:" + mReqHeight);

            // Walks from both ends at once. At the large end it accepts the first size that fits
            // inside the request; at the small end it accepts the first size that covers it. With
            // 1920x1080, 1280x720, 640x480, 320x240 and a request of 800x600, neither end matches
            // on the first two passes, and the third picks 640x480 from the large end. If nothing
            // qualifies, the previous preview size stays.
            int s = 0;
            int e = sizes.size() - 1;
            while (s < sizes.size()) {
                Camera.Size end_size = sizes.get(e);
                Camera.Size start_size = sizes.get(s);
                Ti2Log.d(TAG, "available prev size " + s + " w:" + start_size.width + " h:" + start_size.height);
                Ti2Log.d(TAG, "available prev size " + e + " w:" + end_size.width + " h:" + end_size.height);

                if (mReqWidth >= start_size.width && mReqHeight >= start_size.height) {
                    mPreviewWidth = start_size.width;
                    mPreviewHeight = start_size.height;
                    break;
                } else if (mReqWidth <= end_size.width && mReqHeight <= end_size.height) {
                    mPreviewWidth = end_size.width;
                    mPreviewHeight = end_size.height;
                    break;
                }
                s++;
                e--;
            }
            Ti2Log.d(TAG, "Preview Size Request w:" + mReqWidth + " h:" + mReqHeight);
            Ti2Log.d(TAG, "Preview Size w:" + mPreviewWidth + " h:" + mPreviewHeight);

            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);

            List<String> antiBangingList = parameters.getSupportedAntibanding();
            if (antiBangingList != null){
                for(String antibanding:antiBangingList){
                    Ti2Log.d(TAG,"Antibanding List : "+antibanding);
                }
            }else{
                Ti2Log.d(TAG,"Antibanding is not supported");
            }

            Ti2Log.d(TAG,"selected Antibanding : "+ parameters.getAntibanding());
            // NV21 is always requested, which matches the color format published in the output
            // metadata and the 1.5-bytes-per-pixel buffer size below.
            parameters.setPreviewFormat(ImageFormat.NV21);
            Ti2Log.d(TAG, "Camera parameter Preview Producer fps : " + mCameraFPS);
            try {
                // The requested fps is scaled by 1000 to match the range units. An error here is
                // rethrown and ends in the outer catch returning -1.
                int[] reqFpsPair = findClosestEnclosingFpsRange(mCameraFPS * 1000, parameters.getSupportedPreviewFpsRange());
                parameters.setPreviewFpsRange(reqFpsPair[0], reqFpsPair[1]);
                mCameraFPSMax= reqFpsPair[1]/1000;
                Ti2Log.d(TAG, "cameraFPS : "+mCameraFPS+ "cameraFPSMax : " + mCameraFPSMax);
            }catch (Exception e1){
                e1.printStackTrace();
                throw e1;
            }
            List<String> focusModes = parameters.getSupportedFocusModes();

            // "auto" is preferred over "continuous-picture". With neither, focus mode is left
            // unchanged.
            if (focusModes.contains("auto")) {
                Ti2Log.v(TAG, "Autofocus mode is supported!" + focusModes);
                parameters.setFocusMode("auto");
            } else if (focusModes.contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            } else {
                Ti2Log.e(TAG, "Autofocus mode is not supported!!");
            }
            try{
                mCamera.setParameters(parameters);
            }catch (Exception e1){
                Ti2Log.e(TAG,e1.toString());
                throw e1;
            }
            // With preview off, frames go to a SurfaceTexture on a newly generated GL texture.
            // GLES20 calls act on the calling thread's current GL context. With preview on,
            // mCamPreview must be a valid surface, wrapped in PreviewSurfaceHolder.
            if (!mPreviewOn){
                Ti2Log.e(TAG,"setPreviewDisplay:mUseSurfaceTexture:");
                GLES20.glGenTextures(1, mTexture, 0);
                mSurfaceTexture = new SurfaceTexture(mTexture[0]);
                mCamera.setPreviewTexture(mSurfaceTexture);
            } else {
                Ti2Log.e(TAG,"setPreviewDisplay:surface:"+mCamPreview.isValid());
                if (!mCamPreview.isValid()){
                    Ti2Log.e(TAG,"Invalid surface:"+mCamPreview.isValid()+", addr:"+mCamPreview);
                    mCamera.release();
                    mCamera = null;
                    return -2;
                }
                PreviewSurfaceHolder preview = new PreviewSurfaceHolder(mCamPreview);
                mCamera.setPreviewDisplay(preview);
            }
            // The callback only receives frames in buffers queued with addCallbackBuffer, which
            // happens later in this method.
            mCamera.setPreviewCallbackWithBuffer(previewCallback);
        } catch (Exception e1) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            Ti2Log.e(TAG, e1.toString());
            return -1;
        }

        // The preview size is applied a second time after the display target and callback are set.
        // A failure here releases the camera and returns -1.
        Camera.Parameters params;
        try {
            params = mCamera.getParameters();
            params.setPreviewSize(mPreviewWidth, mPreviewHeight);
            mCamera.setParameters(params);
        } catch (Exception e1) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            Ti2Log.e(TAG,"setPreviewSize:"+ e1.toString());
            return -1;
        }

        mCamera.getParameters();

        int deviceRotation = mPreviewRotation;
        // Per-model overrides of the display rotation offset and of the effective image rotations.
        // For example, msm8974 calls setCameraRotation(180), giving back (90+180)=270 and front
        // (270+180)%360=90.
        if (Build.MODEL.equals("msm8974") || Build.MODEL.equals("AP600") || mIsRadioPhone == true){
            setCameraRotation(180);
            deviceRotation = 180;
        } else if (Build.MODEL.equals("LG-V700n")) {
            setCameraRotation(0);
            deviceRotation = 270;
        } else if (Build.MODEL.equals("LEX L10ig")) {
            mImgRotateFront = mImgRotateBack;
        } else if (Build.MODEL.equals("SMT660")){
            setCameraRotation(90);
            deviceRotation = 270;
        } else if (Build.MODEL.equals("MODTV-X")){
            setCameraRotation(270);
            deviceRotation = 0;
        } else if (Build.MODEL.startsWith("Nexus 6P")||Build.MODEL.contains("angler")) {
            mImgRotateFront     = (mImgRotateFront_0 + 180) % 360;
        } else if (Build.MODEL.equals("AP601")){
            mImgRotateFront     = (mImgRotateFront_0  + 180) % 360;
            mImgRotateBack      = (mImgRotateBack_0   + 180) % 360;
        } else if (Build.MODEL.equals("AP610")){
            mImgRotateFront     = (mImgRotateFront_0  + 0) % 360;
            mImgRotateBack      = (mImgRotateBack_0   + 180) % 360;
            mCameraConfigureChanged = true;
            Ti2Log.i(TAG,"AMT 610 degree:"+deviceRotation+", RotateFront:"+mImgRotateFront+", RotateBack: "+mImgRotateBack+", IsChanged :"+mCameraConfigureChanged);
        } else if (Build.MODEL.equals("PDC760")){
            mCameraConfigureChanged = true;
            Ti2Log.i(TAG,"PDC760 degree:"+deviceRotation+", RotateFront:"+mImgRotateFront+", RotateBack: "+mImgRotateBack+", IsChanged :"+mCameraConfigureChanged);
        }else if (Build.DEVICE.equals("DSJ-HYTI6")) {
            mDoRotation = true;
            mImgRotateBack = 180;
            deviceRotation = 0;
        }else if (Build.MODEL.equals("EV880")){
            mDoRotation = true;
            mImgRotateBack = 180;
            deviceRotation = 0;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(face, info);

        // The camera's mounting orientation and the device offset are added, then negated modulo
        // 360. A front sensor at 270 with offset 0 gives 90, and a back sensor at 90 with offset
        // 180 also gives 90.
        int rotation = (info.orientation + deviceRotation) % 360;
        rotation = 360 - rotation;
        rotation %= 360;

        Ti2Log.i(TAG,"PreviewRotation : face:"+face+", cam.rot:"+info.orientation+", rot:"+mPreviewRotation+", deg:"+rotation+" ");
        if (face==1){
            mCamera.setDisplayOrientation(rotation);
        }else if (face==0){
            mCamera.setDisplayOrientation(rotation);
        }

        mCamera.setErrorCallback(mErrCallback);

        // NV21 takes 12 bits per pixel, so 640x480 needs 460800 bytes per buffer.
        mCameraBufferSize 	= (mPreviewWidth * mPreviewHeight) * 3 / 2;//frame format
        mCameraBuffer = new ByteBuffer[CALLBACK_BUFFERS_COUNT];
        mCameraBufferOwned = new boolean[CALLBACK_BUFFERS_COUNT];
        mCameraBufferBytes = new byte[CALLBACK_BUFFERS_COUNT][];

        for (int i =0;i < CALLBACK_BUFFERS_COUNT;i++) {
            mCameraBuffer[i] = ByteBuffer.allocateDirect(mCameraBufferSize);
            mCameraBufferOwned [i] = true;

            // In direct mode the camera's array is the direct buffer's own backing array, and the
            // offset passed to pushOutBuffer is the negated arrayOffset. In copy mode a separate
            // array is used and the offset is 0.
            if(UseCameraBufferDirect){
                mCameraBufferBytes[i] = mCameraBuffer[i].array();
                mCameraBufOffset = -mCameraBuffer[i].arrayOffset();
            }else{
                mCameraBufferBytes[i] = new byte[mCameraBufferSize];
                mCameraBufOffset = 0;
            }
            mCameraBufferOwned[i] = true;

            mCamera.addCallbackBuffer(mCameraBufferBytes[i]);
        }
        // The buffers are registered in the same order as the byte arrays, so one index refers to
        // the same frame on both sides.
        mComponent.registOutBuffers(mCameraBuffer,0);

        // The flag is set before startPreview so the first callbacks are not dropped. The callback
        // clock starts now, so the first frame may be paced.
        mCameraRunning = true;
        nCameraCallbackTime = System.currentTimeMillis();
        try {
            mCamera.startPreview();
            mCamera.autoFocus(mAutoFocusCallback);
        }catch (Exception e1){
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e1.printStackTrace();
            mCameraRunning = false;
            return -1;
        }

        Ti2Log.d(TAG,"openCamera success");
        return 0;
    }

    /**
     * Pausing fully closes the camera. resumeCamera reopens it with the same facing.
     */
    public void pauseCamera(){
        closeCamera();
    }

    /**
     * Dimensions last published in the output metadata. They are also passed to the preview
     * callback.
     */
    public int mLastWidth,mLastHeight;
    /**
     * Called from the preview callback with the index of the filled buffer. It returns the result
     * of pushOutBuffer.
     */
    public synchronized int push3(int bufferIdx){
        long timeUs   = System.nanoTime()/1000;
        mCameraBufferOwned[bufferIdx] = false;

        // Metadata is republished when the flag is set or the preview size changed. It is followed
        // by an error push with a fixed code on port 0.
        if(mCameraConfigureChanged|| mLastWidth != mPreviewWidth || mLastHeight != mPreviewHeight){
            int rotation = 0;
            // Back: with mImgRotateBack 90 and mImageRotation 0, (360-90-0+180)%360 = 90. Front:
            // with mImgRotateFront 270 and mImageRotation 0, (270-0+360)%360 = 270. With
            // mDoRotation false the rotation is forced to 0.
            if (mCameraFacing==0){
                //back camera
                rotation = (360 - mImgRotateBack-mImageRotation+180) % 360;
            }else{
                rotation = (mImgRotateFront-mImageRotation+360) % 360;
            }
            if (mDoRotation==false){
                rotation = 0;
            }
            mCameraConfigureChanged = false;

            mLastWidth = mPreviewWidth;
            mLastHeight = mPreviewHeight;
            Ti2MeFormat format = new Ti2MeFormat();
            format.setInteger("widt", mLastWidth);
            format.setInteger("heig", mLastHeight);
            format.setInteger("Irot", rotation);
            format.setInteger("colf", Ti2MeFormat.ColorFormat.NV21);
            Ti2Log.i(TAG,"====================> setOutMeta face:"+mCameraFacing+", w:"+mLastWidth+", h:"+mLastHeight+", rot:"+rotation+", mImageRotation:"+mImageRotation);
            mComponent.setOutMeta(0,format);
            mComponent.pushOutError(0,-1112);
        }
        producer_frame += 1;
        // Logs every mCameraFPS*2 frames, so every 30 frames at 15 fps, with the frame count and
        // milliseconds since the previous log. mCameraFPS must be non-zero because it is a modulus
        // divisor.
        if (producer_frame % (mCameraFPS*2) == 0) {
            long time_us = System.currentTimeMillis();
            long dtime_us = 0;
            if (producer_time != 0) {
                dtime_us = time_us - producer_time;
            }
            producer_time = time_us;

            long dframe = 0;
            if (producer_frame_prev != 0){
                dframe = producer_frame - producer_frame_prev;
            }
            producer_frame_prev = producer_frame;
            Ti2Log.i(TAG,"push3 w:"+mLastWidth+", h:"+mLastHeight+", state:"+mComponent.getState()+", frame:"+dframe+", time:"+dtime_us);
        }
        int errCode = mComponent.pushOutBuffer(0,bufferIdx,mCameraBufOffset,mCameraBufferSize,timeUs);
        return errCode;
    }

    @Override
    public void release()
    {
        mComponent.release();
    }

    /**
     * Republishes metadata with the base rotation for the current facing, then reopens the camera.
     * The result of openCamera is not returned.
     */
    public void resumeCamera(){
        int initialRotation = (mCameraFacing==0?mImgRotateBack:mImgRotateFront);
        mCameraConfigureChanged=true;
        mLastWidth =mPreviewWidth;
        mLastHeight=mPreviewHeight;
        Ti2MeFormat format = new Ti2MeFormat();
        format.setInteger("widt", mLastWidth);
        format.setInteger("heig", mLastHeight);
        format.setInteger("Irot", initialRotation);
        format.setInteger("colf", Ti2MeFormat.ColorFormat.NV21);
        mComponent.setOutMeta(0,format);
        openCamera(mCameraFacing);
    }

    /**
     * @brief 밝기를 설정한다.
     * @param level : 밝기레벨(0f ~ 1f).
     * @return void.
     */
    public void setBrightness(float level)
    {
        if (mCamera == null)
            return;

        Camera.Parameters parameters;
        parameters = mCamera.getParameters();

        int minExposureCompensation = 0;
        int maxExposureCompensation = 0;
        int value = 0;

        minExposureCompensation = parameters.getMinExposureCompensation();
        maxExposureCompensation = parameters.getMaxExposureCompensation();

        // Maps level linearly onto the compensation range. With min -12, max 12 and level 0.5, the
        // value is 0. Levels outside 0 to 1 land outside the range.
        value = minExposureCompensation + (int)((maxExposureCompensation-minExposureCompensation)*level);

        parameters.setExposureCompensation(value);

        try
        {
            mCamera.setParameters(parameters);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * @brief 외부에서 다른 카메라로 설정 한다.
     * @param iFacing   : 카메라 Facing.
     * @param bForceSet : 같은 Facing 이어도 다시 설정할지 여부.
     * @return 0 또는 openCamera 의 오류 값.
     */
    public int setCamera(final int iFacing, boolean bForceSet)
    {
        Ti2Log.d(TAG, "setCamera("+iFacing+","+bForceSet+") current I:" + mCameraFacing +" W:"+mPreviewWidth+" H:"+mPreviewHeight );
        int rtnVal = 0;
        // The camera is reopened only if one was open. If that reopen fails, the error is returned
        // and mCameraFacing keeps its old value. Otherwise the facing is stored and 0 is returned.
        if ((mCameraFacing != iFacing) || bForceSet)
        {
            Ti2Log.d(TAG, "change camera device [" + mCameraFacing + "] to [" + iFacing + "]");
            boolean resume_flag = false;
            if(mCamera!=null){
                closeCamera();
            	resume_flag = true;	
            }
            if (resume_flag && mCamera == null ) {
            	rtnVal  = openCamera(iFacing);
            	if(rtnVal<0){
            		return rtnVal;
            	}
            }
        }
        mCameraFacing = iFacing;
        return 0;
    }

    /**
     * @brief 카메라 FPS를 지정한다.
     * @param fps : 설정할 FPS.
     * @see int mCameraFPS
     */
    @Override
    public int setCameraFPS(int fps)
    {
        mCameraFPS = fps;
        // The pacing interval in ms is 83 for up to 10 fps, 66 for up to 15 fps, and 20 above
        // that. These are integer divisions.
        if( fps <= 10 )
        	 nCameraCallbackInterval = (1000/12);
        else if( fps <= 15 )
        	 nCameraCallbackInterval = (1000/15);
        else
            nCameraCallbackInterval = 1000/50;
        return mCameraFPS;
    }

    /**
     * @brief 카메라 Facing을 설정한다.
     * @param camera_facing : 설정할 카메라 Facing.
     */
    @Override
    public void setCameraFacing(int camera_facing)
    {
        // A facing change marks the metadata for republishing, but an open camera is not switched
        // here.
        if(camera_facing != mCameraFacing){
            mCameraConfigureChanged = true;
        }
        mCameraFacing = camera_facing;
    }

    public void setCameraRotation(int rot) {
        // Java's % keeps the sign, so negative results are shifted up. A rot of -180 gives back
        // (90-180)%360 = -90, which becomes 270.
        int rot_back    = (mImgRotateBack_0+rot)%360;
        mImgRotateBack  = (rot_back<0)?(rot_back+360):rot_back;
        int rot_front   = (mImgRotateFront_0+rot)%360;
        mImgRotateFront = (rot_front<0)?(rot_front+360):rot_front;
        mCameraConfigureChanged=true;
    }

    public void setColorEffect(String effect)
    {
        if (mCamera != null)
        {
            Camera.Parameters params = mCamera.getParameters();
            params.setColorEffect(effect);
            try
            {
                mCamera.setParameters(params);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Changes only the base values that setCameraRotation and the model overrides in openCamera
     * add to. The effective rotations stay as they are until one of those runs. Any value other
     * than 90, 180 or 270 gives 0 for both.
     */
    public void setDeviceRotation(int deviceOrientation) {
        if (deviceOrientation == 90) {
            mImgRotateBack_0 = 90;
            mImgRotateFront_0 = 270;
        } else if (deviceOrientation == 180) {
            mImgRotateBack_0 = 180;
            mImgRotateFront_0 = 180;
        } else if (deviceOrientation == 270) {
            mImgRotateBack_0 = 270;
            mImgRotateFront_0 = 90;
        } else {
            mImgRotateBack_0 = 0;
            mImgRotateFront_0 = 0;
        }
    }

    public void setOrientation(int orientation) {
        int face = mCameraFacing;
        if (mCamera == null) {
            return;
        }

        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(face, info);
        int rotation = 0;
        // Front: sensor 270 with orientation 90 gives display (360-0)%360 = 0 and image rotation
        // 270. Back: sensor 90 with orientation 90 gives display 0 and image rotation 90. The flag
        // makes the next push3 publish the new image rotation.
        if (mCameraFacing == 1) {
            rotation = (360 - (info.orientation+orientation)%360) % 360;
            mImageRotation = (360 - orientation) % 360;
        } else {
            rotation = (info.orientation - orientation + 360) % 360;
            mImageRotation = orientation % 360;
        }
        Ti2Log.i(TAG, "setOrientation: info.orientation:" + info.orientation + ", frontCam:"+mCameraFacing+", rot:" + orientation + ", orientation:" + rotation);
        mCamera.setDisplayOrientation(rotation);
        mCameraConfigureChanged = true;
    }

    @Override
    public void setParameters(CameraParam iparameters) {
        if (iparameters == null) {
            return;
        }
        // Only checks for an RTSP URL and warns that it is unsupported. No parameter is applied.
        if (iparameters.containsKey("rtsp-url")){
            iparameters.getString("rtsp-url");
            Ti2Log.w(TAG, "RTSP Cam not supported on CameraSource1");
        }
    }

    public void setPreviewCb(IPreviewCb e){
        mPreviewCb = e;
    }

    public void setPreviewRotation(int previewRotation){
        mPreviewRotation = previewRotation;
    }

    /**
     * @brief CameraSource에 파라미터를 설정한다. Camera Open 전에 호출되어야 한다.
     * @param facing : 카메라 Facing (0: back, 그 외: front)
     * @param width  : Capture할 이미지 Width
     * @param height : Capture할 이미지 Height
     */
    @Override
    public void setPreviewSize(int facing, int width, int height)
    {
        // The values are only stored. They take effect on the next openCamera.
        if(facing == 0) {
            mRequestWidth_Back     = width;
            mRequestHeight_Back    = height;
        } else {
            mRequestWidth_Front    = width;
            mRequestHeight_Front   = height;
        }
    }

    @Override
    public boolean setPreviewView(Surface surface) {
        Ti2Log.i(TAG,"setLocalView:"+surface+", surface:"+ (surface != null ? surface.isValid():"null") );
        // Returns true when the reference changes. An open camera keeps its current display target
        // until it is reopened.
        if(mCamPreview != surface) {
            mCamPreview = surface;
            return true;
        }
        return false;
    }

    public void setRadioPhone(boolean radio){
        mIsRadioPhone = radio;
    }

    @Override
    public void setSourceResolution(int width, int height) {
        mSrcWidth = width;
        mSrcHeight= height;
        // A landscape source turns off rotation in push3. Only the DSJ-HYTI6 and EV880 overrides
        // in openCamera set it back to true.
        if(mSrcWidth>mSrcHeight) {
            mDoRotation=false;
        }
    }

    public void setWhiteBalance(String value)
    {
        if (mCamera != null)
        {
            Camera.Parameters params = mCamera.getParameters();
            params.setWhiteBalance(value);
            try
            {
                mCamera.setParameters(params);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void setZoom(float level) {
        Camera.Parameters params;
        float realZoomValue = 0;
        if (mCamera != null) {
            params = mCamera.getParameters();
            if (params != null) {
                if (params.isZoomSupported()) {
                    int maxValue = params.getMaxZoom();
                    // A level of 0 or less gives index 1, otherwise 1+level. The result is capped
                    // at the maximum and truncated, so level 2.5 with a maximum of 10 gives index
                    // 3.
                    realZoomValue = !(level <= 0) ? 1f + level : 1f;
                    if(realZoomValue > maxValue) {
                        realZoomValue = maxValue;
                    }
                    Ti2Log.i(TAG, "getMaxZoom's value is " + maxValue + ", setZoom("+realZoomValue+"=>" + realZoomValue + ")");
                    params.setZoom((int)realZoomValue);
                } else {
                    Ti2Log.e(TAG, "Zoom is not supported!");
                }
            }
            try
            {
                mCamera.setParameters(params);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                Ti2Log.e(TAG, "setZoom.setCameraParameters exception: " + ex.getMessage());
            }
        }
    }

    public void setupISO(boolean iso_mode)
    {
        mAEModeAuto = iso_mode;
    }


    private SurfaceTexture mSurfaceTexture;
    private int[]          mTexture;
    @Override
    public int start(boolean bpreviewOn) {
        // mPreviewOn selects surface or texture mode for openCamera and closeCamera. It is set
        // before the lock, and also when the call fails.
        mPreviewOn  = bpreviewOn;
        Ti2Log.d(TAG, "start() : previewOn:"+bpreviewOn+", preview:"+mCamPreview);
        int rtnVal = 0;
        mImageRotation = 0;
        synchronized (mCamLock){
            // Surface mode needs a non-null, valid surface from setPreviewView, or -2 is returned
            // before the camera is touched.
            if(mPreviewOn){
                if(mCamPreview==null || mCamPreview.isValid()==false){
                    Ti2Log.i(TAG, "cam_state : Invalid surface:"+mCamPreview+",valid:"+(mCamPreview==null?false:mCamPreview.isValid()));
                    return -2;
                }
            }
            rtnVal = openCamera(mCameraFacing);
            if (rtnVal == 0)
            {
                Ti2Log.i(TAG, "openCamera - " + (mPreviewOn ? "SURFACE" : "TEXTURE"));
            }
        }
        // Stats counters restart at zero whatever the open result.
        producer_frame  = 0;
        producer_frame_prev =0;
        producer_time=0;

        return rtnVal;
    }

    @Override
    public int stop() {
        Ti2Log.d(TAG,"** Stop Preview");
        int rtnVal = 0;

        // Always returns 0. A failure inside closeCamera is only logged there.
        synchronized (mCamLock){
            closeCamera();
        }
        if (mFrameBuffer != null) {
            mFrameBuffer.clear();
            mFrameBuffer = null;
        }
        // Requests a collection after the camera and its buffers are released.
        System.gc();
        Ti2Log.d(TAG,"Stopped!");
        return rtnVal;
    }

    public synchronized void closeCamera(){
        Ti2Log.d(TAG,"closeCamera: cam:"+mCamera);
        // Cleared first so frames still in flight are dropped by the preview callback. The config
        // flag forces metadata to be republished after the next open.
        mCameraRunning = false;
        mCameraConfigureChanged =  true;
        if (mCamera != null) {
            try{
                    mCamera.stopPreview();
                    mCamera.setPreviewCallbackWithBuffer(null);
                    // mPreviewOn picks which target is detached, so it must still hold the mode
                    // used when the camera was opened.
                    if (!mPreviewOn){
                        mCamera.setPreviewTexture(null);
                        mSurfaceTexture.release();
                        GLES20.glDeleteTextures(1, mTexture,0);
                    } else {
                        Ti2Log.d(TAG,"closeCamera:setPreviewDisplay"+" - null");
                        mCamera.setPreviewDisplay(null);
                    }
                    Ti2Log.d(TAG,"closeCamera:release()" + " - null");
                    // Waits 50 ms after detaching before releasing the camera.
                    SystemClock.sleep(50);
                    mCamera.release();
                    mCamera = null;
            } catch (Exception e){
                // On any teardown error the camera is still released and cleared, so a later
                // openCamera is not blocked.
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Returns this object itself as the camera.
     */
    @Override
    public synchronized BaseCamera getCamera() {
        return this;
    }

}
