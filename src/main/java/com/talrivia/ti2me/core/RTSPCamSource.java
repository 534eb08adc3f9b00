package com.talrivia.ti2me.core;

/**
 * Camera source selected by CAMERA_API_RTSP. Neither CameraSource1 nor CameraSource2 supports an
 * RTSP url, so this source opens no camera and keeps the BaseCamera answers.
 */
public class RTSPCamSource extends BaseCamera {

    public interface IPreviewCb {
        void onPreviewBuffer();
    }

    private IPreviewCb mPreviewCb = null;

    public void setPreviewCb(IPreviewCb callback) {
        mPreviewCb = callback;
    }
}
