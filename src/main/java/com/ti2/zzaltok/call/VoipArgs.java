/*
 * Bundles the settings for one media session. These are the remote endpoint as a VoipAddress, the
 * audio and video codec names and payload types, an SRTP flag with an encryption name and local
 * and remote keys, and numeric values for ptime, bitrate, still-alive expiry and video quality. It
 * is a plain mutable holder, and its validity is decided only by the remote address. The remote
 * address is either stored directly, built from all six values, or patched afterwards for video
 * only. The video-only patch needs an address to be present first.
 */
package com.ti2.zzaltok.call;

public class VoipArgs {

    /**
     * Stays null until one of the three-way or six-value setRemoteAddress overloads is called.
     * While it is null, isValid returns false and the two-argument setRemoteAddress fails.
     */
    private VoipAddress remoteAddress;

    private String audioCodec;
    private String videoCodec;
    private int audioPayloadType;
    private int videoPayloadType;

    private boolean srtpEnabled;
    private String encryption;
    private String localKey;
    private String remoteKey;
    private int ptime;
    private int bitrate;
    private int stillAliveExpireTime;
    private int videoQuality;

    public String getAudioCodec() {
        return audioCodec;
    }

    public int getAudioPayloadType() {
        return audioPayloadType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getLocalKey() {
        return localKey;
    }

    public int getPtime() {
        return ptime;
    }

    public VoipAddress getRemoteAddress() {
        return remoteAddress;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public int getStillAliveExpireTime() {
        return stillAliveExpireTime;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getVideoPayloadType() {
        return videoPayloadType;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public boolean isSrtpEnabled() {
        return srtpEnabled;
    }

    /**
     * True only when remoteAddress is set and has a non-null audio IP. Codecs, payload types, keys
     * and the SRTP settings are not examined.
     */
    public boolean isValid() {
        if (remoteAddress != null && remoteAddress.isValid())
            return true;
        else
            return false;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioPayloadType(int audioPayloadType) {
        this.audioPayloadType = audioPayloadType;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }

    /**
     * Stores the given reference itself. Later video updates through the two-argument overload
     * therefore change this same object, and any other holder of it sees those changes.
     */
    public void setRemoteAddress(VoipAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setSrtpEnabled(boolean srtpEnabled) {
        this.srtpEnabled = srtpEnabled;
    }

    public void setStillAliveExpireTime(int stillAliveExpireTime) {
        this.stillAliveExpireTime = stillAliveExpireTime;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoPayloadType(int videoPayloadType) {
        this.videoPayloadType = videoPayloadType;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VoipArgs{");
        // Nested output comes from VoipAddress.toString. Null fields print as null, and both key
        // strings are written out as they are.
        builder.append("remoteAddress=").append(remoteAddress);
        builder.append(", audioCodec='").append(audioCodec).append('\'');
        builder.append(", videoCodec='").append(videoCodec).append('\'');
        builder.append(", audioPayloadType=").append(audioPayloadType);
        builder.append(", videoPayloadType=").append(videoPayloadType);
        builder.append(", srtpEnabled=").append(srtpEnabled);
        builder.append(", encryption='").append(encryption).append('\'');
        builder.append(", localKey='").append(localKey).append('\'');
        builder.append(", remoteKey='").append(remoteKey).append('\'');
        builder.append(", ptime=").append(ptime);
        builder.append(", bitrate=").append(bitrate);
        builder.append(", stillAliveExpireTime=").append(stillAliveExpireTime);
        builder.append(", videoQuality=").append(videoQuality);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Replaces any previous address with a new object. Its nextPort counter therefore starts
     * unseeded again.
     */
    public void setRemoteAddress(String audioIp, int audioPort, String videoIp, int videoPort, String mbcpIp, int mbcpPort) {
        this.remoteAddress = new VoipAddress(audioIp, audioPort, videoIp, videoPort, mbcpIp, mbcpPort);
    }

    /**
     * Changes only the video IP and port of the existing address; the audio and mbcp values stay
     * as they were. If remoteAddress is still null, this throws NullPointerException, so one of
     * the other setRemoteAddress overloads must be called first.
     */
    public void setRemoteAddress(String videoIp, int videoPort) {
        this.remoteAddress.setVideoIp(videoIp);
        this.remoteAddress.setVideoPort(videoPort);
    }
}
