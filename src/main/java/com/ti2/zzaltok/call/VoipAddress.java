/*
 * Holds the IP and port of three media endpoints (audio, video and mbcp) and hands out further
 * port numbers from them. On its first call, nextPort seeds a counter with the largest of the
 * three ports. Each call then advances the counter by two, logs it and returns it. The object
 * counts as valid as soon as an audio IP is set.
 */
package com.ti2.zzaltok.call;

import com.ti2.mvp.proto.common.Log;

public class VoipAddress {


    private String audioIp;
    private int audioPort;
    private String videoIp;
    private int videoPort;
    private String mbcpIp;
    private int mbcpPort;
    /**
     * Zero means the counter has not been seeded yet. Otherwise it holds the last value that
     * nextPort returned.
     */
    private int lastPort;

    /**
     * Raises lastPort to port when port is larger and returns the resulting maximum, so calling it
     * in sequence leaves the largest value seen.
     */
    private int max(int port) {
        if (port > lastPort) {
            lastPort = port;
            return port;
        } else {
            return lastPort;
        }
    }
    public String getAudioIp() {
        return audioIp;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public String getMbcpIp() {
        return mbcpIp;
    }

    public int getMbcpPort() {
        return mbcpPort;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public int getVideoPort() {
        return videoPort;
    }

    /**
     * Only audioIp is checked; the video and mbcp fields and all ports may still be unset.
     */
    public boolean isValid() {
        if (audioIp != null)
            return true;
        else
            return false;
    }

    public int nextPort() {
        // Seeding happens only while lastPort is 0, so port setters called after the first
        // nextPort have no effect on the counter. Example: audio 5000, video 5002, mbcp 4000 seed
        // 5002, and the calls return 5004, then 5006. If all three ports are 0, the first call
        // returns 2.
        if (lastPort == 0) {
            lastPort = max(audioPort);
            lastPort = max(videoPort);
            lastPort = max(mbcpPort);
        }

        lastPort += 2;
        Log.d(VoipAddress.class.getSimpleName(), "nextPort() - lastPort: " + lastPort);
        return lastPort;
    }

    public void setAudioIp(String audioIp) {
        this.audioIp = audioIp;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setMbcpIp(String mbcpIp) {
        this.mbcpIp = mbcpIp;
    }

    public void setMbcpPort(int mbcpPort) {
        this.mbcpPort = mbcpPort;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public VoipAddress() {

    }

    public VoipAddress(String audioIp, int audioPort, String videoIp, int videoPort, String mbcpIp, int mbcpPort) {
        this.audioIp = audioIp;
        this.audioPort = audioPort;
        this.videoIp = videoIp;
        this.videoPort = videoPort;
        this.mbcpIp = mbcpIp;
        this.mbcpPort = mbcpPort;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VoipAddress{");
        builder.append("audioIp='").append(audioIp).append('\'');
        builder.append(", audioPort=").append(audioPort);
        builder.append(", videoIp='").append(videoIp).append('\'');
        builder.append(", videoPort=").append(videoPort);
        builder.append(", mbcpIp='").append(mbcpIp).append('\'');
        builder.append(", mbcpPort=").append(mbcpPort);
        builder.append('}');
        return builder.toString();
    }
}
