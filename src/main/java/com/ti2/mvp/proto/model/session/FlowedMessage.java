/*
 * Holds one outgoing message while it waits for an acknowledgement: the payload and message ids,
 * the listener to notify, an absolute expiry deadline, pending and sending timestamps, status,
 * result and any ack data. FlowedMessageManager sets the pending time when it creates the message
 * and the sending time when it moves the message into its sending queue. The manager also uses
 * isResultExpired to drop stale messages. The onResponse methods record the outcome and hand this
 * object back to the listener.
 */
package com.ti2.mvp.proto.model.session;

public class FlowedMessage {
    private String messageId= null;
    private MESSAGE message= null;
    private MESSAGE.Listener listener= null;
    /**
     * An absolute time in milliseconds, not a duration; the manager passes the creation time plus
     * its delta.
     */
    private long expireTimeo= 0;
    private long pendingTime= 0;
    private long sendingTime= 0;
    private boolean stored= false;
    private int payloadId= 0;
    private int status= 0;
    private int result= 0;
    private String ack_data= null;
    private long incomingTime= 0;
    private int priority= 2;

    /**
     * Pending and sending times stay 0, and priority stays 2, until they are set.
     */
    public FlowedMessage(int payloadId, String messageId, MESSAGE message, MESSAGE.Listener listener, long expireTimeo) {
        this.payloadId= payloadId;
        this.messageId= messageId;
        this.message= message;
        this.expireTimeo= expireTimeo;
        this.stored= false;
        this.status= 0;
        this.result= 0;
        this.listener= listener;
    }

    public String getAck_data() {
        return ack_data;
    }

    public long getIncomingTime() {
        return incomingTime;
    }

    public MESSAGE getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getPayloadId() {
        return payloadId;
    }

    public long getPendingTime() {
        return pendingTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getResult() {
        return result;
    }

    public long getSendingTime() {
        return sendingTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expired once now reaches the deadline: with a deadline of 6000, now 5999 gives false and
     * 6000 gives true.
     */
    public boolean isResultExpired(long now) {
        return now >= expireTimeo;
    }

    public boolean isStored() {
        return stored;
    }

    /**
     * With no listener nothing happens, and the result is not stored either.
     */
    public void onResponse(int result) {
        if (listener != null) {
            setResult(result);
            listener.onResponse(this);
        }
    }

    /**
     * Stores the result, ack data and arrival time only when a listener is set, then passes this
     * object to it.
     */
    public void onResponse(int result, String ack_data, long incomingTime) {
        if (listener != null) {
            this.result = result;
            this.ack_data = ack_data;
            this.incomingTime = incomingTime;
            listener.onResponse(this);
        }
    }

    public void setAck_data(String ack_data) {
        this.ack_data = ack_data;
    }

    public void setIncomingTime(long incomingTime) {
        this.incomingTime = incomingTime;
    }

    public void setPayloadId(int payloadId) {
        this.payloadId = payloadId;
    }

    public void setPendingTime(long pending) {
        this.pendingTime = pending;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSendingTime(long sending) {
        this.sendingTime = sending;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }

    @Override
    public String toString() {
        return "FlowedMessage{" +
                "messageId='" + messageId + '\'' +
                ", message=" + message +
                ", listener=" + listener +
                ", expireTimeo=" + expireTimeo +
                ", pendingTime=" + pendingTime +
                ", sendingTime=" + sendingTime +
                ", stored=" + stored +
                ", payloadId=" + payloadId +
                ", status=" + status +
                ", result=" + result +
                ", ack_data='" + ack_data + '\'' +
                ", incomingTime=" + incomingTime +
                ", priority=" + priority +
                '}';
    }

    /**
     * Has the same effect as setSendingTime.
     */
    public void updateSending(long sending) {
        this.sendingTime = sending;
    }
}
