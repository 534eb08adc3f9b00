/*
 * Callers start it through startCameraPreview, which packs mode and path into class-private extras
 * and starts it for a result. onCreate chooses the viewer from the file name, a VideoView added in
 * code for .mp4 and Glide for anything else, and the button set from the mode bit. The copy-lock
 * toggle starts from the saved setting for the media kind and is handed back in the result, not
 * saved here. onDestroy stops playback when a video view exists.
 */
package com.ti2.zzaltok.ui.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;

/**
 * Shows a captured (or picked) photo or video before it is used. With MODE_SEND_AFTER_PICK in the
 * mode the user sends it (with the copy-lock choice, returned as extra COPY_LOCK); otherwise the
 * bottom buttons confirm or cancel. Confirming returns RESULT_OK; anything else, RESULT_CANCELED.
 */
public class CameraPreviewActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = CameraPreviewActivity.class.getSimpleName();
    /**
     * Keys carry the class name as prefix so they cannot collide with other extras in the intent.
     */
    private static final String EXTRA_MODE = TAG + ".mode";
    private static final String EXTRA_PATH = TAG + ".path";

    private ImageView iv_copylock;
    private VideoView mVideoView;
    private boolean mCopyLock;

    /**
     * mode is the CameraActivity MODE_* flags of the request; path is the file to show.
     */
    public static void startCameraPreview(Activity activity, int mode, String path, int reqCode) {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);

        // A missing mode reads as 0, which has no MODE_SEND_AFTER_PICK bit, so the confirm buttons
        // show.
        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // Only a path ending in .mp4 counts as video; a null path takes the image branch.
        boolean video = path != null && path.endsWith(".mp4");
        Log.d(TAG, "onCreate() - mode: " + mode + ", path: " + path);

        // The starting value comes from the video or the photo setting according to the media
        // kind.
        mCopyLock = video ? PTTSettings.getInstance(this).getCopyLockVideo() : PTTSettings.getInstance(this).getCopyLockPhoto();

        ImageView iv_picture = findViewById(R.id.iv_picture);
        FrameLayout ll_player_container = findViewById(R.id.ll_player_container);
        if (video) {
            iv_picture.setVisibility(View.GONE);
            // Created only for video, so mVideoView stays null for images and onDestroy skips it.
            mVideoView = new VideoView(this);
            ll_player_container.addView(mVideoView);
            mVideoView.setVideoPath(path);
            mVideoView.start();
        } else {
            ll_player_container.setVisibility(View.GONE);
            Glide.with(this).load(path == null ? null : new File(path)).into(iv_picture);
        }

        // Example: with the MODE_SEND_AFTER_PICK bit set, the copy lock and send icon show and the
        // bottom buttons hide; with it clear, the reverse.
        boolean send = (mode & CameraActivity.MODE_SEND_AFTER_PICK) != 0;
        iv_copylock = findViewById(R.id.iv_copylock);
        Utils.setVisibility(iv_copylock, send ? View.VISIBLE : View.GONE);
        Utils.setVisibility(findViewById(R.id.iv_send), send ? View.VISIBLE : View.GONE);
        Utils.setVisibility(findViewById(R.id.ll_bottom_button_area), send ? View.GONE : View.VISIBLE);
        // Draws the lock icon for the starting value.
        updateCopyLock();

        for (int id : new int[]{R.id.iv_back, R.id.iv_copylock, R.id.iv_send, R.id.tv_bottom_cancel, R.id.tv_bottom_confirm}) {
            Utils.setOnClickListener(findViewById(id), this);
        }
    }

    private void updateCopyLock() {
        Utils.setImageResource(iv_copylock, mCopyLock ? R.drawable.action_btn_camera_lock : R.drawable.action_btn_camera_unlock);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_copylock) {
            // Flips only this screen's choice and its icon.
            mCopyLock = !mCopyLock;
            updateCopyLock();
        } else if (id == R.id.iv_send || id == R.id.tv_bottom_confirm) {
            Intent data = new Intent();
            // Send and confirm both return the current choice under this extra.
            data.putExtra("com.ti2.zzaltok.extra.COPY_LOCK", mCopyLock);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            // Back and cancel close without setting a result.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
