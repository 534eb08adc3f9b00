/*
 * Holds one message envelope that Gson maps to and from JSON through hyphenated @SerializedName
 * keys: a nested DataHead with routing fields, a string body, two long times and a message id. The
 * outer getters for action, fid, sid and mtime read through to the header and return -1 when it is
 * null, and setMtime writes through to the header's incom-time. The constructor creates an empty
 * header, so an object built in code can be filled through these pass-through setters right away.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfData {
    /**
     * Can be replaced through setDataHead, including with null, which is why every header-backed
     * getter below checks it first.
     */
    @SerializedName("data-head")
    public DataHead dataHead;

    @SerializedName("data-body")
    public String dataBody;

    /**
     * These are primitive longs, so a JSON document without stime or etime leaves them at 0 rather
     * than null.
     */
    @SerializedName("stime")
    public long stime;

    @SerializedName("etime")
    public long etime;

    @SerializedName("message-id")
    public String messageId;

    public JSScfData() {
        super();
        // Without this header, setMtime on a new object would silently drop its value and the
        // header getters would return -1.
        this.dataHead = new DataHead();
    }

    /**
     * Here -1 stands for a missing header; an action of 0 read from JSON is returned as 0.
     */
    public int getAction() {
        return dataHead != null ? dataHead.getAction() : -1;
    }

    public String getDataBody() {
        return dataBody;
    }

    public DataHead getDataHead() {
        return dataHead;
    }

    public long getEtime() {
        return etime;
    }

    public int getFid() {
        return dataHead != null ? dataHead.getFid() : -1;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * There is no mtime field of its own: the value lives in the header's incom-time, so incomTime
     * 1500 gives 1500 and a null header gives -1.
     */
    public long getMtime() {
        if (dataHead != null) {
            return dataHead.getIncomTime();
        }

        return -1;
    }

    public long getSid() {
        return dataHead != null ? dataHead.getSid() : -1;
    }

    public long getStime() {
        return stime;
    }

    public void setDataBody(String dataBody) {
        this.dataBody = dataBody;
    }

    public void setDataHead(DataHead dataHead) {
        this.dataHead = dataHead;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMtime(long mtime) {
        // With a null header the value is discarded without any error.
        if (dataHead != null) {
            dataHead.setIncomTime(mtime);
        }
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    @Override
    public String toString() {
        return "JSFcsData [dataHead=" + dataHead + ", dataBody=" + dataBody + ", stime=" + stime + ", etime=" + etime
                + "]";
    }

    /**
     * Inner class for the data-head object; its keys are hyphenated like the outer ones, and
     * incom-time backs the outer getMtime and setMtime.
     */
    public class DataHead {
        @SerializedName("from")
        public long from;

        @SerializedName("to")
        public long to;

        @SerializedName("sid")
        public long sid;

        @SerializedName("fid")
        public int fid;

        @SerializedName("action")
        public int action;

        @SerializedName("comm-flag")
        public int commFlag;

        @SerializedName("group-flag")
        public int groupFlag;

        @SerializedName("store-flag")
        public int storeFlag;

        @SerializedName("incom-time")
        public long incomTime;

        @SerializedName("pid")
        public String pid;

        @SerializedName("cid")
        public String cid;

        public int getAction() {
            return action;
        }

        public String getCid() {
            return cid;
        }

        public int getCommFlag() {
            return commFlag;
        }

        public int getFid() {
            return fid;
        }

        public long getFrom() {
            return from;
        }

        public int getGroupFlag() {
            return groupFlag;
        }

        public long getIncomTime() {
            return incomTime;
        }

        public String getPid() {
            return pid;
        }

        public long getSid() {
            return sid;
        }

        public int getStoreFlag() {
            return storeFlag;
        }

        public long getTo() {
            return to;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCommFlag(int commFlag) {
            this.commFlag = commFlag;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setFrom(long from) {
            this.from = from;
        }

        public void setGroupFlag(int groupFlag) {
            this.groupFlag = groupFlag;
        }

        public void setIncomTime(long incomTime) {
            this.incomTime = incomTime;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public void setStoreFlag(int storeFlag) {
            this.storeFlag = storeFlag;
        }

        public void setTo(long to) {
            this.to = to;
        }

        @Override
        public String toString() {
            return "DataHead [from=" + from + ", to=" + to + ", sid=" + sid + ", fid=" + fid + ", action=" + action + ", commFlag=" + commFlag + ", groupFlag=" + groupFlag + ", storeFlag=" + storeFlag + ", incomTime=" + incomTime + ", pid=" + pid + ", cid=" + cid + "]";
        }
    }
}
