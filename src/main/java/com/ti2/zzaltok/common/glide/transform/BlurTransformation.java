/*
 * Gives Glide a parameterized bitmap transformation. transform draws the source into a smaller
 * pooled bitmap, then runs boxBlur back and forth between two int arrays and writes the result
 * back. The disk cache key, equals and hashCode all depend on radius and sampling.
 */
package com.ti2.zzaltok.common.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image: it is shrunk by the sampling factor, then three box blurs of the given radius
 * (close to a gaussian blur) run over it; Glide scales the small result back up.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.ti2.zzaltok.common.glide.transform.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, kept to at least one pixel: 1080x720 with sampling 4 gives 270x180,
        // and a 3-pixel-wide image with sampling 4 still gets width 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale makes the full-size drawBitmap at 0,0 fit the reduced bitmap; the filter flag
        // smooths the shrink.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the final result ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, true);
            boxBlur(tmp, pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box blur pass along rows (horizontal) or columns, from src into dst. */
    private void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the line ends, and n counts only the samples taken:
                // with radius 2 at i = 0, k runs 0..2 and n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = src[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha
                    // above 127 negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                dst[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal objects share radius and sampling, so they hash alike, as equals requires.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
