/*
 * Gson-mapped record for an emoticon package: its id, name and title, normal and dimmed thumbnails
 * as plain value, local path and URI, a package URI, an empty flag, a version, and the list of
 * JSMusicalContent items it holds. Two getters supply defaults where the JSON omits a value:
 * getContentCount() turns a missing count into 0 and getVersion() turns a missing version into
 * "1". The package id "P000", compared without case, marks the recents package, the same check
 * JSMusicalContent makes.
 */
package com.ti2.zzaltok.common.musical;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSMusicalPackage {
    @SerializedName("pid")
    private String pid;

    @SerializedName("pnm")
    private String name;

    @SerializedName("ptt")
    private String title;

    /**
     * Read from the JSON key "disableUri", while the getter and setter use the thumbnailDimUri
     * name.
     */
    @SerializedName("disableUri")
    private String thumbnailDimUri;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("thumbnailDim")
    private String thumbnailDim;

    @SerializedName("thumbnailPath")
    private String thumbnailPath;

    @SerializedName("thumbnailDimPath")
    private String thumbnailDimPath;

    @SerializedName("thumbnailUri")
    private String thumbnailUri;

    @SerializedName("packageUri")
    private String packageUri;

    @SerializedName("titleUri")
    private String titleUri;

    @SerializedName("empty")
    private boolean empty;

    /**
     * Not defaulted: stays null when the JSON has no contents array, so callers iterating
     * getContents() need a null check.
     */
    @SerializedName("contents")
    private List<JSMusicalContent> contents;

    @SerializedName("version")
    private String  version;

    /**
     * Boxed, so a key missing from the JSON leaves it null rather than 0; the primitive setter
     * autoboxes its argument.
     */
    @SerializedName("contentCount")
    private Integer contentCount;

    /**
     * Unboxes the stored count, returning 0 when it was never set.
     */
    public int getContentCount () {
        return (contentCount != null) ? contentCount.intValue() : 0;
    }

    public List<JSMusicalContent> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public String getPackageUri() {
        return packageUri;
    }

    public String getPid() {
        return pid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailDim() {
        return thumbnailDim;
    }

    public String getThumbnailDimPath() {
        return thumbnailDimPath;
    }

    public String getThumbnailDimUri() {
        return thumbnailDimUri;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUri() {
        return titleUri;
    }

    /**
     * A version never set or absent from the JSON reads as "1".
     */
    public String getVersion () {
        return version == null ? "1" : version;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Same case-insensitive test as the content class; a null pid gives false.
     */
    public boolean isRecents() {
        return ("P000".equalsIgnoreCase(pid));
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setContents(List<JSMusicalContent> contents) {
        this.contents = contents;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageUri(String packageUri) {
        this.packageUri = packageUri;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailDim(String thumbnailDim) {
        this.thumbnailDim = thumbnailDim;
    }

    public void setThumbnailDimPath(String thumbnailDimPath) {
        this.thumbnailDimPath = thumbnailDimPath;
    }

    public void setThumbnailDimUri(String thumbnailDimUri) {
        this.thumbnailDimUri = thumbnailDimUri;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUri(String titleUri) {
        this.titleUri = titleUri;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * contents is printed through each element's own toString, so logging a package also logs
     * every content item.
     */
    @Override
    public String toString() {
        return "JSMusicalPackage{" +
                "pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", thumbnailDim='" + thumbnailDim + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", thumbnailDimPath='" + thumbnailDimPath + '\'' +
                ", thumbnailUri='" + thumbnailUri + '\'' +
                ", thumbnailDimUri='" + thumbnailDimUri + '\'' +
                ", packageUri='" + packageUri + '\'' +
                ", titleUri='" + titleUri + '\'' +
                ", empty=" + empty +
                "', contents=" + contents +
                "', version=" + version +
                "', contentCount=" + contentCount +
                '}';
    }
}
