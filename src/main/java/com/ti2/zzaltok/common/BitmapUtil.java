package com.ti2.zzaltok.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.util.Log;

@SuppressWarnings("unused")
public class BitmapUtil {
	public static final String TAG = "BitmapUtil";

	// Crops the bitmap around its center to the aspect ratio of the camera size.
	public static Bitmap cropAndResize(Bitmap src, int cameraWidth, int cameraHeight) {
		Log.i("ejej", "src = " + src.getWidth() + " " + src.getHeight());
		Log.i("ejej", "camera = " + cameraWidth + " " + cameraHeight);

		// Landscape or square source: the camera size is swapped so cameraWidth is its shorter
		// side. The full source width is kept and the height is cut to match, centred vertically;
		// a source wider than the camera aspect keeps its full height and its width is cut, centred.
		if(src.getWidth() >= src.getHeight()) {
			if(cameraWidth >= cameraHeight) {
				int tmp = cameraHeight;
				cameraHeight = cameraWidth;
				cameraWidth = tmp;
			}
			int cropWidth = src.getWidth();
			// Example: a 1920x1080 source with a 1280x720 camera becomes 720/1280, so cropHeight =
			// 720*1920/1280 = 1080 and the top offset is 0.
			int cropHeight = cameraWidth * src.getWidth() / cameraHeight;
			if(cropHeight > src.getHeight()) {
				cropHeight = src.getHeight();
				cropWidth = cameraHeight * src.getHeight() / cameraWidth;
			}
			Log.i("ejej", "result = " + cropWidth + " " + cropHeight);
			return Bitmap.createBitmap(src, (src.getWidth() - cropWidth) / 2, (src.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
		}

		// Portrait source: the full height is kept and the width is cut, centred horizontally;
		// a source taller than the camera aspect keeps its full width and its height is cut, centred.
		if(cameraWidth > cameraHeight) {
			int tmp = cameraHeight;
			cameraHeight = cameraWidth;
			cameraWidth = tmp;
		}
		int cropWidth = cameraWidth * src.getHeight() / cameraHeight;
		int cropHeight = src.getHeight();
		if(cropWidth > src.getWidth()) {
			cropWidth = src.getWidth();
			cropHeight = cameraHeight * src.getWidth() / cameraWidth;
		}
		Log.i("ejej", "result = " + cropWidth + " " + cropHeight);
		return Bitmap.createBitmap(src, (src.getWidth() - cropWidth) / 2, (src.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
	}

	public static Bitmap cropCenter(Bitmap src, int w, int h) {
		if(src == null) {
			com.ti2.mvp.proto.common.Log.e(TAG, "cropCenterBitmap() - src is null");
			return null;
		}

		int width = src.getWidth();
		int height = src.getHeight();

		// The same object is returned only when both sides are already smaller. If just one side
		// is smaller, that side is kept whole and only the other is cut.
		if(width < w && height < h) {
			return src;
		}

		int x = 0;
		int y = 0;
		int cropWidth = w;
		int cropHeight = h;

		// Example: 800x600 with w=h=500 gives x=150, y=50 and a 500x500 result.
		if(width > w) {
			x = (width - w)/2;
		}

		if(height > h) {
			y = (height - h)/2;
		}

		if(w > width) {
			cropWidth = width;
		}

		if(h > height) {
			cropHeight = height;
		}

		Bitmap cropped = Bitmap.createBitmap(src, x, y, cropWidth, cropHeight);
		com.ti2.mvp.proto.common.Log.d(TAG, "cropCenterBitmap(src    ) - W: " + width + ", H: " + height);
		com.ti2.mvp.proto.common.Log.d(TAG, "cropCenterBitmap(rotated) - W: " + cropped.getWidth() + ", H: " + cropped.getHeight());
		
		return cropped;
	}

	public static Bitmap rotate(Bitmap origin, int angle) {
		if(origin == null) {
			com.ti2.mvp.proto.common.Log.e(TAG, "rotateBitmap() - origin is null");
			return null;
		}

		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// The result takes the bounding box of the rotated image, so 90 or 270 degrees swap width
		// and height.
		Bitmap rotated = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

		com.ti2.mvp.proto.common.Log.d(TAG, "rotateBitmap(src    ) - W: " + width + ", H: " + height);
		com.ti2.mvp.proto.common.Log.d(TAG, "rotateBitmap(rotated) - W: " + rotated.getWidth() + ", H: " + rotated.getHeight());
		
		return rotated;
	}

	public static Bitmap doSharpen(Context context, Bitmap sourceBitmap) {

		// ARGB_8888 matches the four-byte U8_4 element the convolution writes.
		Bitmap blurredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		// Create a new RenderScript object.
		RenderScript rsContext = RenderScript.create(context);

		// Create 2 new Allocations based on bitmaps.
		Allocation allocationInput = Allocation.createFromBitmap(rsContext, sourceBitmap);
		Allocation allocationOutput = Allocation.createFromBitmap(rsContext, blurredBitmap);

		// Create the ScriptIntrinsic required for processing the Images.
		ScriptIntrinsicConvolve3x3 scriptIntrinsic = ScriptIntrinsicConvolve3x3.create(rsContext, Element.U8_4(rsContext));

		scriptIntrinsic.setInput(allocationInput);

		// The weights sum to 1.0 (2.2 minus 8 x 0.15), so flat areas keep their brightness while
		// edges are boosted.
		float sharpeningArray[] = { -0.15f, -.15f, -0.15f,
									-0.15f, 2.2f, -0.15f,
									-0.15f, -0.15f, -0.15f};

		scriptIntrinsic.setCoefficients(sharpeningArray);
		scriptIntrinsic.forEach(allocationOutput);
		allocationOutput.copyTo(blurredBitmap);
		// Destroy the context only after copyTo has filled the output bitmap.
		rsContext.destroy();

		return blurredBitmap;
	}
}
