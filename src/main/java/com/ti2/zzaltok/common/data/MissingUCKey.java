/*
 * Records one missing key, identified by user, session, key type and key id, along with the time
 * the record was created.
 */
package com.ti2.zzaltok.common.data;

public class MissingUCKey {

    private long iuid;
    private long sid;
    private int keyType;
    private String keyId;

    /**
     * Set from System.currentTimeMillis by the four-argument constructor, so it marks when this
     * object was built, not when the key was issued. The no-argument constructor leaves it at 0
     * until setCreateTime is called.
     */
    private long createTime;

    public MissingUCKey() {
        super();
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getIuid() {
        return iuid;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getKeyType() {
        return keyType;
    }

    public long getSid() {
        return sid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "MissingUCKey{" +
                "sid=" + sid +
                ", iuid=" + iuid +
                ", keyType=" + keyType +
                ", keyId='" + keyId + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    public MissingUCKey(long iuid, long sid, int keyType, String keyId) {
        super();

        this.iuid = iuid;
        this.sid = sid;
        this.keyType = keyType;
        this.keyId = keyId;
        this.createTime = System.currentTimeMillis();
    }
}
