/*
 * Turns image picks from content URIs into files and bitmaps. getImageFile either reads the
 * MediaStore DATA path or, for Google Photos URIs, copies the stream to
 * temporary_profile_image.jpg under PTTUtil.getFilePath plus ZZALTOK/DATA/, the same file
 * deleteTemporaryImageFile removes. getResultBitmap chains getFilePath, getExifOrientation,
 * getRotatedBitmap and getReSizeBitmap to give an upright bitmap at most 1024 pixels tall. blur
 * and blur2 run the RenderScript intrinsic blur on a bitmap.
 */
package com.ti2.mvp.proto.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.ti2.zzaltok.common.PTTUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
	
	public static final String TAG = "ImageUtil";

	public static boolean isNewGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
	}

	public static File createTempFile(){
		
		Log.d(TAG, "createTempFile");
		
		return null;
	}
	
    public static void deleteTemporaryImageFile(Context context) {
    	// Name and folder must match the copy written in getImageFile, or the temporary file is
    	// left behind.
    	String fileName = "temporary_profile_image.jpg";

    	File folder = new File(PTTUtil.getFilePath(context, "deleteTemporaryImageFile") + "ZZALTOK/DATA/");
    	
		File file = new File(folder, fileName);
		
		Log.i(TAG, "deleteTemporaryImageFile, path:" + file.getAbsolutePath());
		
		if (file.exists()) {
			
			Log.i(TAG, "deleteTemporaryImageFile, exists! delete!");
			
			file.delete();
		} else {
			Log.i(TAG, "deleteTemporaryImageFile, not exists!");
		}
	}

	private static int getExifOrientation(String src) {
		ExifInterface exif = null;
		
		try {
			exif = new ExifInterface(src);
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Unreadable files, a missing tag and every orientation other than the three rotations,
		// flips included, map to 0.
		int orientation = -1;
		
		if (exif != null)
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		
		if (orientation != -1) {

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;

			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;

			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		}
		return 0;
	}	
	
	
	private static String getFilePath(Uri imgUri, Activity activity) {

		// managedQuery ties the cursor to the activity's lifecycle; getColumnIndexOrThrow throws
		// when the DATA column is absent.
		Cursor cursor = activity.managedQuery(imgUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private static Bitmap getReSizeBitmap(Bitmap src, int nSize) {

		int width = src.getWidth();
		int height = src.getHeight();

		// Only height is bounded and width follows the ratio, so 3000x4000 with 1024 becomes
		// 768x1024, while 4000x1000 is returned unscaled.
		if (height <= nSize) {	
			return src;
		} else {
			int newHeight = nSize;
			int newWidth = (width * newHeight) / height;
			
			Bitmap bitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);

			return bitmap;
		}
	}
	
	private static Bitmap getRotatedBitmap(Bitmap src, int rotate) {
		if (rotate != 0 && src != null) {
			int w = src.getWidth();
			int h = src.getHeight();
			Matrix matrix = new Matrix();
			// Rotates about the centre; createBitmap sizes the result to the rotated bounds, so 90
			// or 270 swaps width and height.
			matrix.setRotate(rotate, w / (float) 2, h / (float) 2); //회전각 , 중앙 회전
			try {
				Bitmap b2 = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true); //회전 비트맵 생성
				// The source is recycled once a distinct copy exists, so the caller's original
				// reference must not be drawn afterwards; on OutOfMemoryError the unrotated source
				// is returned.
				if (src != b2) {
					src.recycle(); //이건 이전의 비트맵
					src = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return src;
	}
	
	public static Bitmap blur(Context context, Bitmap image, float radius) {

        // The mutable copy receives the result, leaving the input bitmap unchanged; Element.U8_4
        // expects 4 bytes per pixel, as in ARGB_8888.
        Bitmap outputBitmap = image.copy(image.getConfig(), true);

        RenderScript rs = RenderScript.create(context);

        final Allocation input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());

		ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			
		// ScriptIntrinsicBlur accepts radii above 0 and up to 25.
		script.setRadius(radius);
		script.setInput(input);
		script.forEach(output);
		output.copyTo(outputBitmap);
		rs.destroy();

		return outputBitmap;
	}
	
	public static Bitmap blur2(Context context, Bitmap originalBitmap, float radius) {
        Bitmap blurredBitmap = null;

        if(context == null || originalBitmap == null) {
            return null;
        }

        try {
            // A null config is replaced with ARGB_8888 so the U8_4 allocation matches the pixel
            // layout.
            if (originalBitmap.getConfig() == null) {
                originalBitmap.setConfig(Bitmap.Config.ARGB_8888);
            }

            blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            RenderScript rs = RenderScript.create(context);

            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation input = Allocation.createFromBitmap(rs, originalBitmap);
            Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

            //Set the radius of the blur
            blurScript.setRadius(radius);

            blurScript.setInput(input);

            blurScript.forEach(output);

            //Copy script result into bitmap
            output.copyTo(blurredBitmap);

            rs.destroy();
        } catch (OutOfMemoryError oom) {
            // On OutOfMemoryError any partly built result is recycled and null is returned, the
            // same value as for null arguments.
            oom.printStackTrace();
            if (blurredBitmap != null){
                blurredBitmap.recycle();
                blurredBitmap = null;
            }
        }

        return blurredBitmap;
    }

	public static Bitmap getResultBitmap(Uri uri, Activity activity) {

		// Orientation is read from the file path before decoding, and rotation runs before
		// resizing so the 1024 limit applies to the upright height.
		final String src = getFilePath(uri, activity);
		final int nRotate = getExifOrientation(src);

		Bitmap bitmapImg = null;
		try {
			bitmapImg = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		if (bitmapImg == null)
			return null;

		return getReSizeBitmap(getRotatedBitmap(bitmapImg, nRotate), 1024);
	}
	
	
	public static File getImageFile(Context context, Uri uri) {

		Cursor cursor = null;
		
		Log.d(TAG, "getImageFile() - uri: " + uri + ", authority: " + (uri != null ? uri.getAuthority() : null) + ", path: " + (uri != null ? uri.getPath() : null) + ", lastPathSegment: " + (uri != null ? uri.getLastPathSegment() : null));

		InputStream inputStream = null;
		try {
			final String[] proj = { MediaStore.Images.ImageColumns.DATA };
			
			// A null URI queries the external images collection, and the date-modified descending
			// sort makes the first row the most recently modified image.
			if (uri == null)
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			
			if (isNewGooglePhotosUri(uri)) {
				
				// Non-image types return null; a null type from getType throws, is caught below,
				// and also gives null.
				if (!context.getContentResolver().getType(uri).contains("image"))
					return null;
				
			    inputStream = context.getContentResolver().openInputStream(uri);
			    String temp_folder_info = PTTUtil.getFilePath(context, "getImageFile") + "ZZALTOK/DATA/";
			    
			    File folder = new File(temp_folder_info);
			    
			    if (!folder.exists()) {
					folder.mkdirs();
				}
	    
			    // Each Google Photos pick overwrites the same file, so a File returned earlier now
			    // holds the newer image.
			    File outputFile = new File(temp_folder_info, "temporary_profile_image.jpg");
			    
				OutputStream output = new FileOutputStream(outputFile);
				try {
					int read = 0;
					// Copies in 4096-byte chunks until read returns -1 at end of stream.
					byte[] bytes = new byte[4096];

				    while ((read = inputStream.read(bytes)) != -1) {
				        output.write(bytes, 0, read);
				    }
				    
				    inputStream.close();
				    output.flush();
				} finally {
				    output.close();
				}
			    
			    return outputFile;
			    
			} else {
				
				cursor = context.getContentResolver().query(
						uri, 
						proj, 
						null, 
						null,
						MediaStore.Images.ImageColumns.DATE_MODIFIED+" desc");	

			    if ((cursor == null) || (cursor.getCount() < 1)) {
			    	return null;
			    }

			    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
			    cursor.moveToFirst();
			    String fileStringPath = cursor.getString(column_index);
			    Log.d(TAG, "getImageFile() - path: " + fileStringPath + ", column_index: " + column_index);

		        File file = new File(fileStringPath);
				return file;
			}
			
		} catch (Exception e) {
			// Any failure is printed and falls through to return null; the finally block closes
			// the cursor and stream on every path.
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {

				}
			}
	    }
	
		return null;
	}
	
	
}
