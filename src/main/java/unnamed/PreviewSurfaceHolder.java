package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Hands a bare Surface to Camera.setPreviewDisplay, which only asks for getSurface. The surface is
 * owned by the caller: there are no callbacks, and size, format and type requests are ignored.
 */
public class PreviewSurfaceHolder implements SurfaceHolder {
    private final Surface mSurface;

    public PreviewSurfaceHolder(Surface surface) {
        mSurface = surface;
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        return mSurface.lockCanvas(null);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return mSurface.lockCanvas(dirty);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        mSurface.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect();
    }
}
