/*
 * Downloads files for the app through CsDownload and reports progress and results to a
 * caller-supplied Listener. Each transfer first checks the network through Utils; a nonzero reason
 * goes to the listener and the method returns null. Otherwise the transfer starts with an
 * HttpListener that forwards progress and decodes each response into JSCsUploadDataRes. A -1 start
 * result becomes code 100005, and the running CsDownload is returned only when the start
 * succeeded.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.http.cs.CsDownload;
import com.ti2.zzaltok.proto.http.cs.json.JSCsUploadDataRes;

import java.io.File;

public class CSManager
{
	public static final String TAG = "CSManager";
	
	public interface Listener
	{
		public void onProgress(int progress, int total);
		public void onResponse(HttpResponse response);
	}
	
	private static volatile CSManager sInstance;
	
	private Context mContext = null;
	
	private PTTSettings mSettings = null;
	
	private CSManager(Context context)
	{
		mContext = context;
		
		mSettings = PTTSettings.getInstance(mContext);
	}	
	
	
	/**
	 * Drops progress when no listener was given.
	 */
	public static final void checkProgress(int progress, int total, final Listener listener)
	{
		if(listener != null)
		{
			listener.onProgress(progress, total);
		}
	}
	
	/**
	 * Zero means success and is passed through silently; any other reason is wrapped in an
	 * HttpResponse and delivered first. For example, checkReason(100005, l) calls l.onResponse(new
	 * HttpResponse(100005)) and returns 100005, so callers can stop on "!= 0".
	 */
	public static final int checkReason(int reason, final Listener listener)
	{
		if(reason != 0 && listener != null)
		{
			HttpResponse response = new HttpResponse(reason);
			listener.onResponse(response);
		}
		
		return reason;
	}
	
	/**
	 * With no listener nothing is parsed at all. Failed responses are passed unchanged; successful
	 * ones get their body parsed into cls and attached with setObject, and a null cls skips
	 * parsing.
	 */
	@SuppressWarnings("rawtypes")
	public static final void checkResponse(final HttpResponse response, final Class cls, final Listener listener)
	{
		if(listener == null)
			return;
		
		if(response.isFAIL() == true)
		{
			listener.onResponse(response);
		}
		else
		{
			try 
			{
				if(cls != null) 
					response.setObject(JSUtil.json2Object(response, cls));
				
				listener.onResponse(response);
			} 
			catch(Exception e) 
			{
				e.printStackTrace();
				// 3003: response body could not be parsed
				listener.onResponse(new HttpResponse(3003));
			}
		}
	}
	
	/**
	 * The lock is taken on every call. The application context is kept rather than the caller's,
	 * so the singleton does not hold a shorter-lived context.
	 */
	public static CSManager getInstance(Context context)
	{
		synchronized(CSManager.class)
		{
			if (sInstance == null) 
				sInstance = new CSManager(context.getApplicationContext());	
		}
		
		return sInstance;
	}
	
	/**
	 * Returns null after a network or start failure, and the listener has already received that
	 * reason.
	 */
	public CsDownload append(long tid, String url, File saveFile, final Listener listener)
	{
		Log.v(TAG, "append() - from: " + tid + ", url: " + url + ", file: " + saveFile.getAbsolutePath());
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return null;
		
		CsDownload invoker = new CsDownload(mContext);
		int ret = invoker.append(0, new HttpListener() {
			@Override
			public void onProgress(int type, int progress, int total) 
			{
				checkProgress(progress, total, listener);
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSCsUploadDataRes.class, listener);
			}
		}, tid, url, saveFile, 0, 0L);
		
		// 100005: the request could not be started
		checkReason((ret != -1) ? 0 : 100005, listener);
		
		return (ret != -1) ? invoker : null;
	}
	
	/**
	 * Same flow as append but starts the transfer with downloadEx.
	 */
	public CsDownload download(long from, String url, File saveFile, final Listener listener)
	{
		Log.v(TAG, "download() - from: " + from + ", url: " + url + ", file: " + saveFile.getAbsolutePath());
		
		if(checkReason(Utils.checkNetworkCondition(mContext), listener) != 0)
			return null;
		
		CsDownload invoker = new CsDownload(mContext);
		int ret = invoker.downloadEx(0, new HttpListener() {
			@Override
			public void onProgress(int type, int progress, int total) 
			{
				checkProgress(progress, total, listener);
			}
			
			@Override
			public void onResponse(int type, int pptSeq, HttpResponse response) 
			{
				checkResponse(response, JSCsUploadDataRes.class, listener);
			}
		}, from, url, saveFile, 0, 0L);
		
		checkReason((ret != -1) ? 0 : 100005 , listener);
		
		return (ret != -1) ? invoker : null;
	}
}
