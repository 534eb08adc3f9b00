/*
 * Stores per-sid settings: audio path and camera facing codes, first join and last sync times, and
 * a flag for the location request prompt. Gson's SerializedName annotations bind each field to its
 * JSON key regardless of the Java name. Renaming a field therefore keeps the JSON format, but if
 * an annotation value changes, JSON written with the old key no longer fills that field.
 */
package com.ti2.zzaltok.common.data;

import com.google.gson.annotations.SerializedName;

public class ChannelPropertyObject {
    @SerializedName("sid")
    public long sid;
    @SerializedName("audio_path")
    public int audioPath;
    @SerializedName("camera_faceing")
    public int cameraFaceing;
    @SerializedName("first_join_time")
    public long firstJoinTime;
    @SerializedName("last_sync_time")
    public long lastSyncTime;
    @SerializedName("no_ask_location_request")
    public boolean noAskLocationRequest;

    /**
     * Gson uses this no-argument constructor when reading, so keys missing from the JSON keep Java
     * defaults (cameraFaceing 0, firstJoinTime 0), not the values the sid constructor assigns.
     */
    public ChannelPropertyObject() {

    }

    /**
     * ChannelPropertyObject. 새로운 오브젝트 생성시, 기본값으로 초기화
     * @param sid
     */
    public ChannelPropertyObject(long sid) {
        this.sid = sid;
        this.audioPath = 0;
        this.cameraFaceing = 1;
        // The join time is the wall clock in epoch milliseconds at creation. lastSyncTime starts
        // at 0 and changes only through its setter or a direct field write.
        this.firstJoinTime = System.currentTimeMillis();
        this.lastSyncTime = 0;
        this.noAskLocationRequest = false;
    }

    public int getAudioPath() {
        return audioPath;
    }

    public int getCameraFaceing() {
        return cameraFaceing;
    }

    public long getFirstJoinTime() {
        return firstJoinTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getSid() {
        return sid;
    }

    public boolean isNoAskLocationRequest() {
        return noAskLocationRequest;
    }

    public void setAudioPath(int audioPath) {
        this.audioPath = audioPath;
    }

    public void setCameraFaceing(int cameraFaceing) {
        this.cameraFaceing = cameraFaceing;
    }

    public void setFirstJoinTime(long firstJoinTime) {
        this.firstJoinTime = firstJoinTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setNoAskLocationRequest(boolean noAskLocationRequest) {
        this.noAskLocationRequest = noAskLocationRequest;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "ChannelPropertyObject{" +
                "sid=" + sid +
                ", audioPath=" + audioPath +
                ", cameraFaceing=" + cameraFaceing +
                ", firstJoinTime=" + firstJoinTime +
                ", lastSyncTime=" + lastSyncTime +
                ", noAskLocationRequest=" + noAskLocationRequest +
                '}';
    }
}
