/*
 * Requests a cellular network with internet capability and binds this whole process to it while it
 * is available. It also stamps the time of each binding change, so other code can tell whether a
 * switch happened in the last seven seconds. request registers one NetworkCallback. A second
 * request first releases the previous one. release, or a loss of the network, unbinds the process,
 * unregisters the callback and broadcasts the change. The callback, the bound network, the
 * one-broadcast flag and the change time are shared state, guarded by the instance lock in the
 * synchronized methods.
 */
package com.ti2.zzaltok.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
/** DFB 방식의  Network 관리를 담당. <br><br>
 * {@link #getInstance(Context)} 로 Instance 를 받아와 이용하는 구조.  */
public class DefaultNetworkManager {

	public static final String TAG = "DefaultNetworkManager";

	private static volatile DefaultNetworkManager sInstance;

	private Context mContext = null;
	/**
	 * Non-null exactly while a request is registered. isRunning and release key off it.
	 */
	private ConnectivityManager.NetworkCallback mNetworkCallback;
	private Network mMobileNetwork;
	/**
	 * Makes onAvailable broadcast only once per registration. release resets it so the next
	 * registration broadcasts again.
	 */
	private boolean mAvailFlag = false;
	/**
	 * Zero means no change has been recorded since the last init.
	 */
	private long mDefaultNetworkChangeTime;

	public interface Listener {

		void onAvailable();
		void onLost();
	}

	public static DefaultNetworkManager getInstance(Context ctx) {
		if(sInstance == null) {
			synchronized (DefaultNetworkManager.class) {
				if(sInstance == null)
					sInstance = new DefaultNetworkManager(ctx);
			}
		}
		return sInstance;
	}
	
	private DefaultNetworkManager(Context context){
		mContext = context;
	}

	public synchronized void initDefaultNetworkChangeTime() {
		Log.d(TAG,"initDefaultNetworkChangeTime() - mDefaultNetworkChangeTime: " + mDefaultNetworkChangeTime + " --> " + 0);
		mDefaultNetworkChangeTime = 0;
	}

	public boolean isDefaultNetworkChanged() {
		// For example, a change stamped at t=10000 ms reads true at t=16500 (difference 6500 ≤
		// 7000) and false at t=17001.
		if(mDefaultNetworkChangeTime != 0 && (System.currentTimeMillis()-mDefaultNetworkChangeTime <= 7000)){
			Log.d(TAG, "isDefaultNetworkChanged() - true");
			return true;
		}
		Log.d(TAG, "isDefaultNetworkChanged() - false");
		return false;
	}

	public boolean isMobileNetworkEnabled(){
		ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		Class<?> connectionMgr = null;
		boolean result = false;
		try {
			connectionMgr = Class.forName(connectivityManager.getClass().getName());
			// getDeclaredMethod searches only the runtime class itself. If the method is missing
			// there or cannot be invoked, the catch leaves result false.
			Method method = connectionMgr.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);

			result = (Boolean)method.invoke(connectivityManager);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized boolean isRunning() {
		if (mNetworkCallback != null)
			return true;

		return false;
	}

	public synchronized void release(final String f) {
		Log.d(TAG, "release() - f: " + f);
		
		if (mNetworkCallback != null) {
			ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The process is unbound only if a network was actually bound.
			// updateDefaultNetwork(null) also stamps the change time.
			if (mMobileNetwork != null) {
				cm.bindProcessToNetwork(null);
				updateDefaultNetwork(null);
			}

			cm.unregisterNetworkCallback(mNetworkCallback);

			mNetworkCallback = null;

			// Broadcast whenever a registered callback is released, even if onAvailable never
			// fired.
			PTTIntent.sendDefaultNetworkChanged(mContext, "release");

			mAvailFlag = false;
		}
	}

	public synchronized void request(final Listener listener, final String f) {
		Log.d(TAG, "request() - f: " + f);

		NetworkRequest.Builder nrBuilder = new NetworkRequest.Builder();
		nrBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		nrBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
		NetworkRequest nr = nrBuilder.build();
		final ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mNetworkCallback != null) {
			// Drops any earlier callback first, so at most one request is registered at a time.
			release("request/!mNetworkCallback");
		}

		mNetworkCallback = new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				super.onAvailable(network);
				Log.d(TAG, "onAvailable() - network: " + network);

				// Binding the process sends its sockets over this cellular network instead of the
				// system default.
				cm.bindProcessToNetwork(network);

				updateDefaultNetwork(network);

				// default Network 변경은 연결 후 최초 1회만 알림
				if(!mAvailFlag) {
					PTTIntent.sendDefaultNetworkChanged(mContext, "request/onAvailable");
					mAvailFlag = true;
				}

				if (listener != null)
					listener.onAvailable();
			}
			
			@Override
			public void onLost(Network network) {
				super.onLost(network);
				Log.d(TAG, "onLost() - network: " + network);

				// release unregisters this callback, so a lost network needs a fresh request call
				// before it can be bound again.
				release("request/onLost()");
				
				if (listener != null) {
					listener.onLost();
				}
			}
		};

		cm.requestNetwork(nr, mNetworkCallback);
	}

	public synchronized void updateDefaultNetwork(Network network) {
		Log.d(TAG,"updateDefaultNetwork() - mMobileNetwork: " + mMobileNetwork + " --> " + network);
		mMobileNetwork = network;
		mDefaultNetworkChangeTime = System.currentTimeMillis();
	}
}
