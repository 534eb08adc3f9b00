/*
 * A bottom sheet for picking the resolution to send photos or videos at. The constructor stores
 * the picker mode and the current quality. updateView sets the header text, hides the original
 * option for video and marks the current choice. A tap on a quality button or on the close icon
 * updates the marks and reports the quality through OnCloseModal. The sheet then closes after a
 * short delay. The listener must be set with setListenerClose before the sheet is created, or
 * onCreate dismisses it.
 */
package com.ti2.zzaltok.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.Utils;

public class ResolutionBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = ResolutionBottomDialog.class.getSimpleName();

    private ImageView iv_close;
    private Button bt_normal_quality, bt_high_quality, bt_origin_quality;
    private TextView tv_kind_image;

    /**
     * Set by the caller through setListenerClose. onClick calls it unconditionally.
     */
    private OnCloseModal mCloseListener;
    private int pickerMode;
    private int currentQuality;

    public interface OnCloseModal {
        void onSelectQuality(int quality);
    }

    public void setListenerClose(OnCloseModal listener) {
        this.mCloseListener = listener;
    }

    /**
     * Used when the system recreates the fragment. Both fields then stay 0, and no listener is
     * set.
     */
    public ResolutionBottomDialog() {
    }

    /**
     * Mode and quality live only in fields, not in fragment arguments, so a recreated sheet does
     * not get them back.
     */
    public ResolutionBottomDialog(int pickerMode, int currentQuality) {
        this.pickerMode = pickerMode;
        this.currentQuality = currentQuality;
    }

    /**
     * f only labels the log line.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f
                + ", video: " + MediaUtil.isVideo(pickerMode)
                +", currentQuality: "+ PTTDefine.QOC.valueOf(getContext(),currentQuality));


        // The header names video or photo according to the picker mode.
        if (MediaUtil.isVideo(pickerMode)) Utils.setText(tv_kind_image, R.string.image_picker_resolution_video);
        else Utils.setText(tv_kind_image, R.string.image_picker_resolution_photo);

        // The original-quality option is offered only for photos.
        if(MediaUtil.isVideo(pickerMode)) Utils.setVisibility(bt_origin_quality, View.GONE);
        else Utils.setVisibility(bt_origin_quality, View.VISIBLE);

        // quality: 0 = original, 1 = high, 2 = normal
        switch (currentQuality) {
            case 2:
                Utils.setSelected(bt_normal_quality, true);
                Utils.setSelected(bt_high_quality, false);
                Utils.setSelected(bt_origin_quality, false);
                break;
            case 1:
                Utils.setSelected(bt_normal_quality, false);
                Utils.setSelected(bt_high_quality, true);
                Utils.setSelected(bt_origin_quality, false);
                break;
            case 0:
                Utils.setSelected(bt_normal_quality, false);
                Utils.setSelected(bt_high_quality, false);
                Utils.setSelected(bt_origin_quality, true);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the sheet has no listener to report to, so it closes.
        if (mCloseListener == null) dismiss();

        // Applies the app's bottom sheet theme with the normal style.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_image_resolution, container, false);

        iv_close = v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        bt_normal_quality = v.findViewById(R.id.bt_normal_quality);
        bt_high_quality = v.findViewById(R.id.bt_high_quality);
        bt_origin_quality = v.findViewById(R.id.bt_origin_quality);

        bt_normal_quality.setOnClickListener(this);
        bt_high_quality.setOnClickListener(this);
        bt_origin_quality.setOnClickListener(this);
        tv_kind_image = v.findViewById(R.id.tv_kind_image);

        // Marks the caller's current quality as soon as the view exists.
        updateView("onCreateView");
        return v;
    }

    @Override
    public void onClick(View view) {
        // Each quality button stores its code (normal 2, high 1, original 0). The close icon calls
        // dismiss and leaves the quality unchanged.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_normal_quality:
                currentQuality = 2;
                break;
            case R.id.bt_high_quality:
                currentQuality = 1;
                break;
            case R.id.bt_origin_quality:
                currentQuality = 0;
                break;
        }
        updateView("quality : " + currentQuality);

        // Also reached from the close icon, in which case the caller receives the quality it
        // passed in.
        mCloseListener.onSelectQuality(currentQuality);

        exit();
    }

    private void exit() {
        // Posted on iv_close so it runs on the UI thread. The new selection stays visible for 500
        // ms before the sheet closes, also when the screen has saved its state by then; a sheet
        // already gone with its screen is left alone.
        iv_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) dismissAllowingStateLoss();
            }
        }, 500);
    }
}
