// Stand-in for com.theartofdev.edmodo:android-image-cropper (not served): an image with a movable crop window of a set aspect ratio; crops the bitmap to it.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends View {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap mBitmap;

        CropResult(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    private static final String TAG = "CropImageView";
    private static final int MAX_SIDE = 2048;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint();
    private final Matrix mMatrix = new Matrix();
    /** The crop window in bitmap coordinates. */
    private final RectF mCrop = new RectF();
    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private OnCropImageCompleteListener mListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShade.setColor(0x99000000);
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(3f);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        resetCrop();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mListener = listener;
    }

    /** Decodes the image on a worker thread (scaled down to at most MAX_SIDE) and shows it. */
    public void setImageUriAsync(Uri uri) {
        final ContentResolver resolver = getContext().getContentResolver();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, opts);
                }
                int sample = 1;
                while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                opts = new BitmapFactory.Options();
                opts.inSampleSize = sample;
                try (InputStream in = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "setImageUriAsync() - " + uri, e);
            }
            final Bitmap loaded = bitmap;
            mMainHandler.post(() -> {
                mBitmap = loaded;
                resetCrop();
            });
        });
    }

    /** Crops the bitmap to the window on a worker thread; the listener gets the result on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = mBitmap;
        if (source == null) {
            return;
        }
        final int left = Math.round(mCrop.left);
        final int top = Math.round(mCrop.top);
        final int width = Math.max(1, Math.min(Math.round(mCrop.width()), source.getWidth() - left));
        final int height = Math.max(1, Math.min(Math.round(mCrop.height()), source.getHeight() - top));
        EXECUTOR.execute(() -> {
            final Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
            mMainHandler.post(() -> {
                if (mListener != null) {
                    mListener.onCropImageComplete(this, new CropResult(cropped));
                }
            });
        });
    }

    /** The largest window of the aspect ratio that fits the bitmap, centred. */
    private void resetCrop() {
        if (mBitmap != null) {
            float bw = mBitmap.getWidth();
            float bh = mBitmap.getHeight();
            float w = bw;
            float h = w * mAspectY / mAspectX;
            if (h > bh) {
                h = bh;
                w = h * mAspectX / mAspectY;
            }
            mCrop.set((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mScale) / 2f,
                (getHeight() - mBitmap.getHeight() * mScale) / 2f);
        canvas.drawBitmap(mBitmap, mMatrix, null);

        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF crop = new RectF();
        mMatrix.mapRect(image);
        mMatrix.mapRect(crop, mCrop);
        canvas.drawRect(image.left, image.top, image.right, crop.top, mShade);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mShade);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mShade);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mShade);
        canvas.drawRect(crop, mBorder);
    }

    /** Dragging moves the window, kept inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - mLastX) / mScale;
                float dy = (event.getY() - mLastY) / mScale;
                dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
                dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
                mCrop.offset(dx, dy);
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
