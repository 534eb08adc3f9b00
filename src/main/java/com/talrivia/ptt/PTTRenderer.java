/*
 * Drives one session's remote video decoder. The decoder is named after the session id in hex, and
 * that name is registered with the session's video object. The start, stop and visibility calls
 * keep the native video side told of the decoder's state. After release() the decoder field is
 * null, so no other method may be called.
 */
package com.talrivia.ptt;

import android.view.Surface;

import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.VideoDecoder1;

public class PTTRenderer {
	private static final String TAG = "IPTTRenderer";
	private String extTAG = "";
	public VideoDecoder1 mDecoder = null;
	private String mJBDecName = null;
	private PTTSession mParent = null;
	private int mSSRC = 0;

	public PTTRenderer(PTTSession s) {
		mParent = s;
		// The SSRC is read once here and used only in the log tag.
		mSSRC = mParent.getVideo().getRemoteSSRC();

		mJBDecName = Long.toHexString(mParent.getId());
		mDecoder = new VideoDecoder1(mJBDecName);
		setJBDecName(mJBDecName);


		extTAG = TAG + " S:" + mJBDecName + " I:" + mSSRC;
		Ti2Log.i(extTAG, "PTTRenderer() mJBDecName: " + mJBDecName);
	}

	private void setJBDecName(String key) {
		mParent.getVideo().nativeSetJBDecName(key);
	}

	public boolean isDecoderRunning() {
		return mDecoder.isStarted();
	}

	public void release()
	{
        Ti2Log.d(extTAG, "release()" );
	    mDecoder.release();
        mDecoder = null;
	}
	
	public boolean setDecoderSurfaceVisible(boolean visible) {
	    
	    
		int data_cnt = mDecoder.getInputBufferCount();
		Ti2Log.d(extTAG, "setDecoderViewVisible:" + visible + ", bufcnt:" + data_cnt);
		mParent.getVideo().nativeSetRemoteViewVisible( visible );
		// Total native calls equal the input buffer count but are never fewer than one; for
		// example 3 buffers give 3 calls, and 0 or 1 give one call.
		for ( int i = 0; i < data_cnt-1; ++i )
		{
			// once more for each remaining input buffer
		    mParent.getVideo().nativeSetRemoteViewVisible( visible );
		}
		return true;
	}
	
    public void setListener(VideoDecoder1.IVideoDecoder listener) {
		Ti2Log.d(extTAG, "IVideoDecoder, setListener:" + listener);
		mDecoder.setListener(listener);
	}

	public boolean startDecoder( Surface window ) {
		Ti2Log.i(extTAG, "startDecoder surface isValid:" + window.isValid());
		if ( mDecoder.getListener() == null )
		{
			Ti2Log.e(extTAG, "IVideoDecoder Listener is NULL!!" );
		}
		// A different surface makes the running decoder stop before it is given the new surface.
		if ( mDecoder.getSurface() != window )
		{
			stopDecoder();
		}
		mDecoder.setRemoteView(window);
		boolean ret = mDecoder.procMessageDecoderStart();
		// The native side is marked started only when the decoder start succeeds.
		if ( ret)
			mParent.getVideo().nativeSetDecoderStarted( true );
		return ret;
	}

	public void stopDecoder() {
		Ti2Log.i(extTAG, "stopDecoder");
		// The native side is marked stopped before the decoder stops and its surface is cleared.
		mParent.getVideo().nativeSetDecoderStarted( false );
		mDecoder.procMessageDecoderStop();
		mDecoder.setRemoteView(null);
	}
}
