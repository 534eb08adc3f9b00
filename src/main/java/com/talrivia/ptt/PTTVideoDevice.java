/*
 * Puts one of three camera sources behind a single facade: the API 1 source, the API 2 source and
 * the RTSP source are all built in the constructor, and mCamSource points at the active one, which
 * setCameraAPI switches. Every start, stop, facing, parameter and FPS call is delegated to
 * whichever source mCamSource holds at that moment. Preview frames from the API 1 and API 2
 * sources reach one IPreviewCallback listener, while device-state and resolution events come only
 * from the API 2 source. initialize must receive a context before the camera is started, and
 * delegating calls need mCamSource, which release sets to null.
 */
package com.talrivia.ptt;

import android.content.Context;
import android.view.Surface;

import com.talrivia.ti2me.core.BaseCamera;
import com.talrivia.ti2me.core.CameraController;
import com.talrivia.ti2me.core.CameraParam;
import com.talrivia.ti2me.core.CameraSource1;
import com.talrivia.ti2me.core.CameraSource2;
import com.talrivia.ti2me.core.RTSPCamSource;
import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.VideoEncoder;

public class PTTVideoDevice {
	public static final int CAMERA_API_1 = 1;
	public static final int CAMERA_API_2 = 2;
	public static final int CAMERA_API_RTSP = 3;
	
	private static final String TAG = "IPTTVideoDevice";

	private Context mContext = null;
	private PTTVideo.Resolution frontPreviewResolution = PTTVideo.Resolution.QVGA;

	/**
	 * Copied from frontPreviewResolution when the object is built, so both start as QVGA and later
	 * assigning one does not change the other.
	 */
	private PTTVideo.Resolution rearPreviewResolution = frontPreviewResolution;
	/**
	 * Last resolution passed on to the listener, used to drop repeated reports; 0 until the first
	 * report.
	 */
	private int lastWidth = 0;
	private int lastHeight = 0;
	/**
	 * Rate that the camera source chose in setCamFPS, which may differ from the rate asked for; 0
	 * until setCamFPS is called.
	 */
	private int mFPS = 0;

	/**
	 * Each delegating method acts on this reference, so switching it with setCameraAPI redirects
	 * all later calls.
	 */
	public BaseCamera mCamSource = null; /** 선택된 카메라 API, 기본은 CAMERA2API 사용 */
	public CameraSource1 mCamSource1 = null;
	public CameraSource2 mCamSource2 = null;
	public RTSPCamSource mRTSPCamSource = null;
	
	public VideoEncoder mEncoder = null;

	private int mCameraApi = CAMERA_API_2; /** 선택된 카메라 API Type */

	private CameraParam mParameters = null;

	private IPreviewCallback 		mPreviewCbListener = null;
	private ICameraDeviceState 		mCameraDeviceStateListener = null;
	private ICameraResolution		mCameraResolutionListener = null;
    
    private CameraSource2.ICameraResolutionCb mCameraResolutionCb = new CameraSource2.ICameraResolutionCb() {

		@Override
		public void onResolutionChanged(int width, int height) {
			// Drops a report that matches the last one, so two reports of 640x480 in a row reach
			// the listener once.
			if(lastWidth == width && lastHeight == height) return;
	    	Ti2Log.i(TAG, "onResolutionChanged("+lastWidth+", "+lastHeight+") => ("+width+", "+height+")");
	    	lastWidth = width;
	    	lastHeight = height;
			if(mCameraResolutionListener != null)
			{
				mCameraResolutionListener.onResolutionChanged(width, height);
			}
		}
    };

    /**
     * Registered only on the API 2 source, so these events never come while API 1 or RTSP is
     * active.
     */
    private CameraSource2.ICameraDeviceStateCb mCameraDeviceStateCb = new CameraSource2.ICameraDeviceStateCb() {
        @Override
        public void onOpened() {
			if(mCameraDeviceStateListener != null)
			{
				mCameraDeviceStateListener.onOpened();
			}
        }

        @Override
        public void onDisconnected() {
			if(mCameraDeviceStateListener != null)
			{
				mCameraDeviceStateListener.onDisconnected();
			}
        }

        @Override
        public void onClosed() {
			if(mCameraDeviceStateListener != null)
			{
				mCameraDeviceStateListener.onClosed();
			}
        }

        @Override
        public void onStarted() {
			if(mCameraDeviceStateListener != null)
			{
				mCameraDeviceStateListener.onStarted();
			}
        }

        @Override
        public void onError(int error) {
			if(mCameraDeviceStateListener != null)
			{
				mCameraDeviceStateListener.onError(error);
			}
        }
    };
	
	/**
	 * 생성자
	 */
	public PTTVideoDevice() {
		mCamSource1 = new CameraSource1();
		mCamSource1.setPreviewCb(new CameraSource1.IPreviewCb() {
			@Override
			public void onPreviewBuffer(byte[] buffer, int width, int height) {
				// The listener field is read when each frame arrives, so
				// setPreviewCallbackListener can be called after construction and still take
				// effect.
				if(mPreviewCbListener != null)
				{
					mPreviewCbListener.onPreviewBuffer(buffer, width, height);
				}				
			}
		});
		
		mCamSource2 = new CameraSource2();
		mCamSource2.setPreviewCb(new CameraSource2.IPreviewCb() {
			@Override
			public void onPreviewBuffer(byte[] buffer, int width, int height) {
				if(mPreviewCbListener != null)
				{
					mPreviewCbListener.onPreviewBuffer(buffer, width, height);
				}				
			}
		});
		mCamSource2.setCameraDeviceStateCb(mCameraDeviceStateCb);
        mCamSource2.setCameraResolutionCb(mCameraResolutionCb);
		
		mRTSPCamSource = new RTSPCamSource();
		// RTSP preview notifications carry no buffer, so nothing is passed to mPreviewCbListener
		// from this source.
		mRTSPCamSource.setPreviewCb(new RTSPCamSource.IPreviewCb() {
			
			@Override
			public void onPreviewBuffer() {
			}
		});
		
		// Matches the initial mCameraApi value of CAMERA_API_2.
		mCamSource = mCamSource2;

		mParameters = new CameraParam();
	}

	/**
	 * 카메라 소스 초기화 함수
	 * @param context Android app context
	 */
	public void initialize(Context context) {
		// Only the API 1 and API 2 sources receive the context here.
		mCamSource1.initialize(context);
		mCamSource2.initialize(context);
	}

    /**
     * 카메라 API Type 설정 함수
     * @param cameraApi camera API
     */
    public void setCameraAPI(int cameraApi) {
		Ti2Log.d(TAG, "setCameraAPI:" + cameraApi);
        mCameraApi = cameraApi;

		// A value other than the three constants is still stored in mCameraApi but leaves
		// mCamSource on the previous source.
		if(mCameraApi == CAMERA_API_1)
		{
			mCamSource = mCamSource1;
		}
		else if(mCameraApi == CAMERA_API_2)
		{
			mCamSource = mCamSource2;
		}
		else if(mCameraApi == CAMERA_API_RTSP)
		{
			mCamSource = mRTSPCamSource;
		}
    }

    /**
     * 설정된 카메라 API Type 반환 함수
	 * @return 카메라 인터페이스 Type
     */
    public int getCameraAPI() {
        return mCameraApi;
    }

    /**
     * 설정된 카메라 모듈
     */
    public String getCompName() {
        return mCamSource.getCompName();
    }

    /**
     * 카메라 facing 에 따라 현재 카메라 API 의 facing 값 반환 함수
     * @param frontCamera face(front or rear) type
     * @return API 2: front 0 / rear 1, 그 외: front 1 / rear 0
     */
	private int toCameraApiFacing(PTTVideo.CameraType frontCamera) {
        int result;
        // The two APIs number facing oppositely: FRONT_CAMERA becomes 0 under API 2 and 1 under
        // API 1 or RTSP.
        if(mCameraApi == CAMERA_API_2)
        {
            if(frontCamera.equals(PTTVideo.CameraType.FRONT_CAMERA)) {
                result = 0;
            } else {
                result = 1;
            }
        }
        else
        {
            if(frontCamera.equals(PTTVideo.CameraType.FRONT_CAMERA)) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

	/**
	 * 현재 카메라 API 의 facing 값을 face(front or rear) type 으로 반환 함수
	 * @return face(front or rear) type
	 */
	public PTTVideo.CameraType getCameraFaceing() {
		int cameraFacing = mCamSource.getCameraFacing();
		// Reverses toCameraApiFacing: under API 2 only 0 means front, otherwise only 1 means
		// front, and any other value is treated as rear.
		if(mCameraApi == CAMERA_API_2)
		{
			if(cameraFacing == 0) {
				return PTTVideo.CameraType.FRONT_CAMERA;
			}
			return PTTVideo.CameraType.REAR_CAMERA;
		}
		if(cameraFacing == 1) {
			return PTTVideo.CameraType.FRONT_CAMERA;
		}
		return PTTVideo.CameraType.REAR_CAMERA;
	}

	public boolean isCameraOpened() {
		return mCamSource.isCameraOpened();
	}

	public int isCameraPreviewOn() {
		// Returns 1 for preview on and 0 for off, not a boolean.
		return mCamSource.isPreviewOn() ? 1 : 0;
	}
    
    /**
     * 카메라 인터페이스 파라메터 클래스 인스턴스 반환 함수
     * @return 현재 카메라 인터페이스의 파라메터 클래스 인스턴스
     */
    public CameraParam getCameraParameters() {
        return mParameters;
    }
    
    /**
     * 카메라 인터페이스 파라메터 클래스 인스턴스에 파라메터 설정 함수
     * @param params 카메라 API 에 설정할 파라메터 값들
     */
    public void setCameraParameters(CameraParam params) {
        // Parameters reach the source only when toArrays returns true; otherwise the call does
        // nothing.
        if(params.toArrays()) {
        	mCamSource.setParameters(params);
        }
    }

	/**
	 * 카메라 facing 변경 함수, 카메라가 열려 있고 facing 이 바뀌면 카메라를 재시작 함
	 * @param cameraFacing face(front or rear) type
	 * @return	재시작 결과, 재시작하지 않은 경우 0
	 */
	public int setCameraFaceing(PTTVideo.CameraType cameraFacing) {
		// Locks the same monitor as the synchronized start and stop methods, so a facing switch
		// cannot interleave with them.
		synchronized(this)
		{
			Ti2Log.i(TAG, "setCameraFace(camera="+cameraFacing+")");
			boolean bRestart = false;
			int api_facing = toCameraApiFacing(cameraFacing);

			int curfacing = mCamSource.getCameraFacing();
			if(curfacing != api_facing) {
				bRestart = true;
			}
			int error = 0;
			// A restart is needed only when the camera is open and the facing actually changes;
			// the preview flag is read before stop so start brings the preview back in the same
			// state.
			if(mCamSource.isCameraOpened() && bRestart) {
				boolean preview = mCamSource.isPreviewOn();
				mCamSource.stop();
				mCamSource.setCameraFacing(api_facing);
				
		    	boolean bUseFront = cameraFacing.equals(PTTVideo.CameraType.FRONT_CAMERA);
				error = mCamSource.start(preview);	
			}
			else {
				// A closed or unchanged camera only records the facing for its next start, and the
				// method returns 0.
				mCamSource.setCameraFacing(api_facing);
			}
	
			return error;
		}
	}

	/**
	 * 카메라 인터페이스 해제 함수
	 */
	public void release() {
		// Each source is released once and then nulled, so a second call, for example from
		// finalize after an explicit release, skips them.
		if(mCamSource1 != null) mCamSource1.release();
		mCamSource1 = null;
		if(mCamSource2 != null) mCamSource2.release();
		mCamSource2 = null;
		if(mRTSPCamSource != null) mRTSPCamSource.release();
		mRTSPCamSource = null;
		mCamSource = null;
	}

	@Override
	public void finalize() throws Throwable {
		Ti2Log.i(TAG, "finalize(), mCamSource: " + mCamSource);
		release();
		super.finalize();
	}

	public void changeBitrate(int bitrate) {
		// Bitrate goes to the PTTManager singleton, not to mEncoder or the camera source.
		PTTManager.getInst().changeBitrate(bitrate);
	}

	/**
	 * 프리뷰 초점 맞추기 함수
	 * 카메라 API 1 에서만 사용되는 함수
	 */
	public void autoFocus() {
		// Focus is requested only on API 1 with the camera open and previewing; on other APIs the
		// call does nothing.
		if(mCameraApi == CAMERA_API_1 && mCamSource.isCameraOpened() && mCamSource.isPreviewOn()) {
			mCamSource.autoFocus();
		}
	}

	/**
	 * 카메라 열기, surface 가 null 이면 프리뷰 없이 시작
	 */
	public synchronized int startCamera(Surface surface) {
        // When setPreviewView returns true the source is stopped first, so the start below begins
        // from a stopped camera with the new view.
        if(mCamSource.setPreviewView(surface))
        {
			mCamSource.stop();
		}
		if(surface == null)
		{
			Ti2Log.i(TAG, "**** startCamera : preview off.");
			return mCamSource.start(false);
		}
		else {
			Ti2Log.i(TAG, "**** startCamera : preview on.");
			return mCamSource.start(true);
		}
	}

	/**
	 * 현재 프리뷰 상태 그대로 카메라 열기
	 */
	public synchronized int startCameraBG() {
		Ti2Log.i(TAG, "startCameraBG:" + mCamSource.isPreviewOn());
		// Reuses the preview flag the source reports and leaves the preview view as it is, unlike
		// startCamera.
		return mCamSource.start(mCamSource.isPreviewOn());
	}

	/**
	 * 카메라 해제, 프리뷰 뷰도 해제
	 */
	public synchronized void stopCamera() {
        Ti2Log.i(TAG, "stopCamera");
		mCamSource.stop();
		// Clearing the view here is the difference from stopCameraBG, which keeps it so
		// startCameraBG can resume the preview.
		mCamSource.setPreviewView(null);
	}

	/**
	 * 카메라 해제
	 */
	public synchronized void stopCameraBG() {
        Ti2Log.i(TAG, "stopCameraBG");
		mCamSource.stop();
	}

	public int getFPS() {
		Ti2Log.i(TAG, "for Camera, getFPS(fps=" + mFPS + ")");
		return mFPS;
	}

	public int setCamFPS(int fps) {
		mFPS = mCamSource.setCameraFPS(fps);
		Ti2Log.i(TAG, "setCameraFPS(fps=" + fps + ", selectedFPS=" + mFPS + ")");
		return mFPS;
	}
	
	public interface ICameraDeviceState
	{
		void			onOpened();
		void			onDisconnected();
		void			onClosed();
		void			onStarted();
		void			onError(int error);	
	}

	public void setCameraDeviceStateListener(ICameraDeviceState cb) {
		Ti2Log.i(TAG, "setCameraDeviceStateListener : " + cb);
		this.mCameraDeviceStateListener = cb;
	}

	public interface IPreviewCallback
	{
		void			onPreviewBuffer(byte[] data, int width, int height);
	}

	public void setPreviewCallbackListener(IPreviewCallback cb) {
		Ti2Log.i(TAG, "setPreviewCallbackListener : " + cb);
		this.mPreviewCbListener = cb;
	}

	public interface ICameraResolution
	{
		void			onResolutionChanged(int width, int height);
	}
	
	public void 		setCameraResolutionListener(ICameraResolution cb) {
		Ti2Log.i(TAG, "setCameraResolutionListener : " + cb);
		this.mCameraResolutionListener = cb;
	}

    public CameraController.CameraCtrlInfo getCameraCtrlInfo() {
        // Sources without a controller yield null instead of control info.
        if(mCamSource.getCameraController() == null) {
            return null;
        }
        return mCamSource.getCameraController().getCameraCtrlInfo();
    }
    
    public void setSourceResolution(int width, int height)
    {
    	mCamSource.setSourceResolution(width, height);
    }
}
