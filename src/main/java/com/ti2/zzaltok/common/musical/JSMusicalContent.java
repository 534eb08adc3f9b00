/*
 * Gson-mapped record for one emoticon content item: package and content ids, a display name,
 * animation settings, and thumbnail, image and audio references in three forms each (plain value,
 * local path, URI). Instances come either from JSON through the no-argument constructor or from a
 * session extra through the JSScfExtra constructor. Other classes in this package read it
 * directly: EmoticonShooter loads getThumbnailPath() and MusicalPlayer checks and plays
 * getAudioPath().
 */
package com.ti2.zzaltok.common.musical;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;

public class JSMusicalContent {
    @SerializedName("pid")
    private String pid;

    @SerializedName("cid")
    private String cid;

    /**
     * The JSON key is "cnm", not "name"; renaming the field keeps parsing intact, but changing the
     * annotation changes which key is read and written.
     */
    @SerializedName("cnm")
    private String name;

    @SerializedName("animated")
    private boolean animated;

    @SerializedName("animationFlag")
    private String animationFlag;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("audio")
    private String audio;

    @SerializedName("image")
    private String image;

    @SerializedName("recentTime")
    private long recentTime;

    @SerializedName("thumbnailPath")
    private String thumbnailPath;

    @SerializedName("imagePath")
    private String imagePath;

    @SerializedName("audioPath")
    private String audioPath;

    @SerializedName("thumbnailUri")
    private String thumbnailUri;

    @SerializedName("imageUri")
    private String imageUri;

    @SerializedName("audioUri")
    private String audioUri;

    public String getAnimationFlag() {
        return  animationFlag;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public String getCid() {
        return cid;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins package and content id with an underscore, e.g. pid "P001" and cid "C07" give
     * "P001_C07"; a null part is rendered as the text "null".
     */
    public String getPCid () {
        return pid + "_" + cid;
    }

    public String getPid() {
        return pid;
    }

    public long getRecentTime() {
        return recentTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Compares without case, so "p000" also counts; a null pid returns false because the literal
     * is the receiver.
     */
    public boolean isRecents() {
        return ("P000".equalsIgnoreCase(pid));
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setAnimationFlag(String animationFlag) {
        this.animationFlag = animationFlag;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRecentTime(long recentTime) {
        this.recentTime = recentTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    @Override
    public String toString() {
        // Lists every field, including local paths and URIs, for logging.
        return "JSMusicalContent{" +
                "pid='" + pid + '\'' +
                ", cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", animated=" + animated +
                ", animationFlag='" + animationFlag + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", audio='" + audio + '\'' +
                ", image='" + image + '\'' +
                ", recentTime=" + recentTime +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", thumbnailUri='" + thumbnailUri + '\'' +
                ", imageUri='" + imageUri + '\'' +
                ", audioUri='" + audioUri + '\'' +
                '}';
    }

    /**
     * Copies only the ids, the animated flag and the three URIs. Name, plain values, paths,
     * animationFlag and recentTime keep their defaults (null or 0), so getThumbnailPath() and
     * getAudioPath() return null for such an instance. A null animated value is read as false.
     */
    public JSMusicalContent(JSScfExtra extra) {
        setPid(extra.getEmoticonPid());
        setCid(extra.getEmoticonCid());
        setAnimated(extra.getEmoticonAnimated() != null ? extra.getEmoticonAnimated() : false);
        setThumbnailUri(extra.getEmoticonThumbnailUri());
        setImageUri(extra.getEmoticonImageUri());
        setAudioUri(extra.getEmoticonAudioUri());
    }

    /**
     * Leaves every field at its default, for Gson or for callers that fill it through the setters.
     */
    public JSMusicalContent() {

    }
}
