package com.ti2.mvp.proto.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * One way to reach a server: protocol ("http", "https", "tcp", "tls" or "udp"), host and port.
 * Stored as JSON in the settings under "<server>_<protocol>".
 */
public class JSServerConnection {
    @SerializedName("protocol")
    public String protocol;

    @SerializedName("ip")
    public String ip;

    @SerializedName("port")
    public int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Example: "https", "10.0.0.1" and 8443 give "https://10.0.0.1:8443", with no trailing '/',
     * so callers append paths that start with '/'.
     */
    public String toURL() {
        return protocol + "://" + ip + ":" + port;
    }

    @Override
    public String toString() {
        return "JSServerConnection{protocol=" + protocol + ", ip=" + ip + ", port=" + port + '}';
    }
}
