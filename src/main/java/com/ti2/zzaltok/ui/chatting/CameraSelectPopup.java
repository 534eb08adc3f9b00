/*
 * Shows a translucent, cancellable dialog with two choices, photo camera or video camera, and
 * passes each tap to the listener given in the constructor as an action code. The layout is
 * inflated and both rows are wired at construction, so the dialog is ready before show() is
 * called. Choosing a row does not close the dialog, because onClick only reports the choice.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ti2.zzaltok.R;

public class CameraSelectPopup extends Dialog implements View.OnClickListener {
    /**
     * Action codes passed to OnCameraSelectListener.onClick: 0 for the photo row, 1 for the video
     * row.
     */
    public static final int SELECT_PHOTO_CAMERA = 0;
    public static final int SELECT_VIDEO_CAMERA = 1;

    private static final String TAG = CameraSelectPopup.class.getSimpleName();
    private Context mContext;
    private TextView tvPhotoCamera, tvVideoCamera;
    private OnCameraSelectListener mListener;

    public CameraSelectPopup(Context context, OnCameraSelectListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mListener = listener;
        // Builds the views in the constructor, so findViewById results exist before the dialog is
        // first shown.
        makeView();
    }

    private void makeView() {
        setContentView(R.layout.chatting_camera_select_popup);

        tvPhotoCamera = findViewById(R.id.tvPhotoCamera);
        tvPhotoCamera.setOnClickListener(this);

        tvVideoCamera = findViewById(R.id.tvVideoCamera);
        tvVideoCamera.setOnClickListener(this);

        // Both the back key and a touch outside the content cancel the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Calls the framework dismiss only while the dialog is showing, so dismissing twice, or
        // before it is shown, does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored, and mListener must be non-null when a row is
        // tapped.
        switch (view.getId()) {
            case R.id.tvPhotoCamera:
                mListener.onClick(SELECT_PHOTO_CAMERA);
                break;
            case R.id.tvVideoCamera:
                mListener.onClick(SELECT_VIDEO_CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnCameraSelectListener {
        void onClick(int action);
    }
}
