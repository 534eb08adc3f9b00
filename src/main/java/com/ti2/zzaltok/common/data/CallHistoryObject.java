/*
 * Describes one call-history record: id, name, call, send and record type codes, start and end
 * times kept as strings, a user list string, a result code and several linked ids. Getters and
 * setters pass values through unchanged. A checked flag, which is not one of the record's data
 * fields, starts false and is changed by setChecked or toggle.
 */
package com.ti2.zzaltok.common.data;

public class CallHistoryObject {
    private long history_id;
    private String history_name;
    private int call_type;
    /**
     * Both times are stored as text exactly as given, so any ordering or duration must be worked
     * out by the caller after parsing.
     */
    private String start_time;
    private String end_time;
    private int send_type;
    /**
     * The user list is one string, and this class applies no splitting or format to it.
     */
    private String user_list;
    private int result;
    private int  is_record;
    private long msg_sid;
    private long sid;
    private long group_id;
    private boolean isChecked = false;

    public int getCallType() {
        return call_type;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public String getEndTime() {
        return end_time;
    }

    public long getGroupId() {
        return group_id;
    }

    public long getHistoryId() {
        return history_id;
    }

    public String getHistoryName() {
        return history_name;
    }

    public int getIsRecord() {
        return is_record;
    }

    public long getMsgSid() {
        return msg_sid;
    }

    public int getResult() {
        return result;
    }

    public int getSendType() {
        return send_type;
    }

    public long getSid() {
        return sid;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getUserList() {
        return user_list;
    }

    public void setCallType(int call_type) {
        this.call_type = call_type;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public void setGroupId(long group_id) {
        this.group_id = group_id;
    }

    public void setHistoryId(long history_id) {
        this.history_id = history_id;
    }

    public void setHistoryName(String history_name) {
        this.history_name = history_name;
    }

    public void setIsRecord(int is_record) {
        this.is_record = is_record;
    }

    public void setMsgSid(long msg_sid) {
        this.msg_sid = msg_sid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSendType(int send_type) {
        this.send_type = send_type;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public void setUserList(String user_list) {
        this.user_list = user_list;
    }

    @Override
    public String toString() {
        // Yields Object's default form, the class name and hash code, with none of the field
        // values.
        return super.toString();
    }

    /**
     * Flips the flag from whatever state it is in, so setChecked(true) followed by toggle leaves
     * it false.
     */
    public void toggle() {
        isChecked = !isChecked;
    }
}
