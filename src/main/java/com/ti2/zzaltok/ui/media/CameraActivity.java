/*
 * Captures a photo or video with a CameraView, passes the saved file to CameraPreviewActivity, and
 * returns the chosen file to the caller as a JSON-encoded MyImage. The camera view is built only
 * after a polling timer finds no active PTT call, and that same step moves the screen from
 * STEP_NONE to STEP_IDLE. Every screen transition goes through updateStep, which stores mStep and
 * runs procStep on the UI thread. In procStep, STEP_PREVIEW closes the camera and launches the
 * preview under request code 10041. Creating, opening, closing and tearing down the camera view
 * all synchronize on one lock object, and onResume and onPause open and close the camera around
 * the visible period.
 */
package com.ti2.zzaltok.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Click handler for the close, menu, facing, shutter and mode-switch views, all wired in initView.
 */
public class CameraActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = CameraActivity.class.getSimpleName();
    private FrameLayout ll_camera_view;
    private View ll_camera_area;
    private ImageView iv_close;
    private ImageView iv_menu;
    private ImageView iv_facing;
    private ImageView iv_camera;
    private ImageView iv_video;
    /**
     * iv_video and iv_video_taking swap visibility between the idle and recording states while in
     * video mode.
     */
    private ImageView iv_video_taking;
    /**
     * tv_current_mode shows the active mode and tv_other_mode is the tap target that switches to
     * the other one.
     */
    private TextView tv_current_mode;
    private TextView tv_other_mode;
    private TextView tv_video_timer;

    /**
     * Intent extra keys are prefixed with the class simple name.
     */
    public static final String EXTRA_MODE = TAG + ".mode";
    public static final String EXTRA_PATH = TAG + ".path";
    /**
     * The MODE_ constants are bit flags that a caller may OR together, e.g. MODE_PICTURE |
     * MODE_VIDEO = 0x03. This class tests only the MODE_VIDEO bit, in initView, and forwards the
     * whole value to the preview screen.
     */
    public static final int MODE_PICTURE = 0x01;
    public static final int MODE_VIDEO = 0x02;
    public static final int MODE_SEND_AFTER_PICK = 0x04;
    public static final int MODE_CROP_AFTER_PICK = 0x08;
    public static final int MODE_PREVIEW_BEFORE_PICK = 0x10;

    /**
     * Starts the camera for a result. sid is stored as the room id, which chooses the capture
     * directory in makeCapturePath, and reqCode is the code the caller's onActivityResult will
     * receive.
     */
    public static void startCamera(Activity activity, int mode, long sid, int reqCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", sid);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Set by takePicture and takeVideo to the kind of the latest capture, while mCurrentMode
     * follows the mode toggle and decides what the shutter does.
     */
    private int mLastMode = MODE_PICTURE;
    private int mCurrentMode = MODE_PICTURE;
    /**
     * Stays STEP_NONE until the PTT wait finishes and the camera view exists. The IDLE and PREVIEW
     * cases of procStep use mCameraView, so they rely on initCameraView having run first.
     */
    private int mStep = STEP_NONE;
    /**
     * Monitor object guarding mCameraView in initCameraView, openCamera, closeCamera, reopenCamera
     * and onDestroy.
     */
    private String __CAMERA_LOCK__ = "L";

    // Step
    public static final int STEP_NONE = 0;
    public static final int STEP_IDLE = 1;
    public static final int STEP_TAKING = 2;
    /**
     * STEP_PREVIEW launches the preview screen. STEP_PREVIEW_READY marks a finished video that
     * arrived while the activity was not resumed, and onResume promotes it to STEP_PREVIEW.
     */
    public static final int STEP_PREVIEW = 3;
    public static final int STEP_PREVIEW_READY = 4;

    private Context mContext;
    private Handler mHandler;
    private long mSid;

    /**
     * timer drives the on-screen recording clock, and mediaEngineTimer polls for the PTT call to
     * end before the camera is built.
     */
    private CountDownTimer timer;
    private CountDownTimer mediaEngineTimer;
    /**
     * Seconds elapsed in the current recording, computed in timer.onTick.
     */
    private long video_time;

    private CameraView mCameraView;
    private int mRequestMode;
    /**
     * Both are set by makeCapturePath and read when saving, previewing and returning the result,
     * so each capture overwrites the previous values.
     */
    private String mCaptureName;
    private String mCapturePath;

    /**
     * Library callbacks that keep the UI and the step machine in line with capture events. Picture
     * and video results both end in STEP_PREVIEW unless saving the picture fails.
     */
    private CameraListener mCameraListener = new CameraListener() {
        @Override
        public void onAutoFocusEnd(boolean success, @NonNull PointF point) {
            Log.d(TAG, "onAutoFocusEnd()");
        }

        @Override
        public void onAutoFocusStart(@NonNull PointF point) {
            Log.d(TAG, "onAutoFocusStart()");
        }

        @Override
        public void onCameraError(@NonNull @NotNull CameraException exception) {
            super.onCameraError(exception);
            Log.d(TAG, "onCameraError()");
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            Log.d(TAG, "onPictureTaken() - result.size: " + result.getSize() + ", width: " + result.getSize().getWidth() + ", height: " + result.getSize().getHeight());
            // The loading indicator stays up until the asynchronous file write reports back in
            // onFileReady.
            showLoading(true, "onPictureTaken");
            // A long-tap capture does not go through takePicture, so every picture gets its own path here.
            makeCapturePath("jpg");
            // 0. Picture데이터 ready되면 preview화면을 보여준다.
            if (!TextUtils.isEmpty(mCapturePath)) {
                // toFile writes the JPEG asynchronously and calls back with the file, or with null
                // on failure.
                result.toFile(new File(mCapturePath), new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        hideLoading("onPictureTaken.onFileReady");
                        // A failed write returns to STEP_IDLE, so the camera is reopened for
                        // another try instead of previewing a missing file.
                        if (file == null) {
                            Log.e(TAG, "onFileReady() - file is NULL!!");
                            updateStep(STEP_IDLE, "onPictureTaken.onFileReady");
                            return;
                        }
                        updateStep(STEP_PREVIEW, "onPictureTaken");
                    }
                });
            } else {
                // Without a path, the loading indicator stays shown and the step is not changed.
                Log.e(TAG, "mCapturePath - NULL!!");
            }
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
            Log.d(TAG, "onVideoRecordingEnd()");

            // Restores the shutter and facing controls that onVideoRecordingStart hid.
            Utils.setVisibility(iv_video, View.VISIBLE);
            Utils.setVisibility(iv_video_taking, View.GONE);
            iv_facing.setVisibility(View.VISIBLE);
            iv_facing.setClickable(true);

            // Stopping the clock and resetting the label prepares the timer text for the next
            // recording.
            timer.cancel();
            tv_video_timer.setText("00:00");
            tv_video_timer.setBackgroundResource(R.drawable.shape_video_timer);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            Log.d(TAG, "onVideoRecordingStart()");

            Utils.setVisibility(iv_video, View.GONE);
            Utils.setVisibility(iv_video_taking, View.VISIBLE);
            // Facing is hidden and made unclickable during recording, so the lens cannot be
            // switched mid-video.
            iv_facing.setVisibility(View.GONE);
            iv_facing.setClickable(false);

            // The countdown restarts from its full duration on each start, so every recording
            // counts up from 00:00.
            timer.start();
            tv_video_timer.setBackgroundResource(R.drawable.shape_video_taking_timer);
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            Log.d(TAG, "onVideoTaken() - result: " + result);

            // Launching another activity is deferred while the activity is not resumed, and
            // onResume turns STEP_PREVIEW_READY into STEP_PREVIEW.
            if (isRESUMED()) {
                updateStep(STEP_PREVIEW, "onVideoTaken");
            } else {
                updateStep(STEP_PREVIEW_READY, "onVideoTaken");
            }
        }
    };

    // 1080p
    public int mSelectedSize = 2;
    /**
     * Shared by picture and video sizing. For a normal index it keeps every size whose width or
     * height matches the target and then appends the largest size, so the result is empty only
     * when the source is empty.
     */
    public SizeSelector mSizeSelector = new SizeSelector() {
        @Override
        @NonNull
        public List<Size> select(@NonNull List<Size> source) {
            Log.d(TAG, "select() - source: " + source);
            int sWidth = PTTDefine.Resolution.getWidth(mSelectedSize);
            int sHeight = PTTDefine.Resolution.getHeight(mSelectedSize);
            Size smallest = null;
            Size largest = null;
            List<Size> selected = new ArrayList<>();
            for (Size size : source) {
                // Largest and smallest are tracked by Size.compareTo across the whole source in a
                // single pass.
                if (largest == null || largest.compareTo(size) < 0) largest = size;
                if (smallest == null || smallest.compareTo(size) > 0) smallest = size;
                // 999: max, -1: min
                if (mSelectedSize != 999 && mSelectedSize != -1) {
                    if (sWidth == size.getWidth()) selected.add(size);
                    else if (sHeight == size.getHeight()) selected.add(size);
                }
            }
            // Example: with a target of 1920x1080 and a source of 1280x720, 1920x1080 and
            // 3840x2160, the matching pass adds 1920x1080 and this step adds 3840x2160. For -1 the
            // list holds only 1280x720.
            if (mSelectedSize == -1) {
                if (smallest != null) selected.add(smallest);
            } else {
                if (largest != null) selected.add(largest);
            }
            // sortBy sorts selected in place, so besides logging it reorders the returned list
            // with the closest match to the target first.
            Log.d(TAG, "select() - selected: " + sortBy(selected));
            return selected;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);

        // 10041 is the request code procStep uses for CameraPreviewActivity. Returning from it
        // always resets to STEP_IDLE, and only RESULT_OK finishes with the captured file.
        if (requestCode == 10041) {
            updateStep(STEP_IDLE, "REQCD_SHOW_PREVIEW");
            if (resultCode == Activity.RESULT_OK) {
                // COPY_LOCK defaults to true when the preview screen did not set it, and is passed
                // back to the caller unchanged.
                returnResult(data.getBooleanExtra("com.ti2.zzaltok.extra.COPY_LOCK", true));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a preview or an ongoing capture returns to the idle camera, where procStep
        // stops any recording. From any other step, back closes the activity.
        if (isPreview()) {
            updateStep(STEP_IDLE, "onBackPressed(isPreview)");
        } else if (isTaking()) {
            updateStep(STEP_IDLE, "onBackPressed(isTaking)");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view);

        switch (view.getId()) {
            case R.id.iv_close: {
                finish();
                break;
            }
            case R.id.iv_facing: {
                // The camera view exists only after the PTT wait, so clicks before then are logged
                // and ignored.
                if (mCameraView == null) {
                    Log.e(TAG, "onClick() - iv_facing - mCameraView is null!");
                    return;
                }
                if (mCameraView.getFacing() == Facing.FRONT) {
                    mCameraView.setFacing(Facing.BACK);
                } else {
                    mCameraView.setFacing(Facing.FRONT);
                }
                break;
            }
            case R.id.iv_camera: {
                if (mCameraView == null) {
                    Log.e(TAG, "onClick() - iv_camera - mCameraView is null!");
                    return;
                }
                // In video mode the same button toggles recording and stops it if it is running.
                // In picture mode, takePicture ignores repeated taps.
                if (mCurrentMode == MODE_PICTURE) {
                    takePicture();
                } else {
                    if (mCameraView.isTakingVideo()) {
                        mCameraView.stopVideo();
                    } else {
                        takeVideo();
                    }
                }
                break;
            }
            case R.id.iv_menu: {
                showOptionMenuPopup(view, "iv_menu");
                break;
            }
            case R.id.tv_other_mode: {
                if (mCameraView == null) {
                    Log.e(TAG, "onClick() - tv_other_mode - mCameraView is null!");
                    return;
                }
                // Switching modes changes only the camera mode and the labels and leaves mStep
                // untouched.
                if (mCurrentMode == MODE_PICTURE) {
                    mCurrentMode = MODE_VIDEO;
                    mCameraView.setMode(Mode.VIDEO);

                    Utils.setText(tv_current_mode, R.string.camera_mode_video);
                    Utils.setText(tv_other_mode, R.string.camera_mode_photo);
                    Utils.setVisibility(iv_video, View.VISIBLE);
                    Utils.setVisibility(tv_video_timer, View.VISIBLE);
                } else {
                    mCurrentMode = MODE_PICTURE;
                    mCameraView.setMode(Mode.PICTURE);

                    Utils.setText(tv_current_mode, R.string.camera_mode_photo);
                    Utils.setText(tv_other_mode, R.string.camera_mode_video);
                    Utils.setVisibility(iv_video, View.GONE);
                    Utils.setVisibility(tv_video_timer, View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        DisplayUtil.setStatusBarWithTransparent(this, 0);

        mContext = this;
        mHandler = new Handler();

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        // Room id 0 means no room and selects the shared data directory in makeCapturePath. A
        // missing mode extra leaves all MODE_ flags clear, so the video switch is hidden.
        mSid = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0L);
        mRequestMode = intent.getIntExtra(EXTRA_MODE, 0);

        initView();

        // 녹화시작 -> Timer표시
        timer = new CountDownTimer(2147483L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms into a recording, millisUntilFinished is about 2022483.
                // Integer division gives 2022, so video_time is 125 and the label reads 02:05.
                video_time = 2147L - millisUntilFinished / 1000L;
                tv_video_timer.setText(String.format("%02d:%02d", video_time / 60, video_time % 60));
            }

            @Override
            public void onFinish() {

            }
        };

        // PTT 통화가 끝날 때까지 기다린 뒤 카메라를 초기화한다.
        mediaEngineTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onFinish() {
                // Final check after the 5 s window. If the call is still active, the activity
                // gives up with a failure toast.
                Call call = CallManager.getInstance(mContext).getPTTCall(TAG);
                if (call == null || call.isCallInactive()) {
                    initCameraView();
                    updateStep(STEP_IDLE, "mediaEngineTimer.onFinish");
                } else {
                    PopupManager.getInstance(mContext).showToast(R.string.chatting_camera_waiting_failed);
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Call call = CallManager.getInstance(mContext).getPTTCall(TAG);
                if (call == null || call.isCallInactive()) {
                    // Cancelling here keeps onFinish from building a second camera view.
                    mediaEngineTimer.cancel();
                    initCameraView();
                    updateStep(STEP_IDLE, "mediaEngineTimer");
                } else {
                    PopupManager.getInstance(mContext).showToast(R.string.chatting_camera_waiting_avaliable);
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mediaEngineTimer != null) {
            mediaEngineTimer.cancel();
        }

        // Teardown runs under the camera lock so it cannot interleave with an open or close of the
        // same view.
        synchronized (__CAMERA_LOCK__) {
            if (mCameraView != null) {
                mCameraView.clearCameraListeners();
                mCameraView.clearFrameProcessors();
                mCameraView.close();
                mCameraView.destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera("onResume");
        // Completes a preview that became ready while the activity was paused.
        if (mStep == STEP_PREVIEW_READY) {
            updateStep(STEP_PREVIEW, "onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground, and onResume opens it
        // again.
        closeCamera("onPause");
    }

    private void closeCamera(String reason) {
        Log.d(TAG, "closeCamera() - f: " + reason + ", mCameraView: " + mCameraView);
        synchronized (__CAMERA_LOCK__) {
            // Closing is skipped when the view does not exist yet or is already closed.
            if (mCameraView != null && mCameraView.isOpened()) {
                mCameraView.close();
                Log.d(TAG, "closeCamera() - close completed!");
            }
        }
    }

    private String makeCapturePath(String extension) {
        // Example: the extension jpg gives ZZCAM_ plus DateUtil's current formatted time plus
        // .jpg. The directory is the room's data directory when a room id was passed, otherwise
        // the general data directory.
        mCaptureName = "ZZCAM_" + DateUtil.toFormatString() + "." + extension;
        // The returned path and the mCapturePath field hold the same string, and callers in this
        // class read the field.
        mCapturePath = (mSid != 0) ? FileUtil.getDataDir(mContext, mSid, true) + mCaptureName : FileUtil.getDataDir(mContext) + mCaptureName;

        Log.d(TAG, "makeCapturePath() - name: " + mCaptureName + ", path: " + mCapturePath);
        return mCapturePath;
    }

    private void initView() {
        ll_camera_view = findViewById(R.id.ll_camera_view);
        ll_camera_area = findViewById(R.id.ll_camera_area);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        iv_facing = findViewById(R.id.iv_facing);
        iv_facing.setOnClickListener(this);
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        iv_video = findViewById(R.id.iv_video);
        iv_video_taking = findViewById(R.id.iv_video_taking);
        tv_current_mode = findViewById(R.id.tv_current_mode);
        tv_other_mode = findViewById(R.id.tv_other_mode);
        tv_other_mode.setOnClickListener(this);
        tv_video_timer = findViewById(R.id.tv_video_timer);

        // Hides the mode switch unless the caller asked for video. INVISIBLE keeps the view's
        // layout space.
        if ((mRequestMode & MODE_VIDEO) != MODE_VIDEO) {
            Utils.setVisibility(tv_other_mode, View.INVISIBLE);
        }
    }

    private void initCameraView() {
        Log.d(TAG, "initCameraView()");
        // Called from mediaEngineTimer once the PTT wait succeeds.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_INFO);

        synchronized (__CAMERA_LOCK__) {
            // CameraView create
            mCameraView = new CameraView(this);
            mCameraView.setKeepScreenOn(true);
            // Setting the activity as lifecycle owner lets CameraView follow the activity
            // lifecycle in addition to the explicit open and close calls in this class.
            mCameraView.setLifecycleOwner(this);
            // PictureSize & VideoSize
            mCameraView.setPictureSize(mSizeSelector);
            mCameraView.setVideoSize(mSizeSelector);
            // 기타 Picture & Metering 설정
            mCameraView.setPictureMetering(true);
            mCameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());

            // Gesture 맵핑
            mCameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);                      // Pinch to zoom!
            mCameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);                  // Tap to focus!
            // A long tap captures without going through takePicture, so the step never passes
            // through STEP_TAKING before onPictureTaken moves it to STEP_PREVIEW.
            mCameraView.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE);           // Long tap to shoot!
            mCameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION); // Scroll vertically to adjust exposure

            // Set Preview/Engine
            mCameraView.setPreview(Preview.TEXTURE);
            mCameraView.setEngine(Engine.CAMERA2);
            // Listener 등록
            mCameraView.addCameraListener(mCameraListener);

            // CameraView container에 추가
            ll_camera_view.addView(mCameraView);
        }
    }

    private boolean isIdle() {
        return mStep == STEP_IDLE;
    }

    private boolean isTaking() {
        return mStep == STEP_TAKING;
    }

    private boolean isPreview() {
        return mStep == STEP_PREVIEW;
    }

    private void openCamera(String reason) {
        Log.d(TAG, "openCamera() - f: " + reason + ", mCameraView: " + mCameraView);
        synchronized (__CAMERA_LOCK__) {
            // Opening is skipped when the view is missing or already open, so both onResume and
            // STEP_IDLE can call this.
            if (mCameraView != null && !mCameraView.isOpened()) {
                mCameraView.open();
                Log.d(TAG, "openCamera() - open completed!");
            }
        }
    }

    private void reopenCamera(String reason) {
        Log.d(TAG, "reopenCamera() - f: " + reason + ", mCameraView: " + mCameraView);
        synchronized (__CAMERA_LOCK__) {
            if (mCameraView != null) {
                // Closing first forces a fresh open, which is how a size changed by setBasicSize
                // is applied.
                if (mCameraView.isOpened()) mCameraView.close();
                mCameraView.open();
                Log.d(TAG, "reopenCamera() - reopen completed!");
            }
        }
    }

    private void takePicture() {
        Log.d(TAG, "takePicture() - already? " + mCameraView.isTakingPicture());
        // A second tap while a picture is pending is ignored and leaves the step unchanged.
        if (mCameraView.isTakingPicture()) return;

        // STEP_TAKING disables the menu until the capture finishes and the step moves on.
        updateStep(STEP_TAKING, "takePicture");
        makeCapturePath("jpg");
        mLastMode = MODE_PICTURE;
        mCameraView.setMode(Mode.PICTURE);
        mCameraView.setPictureFormat(PictureFormat.JPEG);
        mCameraView.takePicture();
    }

    private void takeVideo() {
        Log.d(TAG, "takeVideo() - already? " + mCameraView.isTakingVideo());
        if (mCameraView.isTakingVideo()) return;

        updateStep(STEP_TAKING, "takeVideo");
        // Recording writes straight to mCapturePath, unlike pictures, which onPictureTaken saves
        // afterwards.
        makeCapturePath("mp4");
        mLastMode = MODE_VIDEO;
        mCameraView.setMode(Mode.VIDEO);
        // 700 * 1024 * 1024 is 734003200 bytes and 3 * 60 * 1000 is 180000 ms, both within int
        // range.
        mCameraView.setVideoMaxSize(700 * 1024 * 1024);                 // 700MB
        mCameraView.setVideoMaxDuration(3 * 60 * 1000);                 // 3min
        mCameraView.takeVideo(new File(mCapturePath));
    }

    private void updateStep(int step, String reason) {
        Log.d(TAG, "updateStep() - f: " + reason + ", step: " + mStep + " --> " + step);
        // Setting the current step again does nothing, so procStep side effects such as launching
        // the preview run once per change.
        if (mStep != step) {
            mStep = step;
            // Posting through runOnUiThread lets capture callbacks reach procStep on the UI thread
            // whichever thread they run on.
            runOnUiThread(() -> procStep());
        }
    }

    private void procStep() {
        Log.d(TAG, "procStep() - step: " + mStep);
        switch (mStep) {
            case STEP_IDLE:
                // Idle re-enables the menu, ends any recording, and reopens the camera if the
                // activity is in front.
                Utils.setEnabled(iv_menu, true);
                if (mCameraView.isTakingVideo()) mCameraView.stopVideo();
                if (isRESUMED()) openCamera("STEP_IDLE");
                break;
            case STEP_TAKING:
                Utils.setEnabled(iv_menu, false);
                break;
            case STEP_PREVIEW:
                // Any recording is stopped before the camera closes. The preview then receives the
                // request mode and file path and reports back through onActivityResult with 10041.
                if (mCameraView.isTakingVideo()) {
                    mCameraView.stopVideo();
                }
                closeCamera("STEP_PREVIEW");
                CameraPreviewActivity.startCameraPreview(this, mRequestMode, mCapturePath, 10041);
                break;
            default:
                break;
        }
    }

    private void setBasicSize(int size) {
        Log.d(TAG, "setBasicSize() - size: " + PTTDefine.Resolution.valueOf(size));
        // The selector reads mSelectedSize when the camera opens, so if the activity is not
        // resumed the new value waits for a later open.
        mSelectedSize = size;
        if (isRESUMED()) {
            reopenCamera("setBasicSize");
        }
    }

    private void setResolution(int width, int height) {
        // Changes the on-screen size of the camera view. width and height are layout values,
        // either pixels or LayoutParams constants.
        ViewGroup.LayoutParams lp = mCameraView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mCameraView.setLayoutParams(lp);
    }

    private void showOptionMenuPopup(final View view, String f) {
        Log.d(TAG, "showOptionMenuPopup() - f: " + f);
        // Menu items choose either a resolution index or a flash mode. The resolution entries map
        // to 999, 0 to 4, and -1 as passed to setBasicSize, and the flash entries act only once
        // the camera view exists.
        PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.camera_setup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.d(TAG, "onMenuItemClick() - item: " + item.getItemId());
                switch (item.getItemId()) {
                    case R.id.id_max: {
                        setBasicSize(999);
                        return true;
                    }
                    case R.id.id_2160p: {
                        setBasicSize(0);
                        return true;
                    }
                    case R.id.id_1440p: {
                        setBasicSize(1);
                        return true;
                    }
                    case R.id.id_1080p: {
                        setBasicSize(2);
                        return true;
                    }
                    case R.id.id_720p: {
                        setBasicSize(3);
                        return true;
                    }
                    case R.id.id_480p: {
                        setBasicSize(4);
                        return true;
                    }
                    case R.id.id_min: {
                        setBasicSize(-1);
                        return true;
                    }
                    case R.id.id_flash_auto:
                        if (mCameraView != null) mCameraView.setFlash(Flash.AUTO);
                        return true;
                    case R.id.id_flash_on:
                        if (mCameraView != null) mCameraView.setFlash(Flash.ON);
                        return true;
                    case R.id.id_flash_off:
                        if (mCameraView != null) mCameraView.setFlash(Flash.OFF);
                        return true;
                    case R.id.id_flash_torch:
                        if (mCameraView != null) mCameraView.setFlash(Flash.TORCH);
                        return true;
                }
                // Unknown items return false, so the menu treats them as unhandled.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Orders candidates by closeness to the target width and breaks ties by closeness in height.
     * The list is sorted in place and also returned.
     */
    private List<Size> sortBy(List<Size> candidates) {
        int sWidth = PTTDefine.Resolution.getWidth(mSelectedSize);
        int sHeight = PTTDefine.Resolution.getHeight(mSelectedSize);

        Collections.sort(candidates, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                int width_o1 = Math.abs(sWidth - o1.getWidth());
                int width_o2 = Math.abs(sWidth - o2.getWidth());
                if (width_o1 == width_o2) {
                    int height_o1 = Math.abs(sHeight - o1.getHeight());
                    int height_o2 = Math.abs(sHeight - o2.getHeight());
                    // Example: with a target of 1920x1080, 1920x1440 and 1920x1080 tie on width,
                    // and the height gaps of 360 and 0 put 1920x1080 first.
                    return height_o1 - height_o2;
                } else {
                    return width_o1 - width_o2;
                }
            }
        });
        return candidates;
    }

    private void returnResult(boolean copyLock) {
        // Builds the result from the last capture's name and path, with fixed -1 and 0 for the
        // other two fields.
        MediaUtil.MyImage image = new MediaUtil.MyImage(-1L, mCaptureName, mCapturePath, 0L);
        Intent intent = new Intent();
        // The caller reads the image as a JSON string under EXTRA_MY_IMAGE, together with the
        // COPY_LOCK flag from the preview.
        intent.putExtra(MediaUtil.EXTRA_MY_IMAGE, JSUtil.json2String(image));
        intent.putExtra("com.ti2.zzaltok.extra.COPY_LOCK", copyLock);
        setResult(Activity.RESULT_OK, intent);
    }
}
