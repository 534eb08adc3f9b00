/*
 * Finds the device's local IPv4 address and the name of the network interface that carries it,
 * using several routes. TestSKTAPCS keeps an interface name and address in the static fields mInf
 * and mIP. It reuses them while checkLocalIpAddress still finds that address on that interface,
 * and otherwise re-resolves them through an outgoing TCP connection and findNetworkInterface.
 * getLocalIpAddress(Context) reads the Wi-Fi DHCP info first and falls back to scanning the
 * interfaces. The remaining helpers read Wi-Fi connection info and check the dotted-quad shape of
 * a string.
 */
package com.ti.voip.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ti.voip.media.TiLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtils {
	private static final String TAG = "NetworkUtils";
	
	/**
	 * Static cache shared by every caller of TestSKTAPCS; a null interface name forces a fresh
	 * lookup on the next call.
	 */
	public static String mInf=null;
	public static String mIP="0.0.0.0";
	
	public static String TestSKTAPCS()
	{
		// Re-resolves when nothing is cached yet or the cached address has left the cached
		// interface. If no interface is found, mInf stays null, so the following call tries again.
		if(mInf==null || checkLocalIpAddress(mInf, mIP)==false)
		{
			mIP = getLocalIpFromRemoteHost("relay.example", 443);		
			mInf = findNetworkInterface(mIP);
		}
		
		Log.d("NetworkUtils","inf="+mInf+", IP="+mIP);
		
		return mIP;
	}	
	
	/**
	 * Matches by exact string equality against each address's getHostAddress form. Returns false
	 * for an unknown interface name or a SocketException.
	 */
	public static boolean checkLocalIpAddress(String inf, String ip)
	{
		try {
			boolean found=false;
			NetworkInterface intf = NetworkInterface.getByName(inf);
			if ( intf == null )
			{
				return false;
			}
			
			Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
	        while (enumIpAddr.hasMoreElements()) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                
                if(ip.compareTo(inetAddress.getHostAddress())==0)
                {
                	found = true;                	
                }
            }
			return found;
		} catch (SocketException e) {			
			e.printStackTrace();
		}	
		return false;
	}
	
	
	/**
	 * Returns the name of the interface that owns the address, or null when the host cannot be
	 * resolved or no local interface holds it.
	 */
	public static String findNetworkInterface(String host)
	{
		InetAddress addr = null;
		NetworkInterface inet = null;		
		try {
			addr = InetAddress.getByName(host);
			inet = NetworkInterface.getByInetAddress(addr);
		} catch (UnknownHostException e) {			
			e.printStackTrace();
		} catch (SocketException e) {		
			e.printStackTrace();
		}
		
		if ( inet == null ) return null;
		
		return inet.getName();
	}	
	
	public static String getInterfaceIPFromRemoteHost(String destination, int port)
	{
		String result = "0.0.0.0";
            
        try {
            Socket s = new Socket(destination, port);
            String fullAddr = s.getLocalAddress().toString();
            result = fullAddr;
            int pos1 = fullAddr.indexOf("/");
            if ( fullAddr.length() > 0 && 
            		pos1 >= 0 )
            {
            	result = fullAddr.substring(pos1 + 1);
            }
            
            s.close();
        } catch ( Exception ue ) {
            TiLog.d(TAG, "setInterfaceFromRemoteHost " + ue.getMessage());
        }
		
		return result;
	}
	
	public static String getLocalIpFromRemoteHost(String destination, int port)
	{
		String result = "0.0.0.0";
            
        try {
            // Same route-based lookup as getInterfaceIPFromRemoteHost, but a failure is printed as
            // a stack trace rather than logged.
            Socket s = new Socket(destination, port);
            String fullAddr = s.getLocalAddress().toString();
            result = fullAddr;
            int pos1 = fullAddr.indexOf("/");
            if ( fullAddr.length() > 0 && 
            		pos1 >= 0 )
            {
            	result = fullAddr.substring(pos1 + 1);
            }
            
            s.close();
        } catch ( Exception ue ) {
            ue.printStackTrace();
        }
		
		return result;
	}

	public static  String getLocalIpAddress(Context ctx) {	
		/* Get DHCPINFO */
		String dhcpInfo = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().toString();
		
		String[] temp = dhcpInfo.split(" ");
		String ip = "0.0.0.0";
		for (int i = 0; i < temp.length; i++)
		{
			if (temp[i].equals("ipaddr"))
			{
				ip = temp[i + 1];
				break;
			}
		}
		
		// A zero address means Wi-Fi has no lease, so the interface scan is tried instead.
		if(!ip.contains("0.0.0.0")) return ip;
		

		return getLocalIpAddress();
	}	
	
	public static String getLocalIpAddress() {	
		
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() &&
							inetAddress instanceof Inet4Address )  {
						
						Log.e("TiV", "interface name : " + intf.getName());
						Log.e("jjh", "interface addr : " + inetAddress.getHostAddress().toString());
						
						if( intf.getName().compareToIgnoreCase("wlan0")==0 || 
								intf.getName().compareToIgnoreCase("rmnet0")==0 || 
								intf.getName().compareToIgnoreCase("v4-rmnet1")==0) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("jsgo", ex.toString());
		}
		return "127.0.0.1";
	}		

	@Deprecated
	public static String getMacAddress(Context ctx) {
		WifiInfo myWifi = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// Null when the Wi-Fi service reports no connection info.
		return myWifi==null? null : myWifi.getMacAddress();
	}
	
	public static int getWifiRssi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		int rssi = wifiManager.getConnectionInfo().getRssi();
		Log.i("NetworkUtils", "wifi rssi : " + rssi);
		return rssi;
	}
	
    public static boolean isIP(String value) {
        boolean result = true;
        
        value.matches("");
        
        result = value.matches("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}");
        
        if( !result ) {
            Log.e("bk", String.format("Invalid ip address [%s]", value));
        }
        
        return result;
    }	
}
