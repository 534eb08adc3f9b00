/*
 * A plain holder of four start-up values. Each setter stores its argument directly, with no
 * checks, and each getter returns the field as it is, so a caller reads back exactly what was set.
 */
package com.ti2.mvp.proto;

import com.ti2.mvp.proto.model.json.JSServerConnection;

/**
 * Start-up settings written into ApiSettings by initialize: the bootstrap server, the app version
 * and the region. Fields left unset stay null.
 */
public class DefaultConfig {

	private String serverName;
	private JSServerConnection serverConnection;
	private String appVersion;
	private String regionCode;

	public DefaultConfig() {
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public JSServerConnection getServerConnection() {
		return serverConnection;
	}

	public String getServerName() {
		return serverName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setServerConnection(JSServerConnection serverConnection) {
		this.serverConnection = serverConnection;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Unset fields print as null. The connection is printed through JSServerConnection's own
	 * toString, so its detail depends on that class.
	 */
	public String toString() {
		return "DefaultConfig{" + "serverName=" + serverName + ", serverConnection="
				+ serverConnection + ", appVersion=" + appVersion + ", regionCode="
				+ regionCode + '}';
	}
}
