/*
 * Implements ICameraSource with methods that do nothing: getters return null, status checks return
 * false, facing, start and stop return 0, and setters ignore their arguments. A subclass can
 * override only the methods it needs.
 */
package com.talrivia.ti2me.core;

import android.content.Context;
import android.view.Surface;

public class BaseCamera implements ICameraSource {
    @Override
    public String getCompName() {
        return null;
    }

    @Override
    public void initialize(Context context) {

    }

    @Override
    public ICameraSource getCamera() {
        return null;
    }

    @Override
    public int getCameraFacing() {
        return 0;
    }

    @Override
    public boolean isCameraOpened() {
        return false;
    }

    @Override
    public boolean isPreviewOn() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public void setCameraFacing(int facing) {

    }

    /**
     * Returns the requested rate unchanged, so any fps reads back as accepted.
     */
    @Override
    public int setCameraFPS(int fps) {
        return fps;
    }

    @Override
    public boolean setPreviewView(Surface view) {
        return false;
    }

    @Override
    public void setParameters(CameraParam param) {

    }

    @Override
    public void setPreviewSize(int width, int height, int format) {

    }

    @Override
    public void setSourceResolution(int width, int height) {

    }

    @Override
    public CameraController getCameraController() {
        return null;
    }

    @Override
    public void autoFocus() {

    }

    @Override
    public int start(boolean onlyPreview) {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public void release() {

    }
}
