package com.ti2.mvp.proto.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class NetworkUtil {
    public static final String LOG_TAG = NetworkUtil.class.getSimpleName();

    /**
     * The interface that holds the address, or null when none does or the address is invalid.
     */
    public static NetworkInterface getNetworkInterfaceByAddr(String addr) {
        try {
            return NetworkInterface.getByInetAddress(InetAddress.getByName(addr));
        } catch (Exception e) {
            Log.e(LOG_TAG, "getNetworkInterfaceByAddr(" + addr + ")", e);
        }
        return null;
    }

    /**
     * The net-type value sent to the servers: "WIFI", "LTE", "3G" or "NONE", from
     * PhoneUtil.getCurrentNetwork.
     */
    public static String getNetworkType(Context context) {
        switch (PhoneUtil.getCurrentNetwork(context)) {
            case PhoneUtil.NETWORK_WIFI:
                return "WIFI";
            case PhoneUtil.NETWORK_4G:
                return "LTE";
            case PhoneUtil.NETWORK_3G:
                return "3G";
            default:
                return "NONE";
        }
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is connected or about to be.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnectedOrConnecting();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
