/*
 * Holds per-device camera and layout settings for video. These are the preview rotation and
 * mirroring flags, the lists of supported front and rear preview sizes, and display rectangles
 * derived from a bound. Two static tables map Resolution values to and from pixel sizes. The size
 * lookups search the list chosen by camera type, and any type other than FRONT_CAMERA uses the
 * rear list. createDevice is the factory and always returns a FallbackDevice. setBound writes
 * static rectangles, so the last call on any instance sets them for all instances.
 */
package com.ti.voip.media;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.talrivia.ptt.PTTVideo;
import com.talrivia.ptt.PTTVideo.CameraType;
import com.talrivia.ptt.PTTVideo.Resolution;

import java.util.ArrayList;
import java.util.List;

import unnamed.FallbackDevice;

public abstract class Device {
	public static final String TAG = "Device";
	
	/**
	 * Last bound size passed to setBound; the three rectangles below are derived from it.
	 */
	public int width;
	public int height;
	/**
	 * Set only by setOriginBound; nothing in this class reads them.
	 */
	public int origin_height;
	public int origin_width;
	/**
	 * Static, so every Device instance shares these three, and each setBound call replaces them;
	 * they stay null until the first call.
	 */
	public static Rect maxRect;
	public static Rect minRect;
	public static Rect fitRect;
	
	/**
	 * Both start empty in the constructor and the lookups below only read them, comparing x as
	 * width and y as height.
	 */
	public List<Point> 	listFrontPreviewSizes = null;
	public List<Point>	listRearPreviewSizes = null;
	public boolean	hasFrontCamera = true;
	
	public boolean bUnnamed = false;
	public int	front_rotation = 0;
	public int rear_rotation = 0;

	/**
	 * Front rotation is 270 degrees when isAvailableAPI holds and 0 otherwise; rear rotation is 90
	 * in both cases.
	 */
	public Device()
	{
		listFrontPreviewSizes = new ArrayList<Point>();
		listRearPreviewSizes = new ArrayList<Point>();
		
		if (isAvailableAPI()) {
			front_rotation = 270;
			rear_rotation = 90;
		}
		else
		{
			front_rotation = 0;
			rear_rotation = 90;
		}
	}
	
	/**
	 * True only for SDK levels above FROYO (API 8).
	 */
	public static boolean isAvailableAPI()
	{
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO)
			return true;
		
		return false;
	}
	
	public static boolean isBluetoothAvailable() 
	{
		String model = Build.MODEL;
		
		// The model match has no effect on the result.
		model.matches("SHW-M485W");
		return true;
	}

	public int getFrontPreviewDegree()
	{
		return front_rotation;
	}
	
	public int getRearPreviewDegree()
	{
		return rear_rotation;
	}
	/**
	 * Mirrors the front preview under the same SDK test that sets front_rotation to 270.
	 */
	public boolean getFrontPreviewFlip()
	{
		if (isAvailableAPI()==true)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Always false; the result of the SDK check is discarded.
	 */
	public boolean getRearPreviewFlip()
	{
		isAvailableAPI();
		
		return false;
	}
	
	public static boolean isNeon()
	{
		return true;
	}
	
	/**
	 * Logs the model and SDK level, then returns a FallbackDevice whatever the model.
	 */
	public static Device createDevice()
	{
		String strModel = android.os.Build.MODEL;
		Log.i("Ti2ME", "Device(" + strModel +"-build:" + android.os.Build.VERSION.SDK_INT +")" );
		
		return new FallbackDevice();
	}

	/**
	 * Needs an exact match on both width and height in the list chosen by type; a null or empty
	 * list gives false.
	 */
	public boolean isSupportedPreviewSize(CameraType type,int w, int h)
	{
		
		List<Point> lsts = null; 
		if (type == CameraType.FRONT_CAMERA)
		{
			lsts = listFrontPreviewSizes;
		}
		else
		{
			lsts = listRearPreviewSizes;
		}
		
		if (lsts != null)
		{
			for (Point p : lsts)
			{
				if (p.x == w && p.y == h) {
					TiLog.d(TAG,"Supported preview size w = "+w +" h = "+h);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same exact match as the width/height overload after mapping res through
	 * convertResolutionToWidthHeight, so an unmapped value is looked up as 0x0.
	 */
	public boolean isSupportedPreviewSize(CameraType type,Resolution res)
	{
		Point p = new Point();
		p = convertResolutionToWidthHeight(res);
		
		List<Point> lsts = null; 
		if (type == CameraType.FRONT_CAMERA)
		{
			lsts = listFrontPreviewSizes;
		}
		else
		{
			lsts = listRearPreviewSizes;
		}
		
		if (lsts != null)
		{
			for (Point point : lsts)
			{
				if (point.x == p.x && point.y == p.y) {
					TiLog.d(TAG,"Supported preview size w = "+p.x +" h = "+p.y);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Each entry becomes "x,y ", so [(320,240),(640,480)] gives "320,240 640,480 " with a trailing
	 * space; a null or empty list gives an empty string.
	 */
	public String getSupportedPreviewSizeString(CameraType type)
	{
		List<Point> lsts = null; 
		if (type == CameraType.FRONT_CAMERA)
		{
			lsts = listFrontPreviewSizes;
		}
		else
		{
			lsts = listRearPreviewSizes;
		}
		
		String sizeString = "";
		if (lsts != null)
		{
			for (Point p : lsts)
			{
				sizeString += p.x + "," +p.y +" ";
			}
		}
		return sizeString;
	}
	
	
	/**
	 * Returns tiRes when it is supported exactly. Otherwise it walks the list with i from the
	 * front and endindex from the back, returning the first front entry at least as large in both
	 * dimensions, or back entry no larger in both, that maps to a Resolution. For VGA and a rear
	 * list [(320,240),(800,600),(1280,720)], step one finds nothing. Step two matches 800x600 at
	 * the front, but that size has no mapping, so it is skipped. Step three returns HD720. The
	 * result is null when nothing qualifies, including for an empty list.
	 */
	public Resolution getOptimalCameraResolution(CameraType type, com.talrivia.ptt.PTTVideo.Resolution tiRes)
	{
		Point p = convertResolutionToWidthHeight(tiRes);
	
		if (isSupportedPreviewSize(type,tiRes) == true)
		{
			return tiRes;
		}
		
		List<Point> lsts = null; 
		if (type == CameraType.FRONT_CAMERA)
		{
			lsts = listFrontPreviewSizes;
		}
		else
		{
			lsts = listRearPreviewSizes;
		}
		
		// Search from both ends of the list at once.
		int endindex = lsts.size()-1;
		// Both indices move each step, so by the end every entry has been tried once from each
		// side.
		for (int i=0; i< lsts.size(); i++,endindex--)
		{
			Point pstartPoint = lsts.get(i);
			Point pendPoint = lsts.get(endindex);
			
			if (p.x <= pstartPoint.x && p.y <= pstartPoint.y )
			{
				Resolution startRes = convertResolutionFromWidthHeight(pstartPoint.x,pstartPoint.y);
				if (startRes != null)
				{
					return startRes;
				}
			}
			if (p.x >= pendPoint.x && p.y >= pendPoint.y )
			{
				Resolution endRes = convertResolutionFromWidthHeight(pendPoint.x,pendPoint.y);
				if (endRes != null)
				{
					return endRes;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Matches exact pixel pairs only, and any other size gives null, including 1280x960 and
	 * 960x1280. A landscape size and its swapped portrait size map to separate values.
	 */
	public static Resolution convertResolutionFromWidthHeight(int w,int h)
	{
		com.talrivia.ptt.PTTVideo.Resolution convertResolution = null;
		if( w==128 && h==96) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.SQCIF;
		else if( w==96 && h==128) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VSQCIF;
		else if( w==176 && h==144) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.QCIF;
		else if( w==144 && h==176) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VQCIF;
		else if( w==352 && h==288) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.CIF;
		else if( w==288 && h==352) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VCIF;
		else if( w==320 && h==180) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.QVGAW;
		else if( w==180 && h==320) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VQVGAW;
		else if( w==320 && h==240) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.QVGA;
		else if( w==240 && h==320) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VQVGA;
		else if( w==400 && h==240) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.WQVGA;
		else if( w==240 && h==400) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VWQVGA;
		else if( w==640 && h==480) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VGA;
		else if( w==480 && h==640) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VVGA;
		else if( w==1280 && h==720) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.HD720;
		else if( w==720 && h==1280) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VHD720;
		else if( w==1920 && h==1080) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.HD1080;
		else if( w==1080 && h==1920) convertResolution = com.talrivia.ptt.PTTVideo.Resolution.VHD1080;
		
		return convertResolution;
	}
	
	public boolean hasFrontCamera()
	{
		return hasFrontCamera;
	}
	
	public void setHasFrontCamera(boolean flag)
	{
		hasFrontCamera = flag;
	}
	
	/**
	 * Covers SXGA and VSXGA as well; an unmatched value returns (0,0), and a null argument throws
	 * NullPointerException from the equals call.
	 */
	public static Point convertResolutionToWidthHeight(Resolution tiResolution)
	{
		Point p = new Point();
	
		if( tiResolution.equals(PTTVideo.Resolution.SQCIF))
		{ p.x = 128; p.y =96; }
		else if( tiResolution.equals(PTTVideo.Resolution.VSQCIF))
		{ p.x = 96; p.y =128; }
		else if( tiResolution.equals(PTTVideo.Resolution.QCIF))
		{ p.x = 176; p.y =144; }
		else if( tiResolution.equals(PTTVideo.Resolution.VQCIF))
		{ p.x = 144; p.y =176; }
		else if( tiResolution.equals(PTTVideo.Resolution.CIF))
		{ p.x = 352; p.y =288; }
		else if( tiResolution.equals(PTTVideo.Resolution.VCIF))
		{ p.x = 288; p.y =352; }
		else if( tiResolution.equals(PTTVideo.Resolution.QVGAW))
		{ p.x = 320; p.y =180; }
		else if( tiResolution.equals(PTTVideo.Resolution.VQVGAW))
		{ p.x = 180; p.y =320; }
		else if( tiResolution.equals(PTTVideo.Resolution.QVGA))
		{ p.x = 320; p.y =240; }
		else if( tiResolution.equals(PTTVideo.Resolution.VQVGA))
		{ p.x = 240; p.y =320; }
		else if( tiResolution.equals(PTTVideo.Resolution.WQVGA))
		{ p.x = 400; p.y =240; }
		else if( tiResolution.equals(PTTVideo.Resolution.VWQVGA))
		{ p.x = 240; p.y =400; }
		else if( tiResolution.equals(PTTVideo.Resolution.VGA))
		{ p.x = 640; p.y =480; }
		else if( tiResolution.equals(PTTVideo.Resolution.VVGA))
		{ p.x = 480; p.y =640; }
		else if( tiResolution.equals(PTTVideo.Resolution.HD720))
		{ p.x = 1280; p.y =720; }
		else if( tiResolution.equals(PTTVideo.Resolution.VHD720))
		{ p.x = 720; p.y =1280; }
		else if( tiResolution.equals(PTTVideo.Resolution.SXGA))
		{ p.x = 1280; p.y =960; }
		else if( tiResolution.equals(PTTVideo.Resolution.VSXGA))
		{ p.x = 960; p.y =1280; }
		else if( tiResolution.equals(PTTVideo.Resolution.HD1080))
		{ p.x = 1920; p.y =1080; }
		else if( tiResolution.equals(PTTVideo.Resolution.VHD1080))
		{ p.x = 1080; p.y =1920; }
		
		return p;
	}
	
	/**
	 * fitRect is the bound itself. minRect keeps one side and shrinks the other to a 3:4
	 * width-to-height shape inside the bound. maxRect keeps the other side and extends it to 3:4,
	 * centred on the bound, so it reaches past it.
	 */
	public void setBound(int startX, int startY, int w, int h) 
	{
		height=h;
		width=w;
		
		fitRect = new Rect( startX, startY, startX + width, startY + height);
		
		TiLog.i(TAG, "********************Parent Rect: width:"+ w + ", height:" + h);
		
		// Float division: a zero height gives Infinity and takes the wider branches; a zero width
		// and height give NaN, which matches no branch and leaves minRect and maxRect as they
		// were.
		float ratio = (float)width/(float)height;
		
		final float CRITERIA_MIN = 0.75f;
		final float CRITERIA_MAX = 1.0f/0.75f;
		if (CRITERIA_MIN < ratio) {
			// Wider than 3:4: for 480x480, new_width is round(0.75*480)=360, so minRect is 360x480
			// anchored at startX, startY.
			int new_width = Math.round(0.75f*height);
			TiLog.i(TAG, "CRITERIA_MIN @@@@@@@@@@@@@ ratio:"+CRITERIA_MIN + ", vratio:"+ratio+", width :" + new_width + ", height:" + height);
			
			minRect = new Rect( startX, startY, startX + new_width, startY + height);		
		} 
		else if(CRITERIA_MIN > ratio){
			// Taller than 3:4: for 300x600 (ratio 0.5), new_height is round(300/0.75)=400, so
			// minRect is 300x400 at the origin.
			int new_height = Math.round(CRITERIA_MAX*width);
			TiLog.i(TAG, "CRITERIA_MIN @@@@@@@@@@@@@ ratio:"+CRITERIA_MIN + ", vratio:"+ratio+", width :" + width + ", height:" + new_height);
			
			minRect = new Rect( startX, startY, startX + width, startY + new_height);
		}
		else if( CRITERIA_MIN == ratio) {
			//	No modification...
			minRect = new Rect( startX, startY, startX + width, startY + height);

		}
	
	
		// maxRect grows the other side past the bound. For 480x480, new_height is
		// round(480/0.75)=640 and startPosY is (640-480)/2=80, so (x, y-80, x+480, y+560).
		if (CRITERIA_MIN < ratio) {
			int new_height = Math.round(CRITERIA_MAX*width);
			TiLog.i(TAG, "CRITERIA_MAX @@@@@@@@@@@@@ ratio:"+CRITERIA_MIN + ", vratio:"+ratio+", width :" + width + ", height:" + new_height);
			
			// Integer division, so with an odd difference the extra pixel falls below the bound.
			int startPosY = (new_height-height)/2;
			maxRect = new Rect( startX, startY-startPosY, startX + width, startY - startPosY + new_height);
		} 
		else if( CRITERIA_MIN > ratio) {
			// For 300x600, new_width is round(0.75*600)=450 and startPosX is (450-300)/2=75, so
			// maxRect is (x-75, y, x+375, y+600).
			int new_width = Math.round(0.75f*height);
			TiLog.i(TAG, "CRITERIA_MAX @@@@@@@@@@@@@ ratio:"+CRITERIA_MIN + ", vratio:"+ratio+", width :" + new_width + ", height:" + height);

			int startPosX = (new_width-width)/2;
			maxRect = new Rect( startX - startPosX, startY, startX - startPosX + new_width, startY + height);
		}
		else if(CRITERIA_MIN == ratio)
		{
			//	No modification...
			maxRect = new Rect( startX, startY, startX + width, startY + height);
		}
	}
	
	/**
	 * Only stores the size; setBound does not read these fields.
	 */
	public void setOriginBound(int w, int h)
	{
		origin_height = h;
		origin_width = w;
	}
	

}
