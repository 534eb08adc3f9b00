/*
 * Holds information tied to one session: a type string, a number string, an ownership flag and an
 * optional share URL. Either constructor sets everything at once, or the no-argument constructor
 * and setters fill the fields step by step.
 */
package com.ti2.zzaltok.common.data;

public class MssInfo {

    private long sid;
    private String mssType;
    private String mssNo;
    private boolean owner;
    private String shareUrl;

    public MssInfo() {
        super();
    }

    public String getMssNo() {
        return mssNo;
    }

    public String getMssType() {
        return mssType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getSid() {
        return sid;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setMssNo(String mssNo) {
        this.mssNo = mssNo;
    }

    public void setMssType(String mssType) {
        this.mssType = mssType;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "MssInfo{" +
                "sid=" + sid +
                ", mssType='" + mssType + '\'' +
                ", mssNo='" + mssNo + '\'' +
                ", owner=" + owner +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    /**
     * For callers without a share URL. shareUrl is set to null explicitly, the same value the
     * no-argument constructor leaves.
     */
    public MssInfo(long sid, String mssType, String mssNo, boolean isOwner) {
        this.sid = sid;
        this.mssType = mssType;
        this.mssNo = mssNo;
        this.owner = isOwner;
        this.shareUrl = null;
    }

    /**
     * shareUrl comes before isOwner in this parameter list, the reverse of the field order printed
     * by toString, so both positions must be checked when calling it.
     */
    public MssInfo(long sid, String mssType, String mssNo, String shareUrl, boolean isOwner) {
        this.sid = sid;
        this.mssType = mssType;
        this.mssNo = mssNo;
        this.owner = isOwner;
        this.shareUrl = shareUrl;
    }

}
