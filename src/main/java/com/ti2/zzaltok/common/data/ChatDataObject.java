/*
 * Holds one chat message as a mutable record that is filled field by field through setters, copied
 * from another record by set, or built from a received data request and its payload by
 * setIncoming. The integer mimeType drives most behavior: it decides which type predicates are
 * true, which new-message flag an incoming message gets, which fields toAdditionalInfo writes back
 * out, and which text toDescription, toNewMsgText and toReplyText return. chatFlag is a bit set
 * shared by addChatFlag, delChatFlag and the isOperationStopped, isCopyLock and isFileNotFound
 * tests. The extra field caches the parsed form of extraData, so content size, mention target,
 * record key and the texts for types 5 to 7 all read one shared parsed object. Layout flags,
 * progress counters and a reply target are carried alongside the message data.
 */
package com.ti2.zzaltok.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfAdditionalInfo;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.proto.session.scf.json.JSScfOpeInfo;
import com.ti2.zzaltok.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.zzaltok.ui.mss.web.JSWSData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts at its Java default (0, false or null) except where an initializer is shown.
 * An object built with the no-argument constructor therefore answers false to each status
 * predicate, because those predicates only test for non-zero codes.
 */
public class ChatDataObject {

    /**
     * Log tag for the debug lines written by getProgress, hasAttachment and toAdditionalInfo.
     */
    public static final String TAG = "ChatDataObject";

    /**
     * Set from req.isGroup() in setIncoming and copied by set; no method here derives it from
     * memberCount.
     */
    private boolean group;
    /**
     * Read from the additional info on receipt, and written back by toAdditionalInfo for every
     * mime type.
     */
    private int memberCount;

    private String messageId;
    private int mimeType;
    /**
     * Stored as an int rather than a boolean; isOutgoing and getReceiverDescription treat only the
     * value 1 as outgoing, and setIncoming writes 0.
     */
    private int outgoing;
    private long sid;
    /**
     * Returned as is by getReceiverDescription when the message is outgoing or when no contact is
     * passed.
     */
    private String receivers;
    /**
     * Also the base time for getContentExpiryTime when contentExpiry is not positive.
     */
    private long incomingTime;
    /**
     * Only 1 counts as new for isNewMsg; setIncoming chooses 0 or 1 from the mime type.
     */
    private int newMsgFlag;
    /**
     * The predicates read 1 as sending, 2 as sent and 3 as failed; setIncoming sets 2 only when
     * needUnread is true.
     */
    private int sendStatus;
    /**
     * isCompressing tests for 1 and isUploading tests uploadStatus for 1; no other value is
     * interpreted here.
     */
    private int compressStatus;
    private int uploadStatus;
    private int unread;
    private String title;
    private String plainText;
    private String thumbUrl;
    private String contentUrl;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * A value of 0 or less counts as unset: getContentExpiryTime then falls back, and
     * toAdditionalInfo leaves it out.
     */
    private long contentExpiry;
    private String localPath;

    private String imsiData1; // thumbnail path
    private String imsiData2; // content path

    private String imsiData3;
    private long targetId;
    private String targetDescr;
    private List<JSUser> targetList;

    /**
     * Can hold several ids joined by semicolons; toOrgMessageIdList splits them.
     */
    private String orgMessageId;
    private long orgRangeFrom;
    private long orgRangeTo;

    private boolean onOff;

    /**
     * Derived in setIncoming by SCF.valueOfCType from the content type of the received payload.
     */
    private int ctype;
    private JSUser from;
    private int tries;
    private long lastTryTime;

    /**
     * JSON text whose parse is cached in extra. setExtraData does not clear that cache, so once
     * getExtra has parsed, changing extraData leaves getExtra returning the earlier object unless
     * setExtra is called too.
     */
    private String extraData;
    private JSScfExtra extra; // parsed from extraData on demand
    /**
     * timeRead and timeExpireValue drive getTimeLeft and isTimeMessage; a positive timeExpireValue
     * marks a timed message.
     */
    private long timeRead;
    private long timeExpireValue;
    /**
     * Bit 0x01 is read by isOperationStopped, 0x02 by isCopyLock and 0x04 by isFileNotFound;
     * addChatFlag and delChatFlag change bits without disturbing the others.
     */
    private int chatFlag;

    /**
     * These four layout flags change only through their setters. set and setIncoming leave them
     * untouched.
     */
    private boolean nextSame = false;
    private boolean prevSame = false;
    private boolean dateNotice = false;
    private boolean marginRequired = false;

    /**
     * Public so callers can update them directly; getProgress reads progressCurrent and
     * progressMax, and progressType appears only in toString.
     */
    public int progressType;
    public int progressCurrent;
    public int progressMax;

    private String shareId;
    private String shareType;
    private String shareUrl;
    private JSWSData webShareData;

    /**
     * Public as well as reachable through setReplyTarget; toString prints it through its own
     * toString, so a chain of replies prints nested.
     */
    public ChatDataObject replyTarget;

    public boolean isNotReadPosition = false;

    /**
     * Filled by setIncoming only when the payload carries a non-null gid; otherwise the previous
     * value stays.
     */
    private long gid;

    private long extraSid; // call sid
    /**
     * callDuration comes from the received additional info, while callResult is only set through
     * setCallResult. Both feed the call-end text in toDescription.
     */
    private long callDuration;
    private int callResult;

    private boolean withdraw;

    private int quality;

    /**
     * Leaves every field at its default; callers fill the record through setters or set.
     */
    public ChatDataObject() {
    }

    /**
     * Same as the three-argument constructor with needUnread false, so new-message flags follow
     * the received mime type and sendStatus stays 0.
     */
    public ChatDataObject(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        setIncoming(false, req, rcv);
    }

    public ChatDataObject(boolean needUnread, SCF_DATA_REQ req, JSScfDataRcv rcv) {
        setIncoming(needUnread, req, rcv);
    }

    /**
     * Returns false for every instance of this class; the method is public and non-final, so a
     * subclass can override it.
     */
    public boolean shouldHaveLocalPath() {
        return false;
    }

    /**
     * Sets bits with OR. For example, chatFlag 0x01 with flag 0x02 becomes 0x03; adding a bit that
     * is already set changes nothing.
     */
    public void addChatFlag(int flag) {
        this.chatFlag |= flag;
    }

    /**
     * Clears bits with AND NOT. For example, chatFlag 0x03 with flag 0x02 becomes 0x01; clearing a
     * bit that is not set changes nothing.
     */
    public void delChatFlag(int flag) {
        this.chatFlag &= ~flag;
    }

    public int getCType() {
        return ctype;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public int getCallResult() {
        return callResult;
    }

    public int getChatFlag() {
        return chatFlag;
    }

    public int getCompressStatus() {
        return compressStatus;
    }

    public long getContentExpiry() {
        return contentExpiry;
    }

    /**
     * Uses the explicit expiry when it is positive, otherwise incomingTime plus
     * PTTDefine.ZZALTOK_CONTENT_EXPIRY_PERIOD. With contentExpiry 0 and incomingTime 1000, the
     * result is 1000 plus that period.
     */
    public long getContentExpiryTime() {
        if (contentExpiry > 0) {
            return contentExpiry;
        }

        return incomingTime + PTTDefine.ZZALTOK_CONTENT_EXPIRY_PERIOD;
    }

    public String getContentPath() {
        return imsiData2;
    }

    /**
     * Returns 0 when there is no parsed extra or when its size is null, so callers cannot tell a
     * missing size from an empty file.
     */
    public long getContentSize() {
        long contentSize = 0;
        JSScfExtra ext = getExtra();
        if (ext != null && ext.getContentSize() != null) {
            contentSize = ext.getContentSize().longValue();
        }

        return contentSize;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Parses extraData lazily and keeps the result in extra. When extraData is empty and extra is
     * still null, it returns null and tries again on the next call.
     */
    public JSScfExtra getExtra() {
        if (extra != null) {
            return extra;
        }

        if (!TextUtils.isEmpty(extraData)) {
            extra = JSUtil.json2Object(extraData, JSScfExtra.class);
        }
        return extra;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getExtraSid() {
        return extraSid;
    }

    public JSUser getFrom() {
        return from;
    }

    public long getGid() {
        return gid;
    }

    public String getImsiData1() {
        return imsiData1;
    }

    public String getImsiData2() {
        return imsiData2;
    }

    public String getImsiData3() {
        return imsiData3;
    }

    public long getIncomingTime() {
        return incomingTime;
    }

    public long getLastTryTime() {
        return lastTryTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Returns null when there is no parsed extra; otherwise returns whatever mention target the
     * extra holds, which may itself be null.
     */
    public JSUser getMentionTarget() {
        JSUser mentionTarget = null;
        JSScfExtra ext = getExtra();
        if (ext != null) {
            mentionTarget = ext.getMentionTarget();
        }

        return mentionTarget;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMimeType() {
        return mimeType;
    }

    public int getNewMsgFlag() {
        return newMsgFlag;
    }

    public String getOrgMessageId() {
        return orgMessageId;
    }

    public long getOrgRangeFrom() {
        return orgRangeFrom;
    }

    public long getOrgRangeTo() {
        return orgRangeTo;
    }

    public int getOutgoing() {
        return outgoing;
    }

    public String getPlainText() {
        return plainText;
    }

    /**
     * For image messages (mimeType 3, the type hasImage tests), prefers localPath and then the
     * content path, each checked against the size from getContentSize. Every type then falls back
     * to the thumbnail path if that file exists, and finally to thumbUrl, which may be null.
     */
    public String getPreview() {
        if (mimeType == 3) {
            if (FileUtil.isExistFile(getLocalPath(), getContentSize())) {
                return getLocalPath();
            } else if (FileUtil.isExistFile(getContentPath(), getContentSize())) {
                return getContentPath();
            }
        }

        if (FileUtil.isExistFile(getThumbPath())) {
            return getThumbPath();
        } else {
            return getThumbUrl();
        }
    }

    /**
     * Scales progressCurrent/progressMax to the range 0..max and truncates toward zero. With
     * current 30, max progress 120 and max 100, the rate 0.25 gives 25. title is used only in the
     * log line, and a non-positive progressMax returns 0 before any division.
     */
    public int getProgress(int max, String title) {
        if (progressMax <= 0) {
            return 0;
        }

        float rate = (float) progressCurrent / (float) progressMax;
        float ret = rate * max;
        Log.d(TAG, "getProgress() - f: " + title + ", unit: " + max + ", value: " + ret);

        return (int) ret;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Outgoing messages, and any call with a null contact, return receivers. Otherwise the result
     * is that contact's user name.
     */
    public String getReceiverDescription(ContactObject who) {
        if (outgoing == 1) {
            return receivers;
        }

        if (who == null) {
            return receivers;
        }

        String receiver = who.getUserName();

        return receiver;
    }

    public String getReceivers() {
        return receivers;
    }

    public ChatDataObject getReplyTarget() {
        return replyTarget;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Dereferences from without a check, so from must be set before this is called, including
     * through toDescription.
     */
    public long getSender() {
        return from.getIuid();
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getSid() {
        return sid;
    }

    public String getTargetDescr() {
        return targetDescr;
    }

    public long getTargetId() {
        return targetId;
    }

    public List<JSUser> getTargetList() {
        return targetList;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbPath() {
        return imsiData1;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public long getTimeExpireValue() {
        return timeExpireValue;
    }

    /**
     * After the message is read, returns the remaining time and goes negative once expired. With
     * timeRead 1000, timeExpireValue 5000 and now 4000, the result is 2000. Before it is read, the
     * full timeExpireValue is returned, whatever now is.
     */
    public long getTimeLeft(long now) {
        if (timeRead > 0) {
            return (timeRead + timeExpireValue) - now;
        } else {
            return timeExpireValue;
        }
    }

    public long getTimeRead() {
        return timeRead;
    }

    public String getTitle() {
        return title;
    }

    public int getTries() {
        return tries;
    }

    public int getUnread() {
        return unread;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public JSWSData getWebShareData() {
        return webShareData;
    }

    /**
     * True when any one of the content path, localPath or contentUrl is non-empty; localPath is
     * read directly and the content path through getContentPath.
     */
    public boolean hasAttachment() {
        Log.d(TAG, "hasAttachment() - contentPath: " + getContentPath() + ", localPath: " + localPath + ", contentUrl: " + contentUrl);
        return (!TextUtils.isEmpty(getContentPath()) || !TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(contentUrl));
    }

    public boolean hasImage() {
        if (mimeType == 3) {
            return true;
        }

        return false;
    }

    public boolean hasPTTRecord() {
        if (mimeType == 9 ||
                mimeType == 10) {
            return true;
        }

        return false;
    }

    /**
     * Covers types 3 and 4, the image and video types tested by hasImage and hasVideo.
     */
    public boolean hasThumbnail() {
        if (mimeType == 3 ||
                mimeType == 4) {
            return true;
        }

        return false;
    }

    /**
     * Only type 4; isVideo also accepts type 10, which hasPTTRecord counts as a record.
     */
    public boolean hasVideo() {
        if (mimeType == 4) {
            return true;
        }

        return false;
    }

    public boolean isCompressing() {
        if (compressStatus == 1) {
            return true;
        }

        return false;
    }

    /**
     * Bit 0x02 is added by setIncoming when the received info has copy lock set, and
     * toAdditionalInfo sends it back out.
     */
    public boolean isCopyLock() {
        return (chatFlag & 0x02) > 0;
    }

    public boolean isDateNotice() {
        return dateNotice;
    }

    public boolean isFailed() {
        if (sendStatus == 3) {
            return true;
        }

        return false;
    }

    public boolean isFileNotFound() {
        return (chatFlag & 0x04) > 0;
    }

    /**
     * Matches ".gif" anywhere in the lowercased thumbUrl, so a query string or an earlier path
     * segment can match. Only type 3 is checked, and thumbUrl is read without a null check for
     * that type.
     */
    public boolean isGIF() {
        if (mimeType == 3) {
            if (thumbUrl.toLowerCase().contains(".gif")) {
                return true;
            }
        }

        return false;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isImdn() {
        if (mimeType == 900) {
            return true;
        }

        return false;
    }

    /**
     * Same substring rule as isGIF, with ".jpg"; a ".jpeg" URL does not match.
     */
    public boolean isJPG() {
        if (mimeType == 3) {
            if (thumbUrl.toLowerCase().contains(".jpg")) {
                return true;
            }
        }

        return false;
    }

    public boolean isMarginRequired() {
        return marginRequired;
    }

    public boolean isNewMsg() {
        if (newMsgFlag == 1) {
            return true;
        }

        return false;
    }

    public boolean isNextSame() {
        return nextSame;
    }

    /**
     * Four types count as notices: 101, 103, 13 and 931.
     */
    public boolean isNoticeMessage() {

        if (mimeType == 101) {
            return true;
        }

        if (mimeType == 103) {
            return true;
        }

        if (mimeType == 13) {
            return true;
        }

        if (mimeType == 931) {
            return true;
        }

        return false;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public boolean isOperationStopped() {
        return (chatFlag & 0x01) > 0;
    }

    public boolean isOutgoing() {
        if (outgoing == 1) {
            return true;
        }

        return false;
    }

    public boolean isPrevSame() {
        return prevSame;
    }

    public boolean isSending() {
        if (sendStatus == 1) {
            return true;
        }

        return false;
    }

    public boolean isSent() {
        if (sendStatus == 2) {
            return true;
        }

        return false;
    }

    /**
     * Exactly the six consecutive types 920 to 925.
     */
    public boolean isStatusMessage() {
        if (mimeType == 920 ||
                mimeType == 921 ||
                mimeType == 922 ||
                mimeType == 923 ||
                mimeType == 924 ||
                mimeType == 925) {
            return true;
        }

        return false;
    }

    /**
     * Depends only on timeExpireValue, not on whether the message has been read.
     */
    public boolean isTimeMessage() {
        if (timeExpireValue > 0) {
            return true;
        }

        return false;
    }

    public boolean isUploading() {
        if (uploadStatus == 1) {
            return true;
        }

        return false;
    }

    /**
     * Unlike hasVideo, this also accepts type 10.
     */
    public boolean isVideo() {
        if (mimeType == 4 || mimeType == 10) {
            return true;
        }

        return false;
    }

    public boolean isWithdraw() {
        return withdraw;
    }

    /**
     * Copies only the message content and identity fields. Send, upload and compress status,
     * paths, chatFlag, timeRead, timeExpireValue, gid, callResult, withdraw, quality, layout
     * flags, shareUrl, webShareData, replyTarget and the org range keep this object's values.
     * References such as from and targetList are shared with chat, not duplicated. The cached
     * extra is not copied or cleared, so a cache parsed earlier here survives the new extraData.
     */
    public void set(ChatDataObject chat) {
        ctype = chat.getCType();

        sid = chat.getSid();
        group = chat.isGroup();
        messageId = chat.getMessageId();

        from = chat.getFrom();
        newMsgFlag = chat.getNewMsgFlag();
        outgoing = chat.getOutgoing();
        plainText = chat.getPlainText();

        mimeType = chat.getMimeType();

        shareId = chat.getShareId();
        shareType = chat.getShareType();

        title = chat.getTitle();

        contentUrl = chat.getContentUrl();

        thumbUrl = chat.getThumbUrl();
        thumbHeight = chat.getThumbHeight();
        thumbWidth = chat.getThumbWidth();

        contentExpiry = chat.getContentExpiry();

        orgMessageId = chat.getOrgMessageId();
        onOff = chat.isOnOff();

        memberCount = chat.getMemberCount();

        incomingTime = chat.getIncomingTime();
        targetList = chat.getTargetList();
        extraData = chat.getExtraData();
        extraSid = chat.getExtraSid();
        callDuration = chat.getCallDuration();
    }

    public void setCType(int ctype) {
        this.ctype = ctype;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallResult(int callResult) {
        this.callResult = callResult;
    }

    public void setChatFlag(int flag) {
        this.chatFlag = flag;
    }

    public void setCompressStatus(int status) {
        compressStatus = status;
    }

    public void setContentExpiry(long expiry) {
        this.contentExpiry = expiry;
    }

    /**
     * Writes the same field as setImsiData2; getContentPath and getImsiData2 read the same value.
     */
    public void setContentPath(String path) {
        imsiData2 = path;
    }

    public void setContentUrl(String url) {
        contentUrl = url;
    }

    public void setDateNotice(boolean dateNotice) {
        this.dateNotice = dateNotice;
    }

    /**
     * Replaces only the cached parse; toAdditionalInfo sends extraData, so a change made only
     * through setExtra is not sent out.
     */
    public void setExtra(JSScfExtra extra) {
        this.extra = extra;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraSid(long sid) {
        this.extraSid = sid;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setImsiData1(String imsiData1) {
        this.imsiData1 = imsiData1;
    }

    public void setImsiData2(String imsiData2) {
        this.imsiData2 = imsiData2;
    }

    public void setImsiData3(String imsiData3) {
        this.imsiData3 = imsiData3;
    }

    /**
     * Overwrites the identity fields from rcv and req, then the content fields only when
     * additional info is present. Without it, mimeType, urls and the other content fields keep
     * their earlier values. needUnread affects both the new-message flag of call-end types and
     * whether sendStatus becomes 2.
     */
    public void setIncoming(boolean needUnread, SCF_DATA_REQ req, JSScfDataRcv rcv) {
        // ctype is always derived from the payload's content type, even when the additional info
        // is missing.
        ctype = SCF.valueOfCType(rcv.getContentType());

        sid = rcv.getSid();
        group = req.isGroup();
        from = rcv.getFrom();
        messageId = rcv.getMessageId();

        // Both are reset before the mime type is known; newMsgFlag stays 0 when there is no
        // additional info.
        outgoing = 0;
        newMsgFlag = 0;

        plainText = rcv.getText();

        targetList = rcv.getMember();

        incomingTime = req.getIncomingTime();

        // gid is a boxed value here, so the null check prevents unboxing a missing value.
        if (rcv.getGid() != null) {
            gid = rcv.getGid();
        }

        JSScfAdditionalInfo addinfo = rcv.getAdditionalInfo();
        if (addinfo != null) {
            mimeType = addinfo.getMimeType();

            title = addinfo.getTitle();

            contentUrl = addinfo.getContent();

            thumbUrl = addinfo.getThumbnail();
            thumbHeight = addinfo.getThumbHeight();
            thumbWidth = addinfo.getThumbWidth();

            contentExpiry = addinfo.getContentExpiry();
            timeExpireValue = addinfo.getTimeExpireValue();

            webShareData = addinfo.getWebShareData();

            extraData = addinfo.getExtraData();
            // The parse is eager here, not lazy as in getExtra. If extraData is empty, extra keeps
            // whatever it held before.
            if (!TextUtils.isEmpty(extraData)) {
                extra = JSUtil.json2Object(extraData, JSScfExtra.class);
            }

            // Decides whether the message counts as new. For types 1001 and 1002 the flag is the
            // opposite of needUnread: with needUnread false the flag becomes 1. The listed media
            // and text types always become 1, and every other type becomes 0.
            switch (mimeType) {
                case 1001:
                case 1002:
                    if (needUnread) {
                        newMsgFlag = 0;
                    } else {
                        newMsgFlag = 1;
                    }

                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    newMsgFlag = 1;
                    break;
                case 1:
                case 14:
                case 21:
                case 22:
                case 31:
                case 33:
                    newMsgFlag = 1;
                    break;
                default:
                    newMsgFlag = 0;
                    break;
            }

            orgMessageId = addinfo.getImdnMessageId();
            orgRangeFrom = addinfo.getImdnRangeFrom();
            orgRangeTo = addinfo.getImdnRangeTo();

            memberCount = addinfo.getMemberCount();

            // Inside the additional-info block, so a payload without additional info never marks
            // the message sent.
            if (needUnread) {
                sendStatus = 2;
            }

            onOff = addinfo.isOnOff();

            shareType = addinfo.getShareType();
            shareId = addinfo.getShareId();

            // Copy lock is only ever added here, never cleared, so a flag set earlier survives a
            // payload without copy lock.
            if (addinfo.isCopyLock()) {
                addChatFlag(0x02);
            }

            // Call sid and duration are boxed, so each is copied only when present; otherwise the
            // earlier value stays.
            if (addinfo.getCallSid() != null) {
                extraSid = addinfo.getCallSid();
            }

            if (addinfo.getCallDuration() != null) {
                callDuration = addinfo.getCallDuration();
            }
        }

        // withdraw is reset to false only when operation info is present. Without it, the earlier
        // value stays.
        JSScfOpeInfo opeinfo = rcv.getOpeInfo();
        if (opeinfo != null) {
            withdraw = false;

            if (opeinfo.getWithdraw() != null) {
                withdraw = opeinfo.getWithdraw();
            }
        }
    }

    public void setIncomingTime(long time) {
        this.incomingTime = time;
    }

    public void setLastTryTime(long time) {
        this.lastTryTime = time;
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    public void setMarginRequired(boolean marginRequired) {
        this.marginRequired = marginRequired;
    }

    public void setMemberCount(int count) {
        this.memberCount = count;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setNewMsgFlag(int newMsgFlag) {
        this.newMsgFlag = newMsgFlag;
    }

    public void setNextSame(boolean nextSame) {
        this.nextSame = nextSame;
    }

    public void setOrgMessageId(String id) {
        this.orgMessageId = id;
    }

    public void setOrgRangeFrom(long from) {
        this.orgRangeFrom = from;
    }

    public void setOrgRangeTo(long to) {
        this.orgRangeTo = to;
    }

    public void setOutgoing(int outgoing) {
        this.outgoing = outgoing;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setPrevSame(boolean prevSame) {
        this.prevSame = prevSame;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public void setReplyTarget(ChatDataObject replyTarget) {
        this.replyTarget = replyTarget;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setShareId(String id) {
        this.shareId = id;
    }

    public void setShareType(String type) {
        this.shareType = type;
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTargetDescr(String descr) {
        targetDescr = descr;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetList(List<JSUser> targetList) {
        this.targetList = targetList;
    }

    public void setThumbHeight(int height) {
        this.thumbHeight = height;
    }

    public void setThumbPath(String path) {
        imsiData1 = path;
    }

    public void setThumbUrl(String url) {
        this.thumbUrl = url;
    }

    public void setThumbWidth(int width) {
        this.thumbWidth = width;
    }

    public void setTimeExpireValue(long timeExpireValue) {
        this.timeExpireValue = timeExpireValue;
    }

    public void setTimeRead(long time) {
        this.timeRead = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTries(int tries) {
        this.tries = tries;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setWebShareData(JSWSData data) {
        this.webShareData = data;
    }

    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * Builds the outgoing additional info: mime type, extraData and title for every type, then
     * type-specific fields chosen by the switch, then copy lock, member count and the timer value.
     */
    public JSScfAdditionalInfo toAdditionalInfo() {
        Log.d(TAG, "toAdditionalInfo()");
        JSScfAdditionalInfo info = new JSScfAdditionalInfo();

        info.setMimeType(mimeType);
        info.setExtraData(extraData);
        info.setTitle(title);

        // Share types 21 and 22 send share ids. The content types send urls and thumbnail sizes.
        // Type 900 sends the original id and range, 931 sends only the original id, and call types
        // 31 and 33 send the call sid.
        switch (mimeType) {
            case 21:
            case 22:
                info.setShareType(shareType);
                info.setShareId(shareId);

                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                // Empty or null urls are left out rather than sent as empty strings.
                if (!TextUtils.isEmpty(contentUrl)) {
                    info.setContent(contentUrl);
                }

                if (!TextUtils.isEmpty(thumbUrl)) {
                    info.setThumbnail(thumbUrl);
                }

                // A size or expiry of 0 or less is treated as unknown and left out.
                if (thumbWidth > 0) {
                    info.setThumbWidth(thumbWidth);
                }

                if (thumbHeight > 0) {
                    info.setThumbHeight(thumbHeight);
                }

                if (contentExpiry > 0) {
                    info.setContentExpiry(contentExpiry);
                }

                break;
            case 900:
                info.setImdnMessageId(orgMessageId);
                info.setImdnRangeFrom(orgRangeFrom);
                info.setImdnRangeTo(orgRangeTo);

                break;
            case 931:
                info.setImdnMessageId(orgMessageId);

                break;
            case 31:
            case 33:
                info.setCallSid(extraSid);

                break;
            default:
                break;
        }

        // Copy lock is set only when true; when false the field is left unset rather than written
        // as false.
        if (isCopyLock()) {
            info.setCopyLock(Boolean.valueOf(true));
        }

        // Written for every type, including 0 values.
        info.setMemberCount(memberCount);
        info.setTimeExpireValue(timeExpireValue);

        return info;
    }

    /**
     * Joins sender, mime type name, message id, time and description with '|'. from is printed
     * through string concatenation, so a null sender shows as "null". toDescription still needs
     * from to be set.
     */
    public String toDebug(Context context) {
        StringBuffer sb = new StringBuffer();

        sb.append(from + "|" + PTTDefine.MIME_TYPE.valueOf(mimeType) + "|" + messageId + "|" + incomingTime + "|" + toDescription(context));

        return sb.toString();
    }

    /**
     * local is true when the sender's iuid equals the local id from settings; it changes only the
     * call-end result text built by Utils.getCallResultStr.
     */
    public String toDescription(Context context) {
        boolean local = false;
        if (PTTSettings.getInstance(context).getLocalId() == getSender()) {
            local = true;
        }

        switch (mimeType) {
            case 1:
                // Type 1 returns the whole text untruncated, while type 14 is shortened below; a
                // null text falls through to "".
                if (plainText != null) {
                    return plainText;
                }

                break;
            case 14:
                if (plainText != null) {
                    // Newlines become spaces before cutting to 100 chars. A 150-char text yields
                    // its first 100 chars, and a 40-char text is returned whole.
                    String temp = plainText.replace("\n", " ");
                    int max = 100;
                    if (temp.length() < max) {
                        max = temp.length();
                    }

                    return temp.substring(0, max);
                }

                break;
            case 13:
                return context.getString(R.string.mime_type_text_time_message_set);
            case 31:
                return context.getString(R.string.mime_type_text_tel_audio_start);
            case 1001:
                return context.getString(R.string.mime_type_text_tel_audio_stop) + " (" + Utils.getCallResultStr(context, local, callDuration, callResult) + ")";
            case 33:
                return context.getString(R.string.mime_type_text_tel_video_start);
            case 1002:
                return context.getString(R.string.mime_type_text_tel_video_stop) + " (" + Utils.getCallResultStr(context, local, callDuration, callResult) + ")";
            case 21:
            case 22:
                // An unknown or null shareType matches none of the branches and breaks out, so the
                // result is "".
                if ("sketch".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_sketch);
                } else if ("picture".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_photo);
                } else if ("location".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_location);
                } else if ("poi".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_location);
                } else if ("document".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_document);
                } else if ("www".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_www);
                }

                break;
            case 3:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_photo));
            case 4:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_video));
            case 5:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_file));
            case 6:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_location));
            case 7:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_contact));
            case 9:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_ptt_audio_record));
            case 10:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_ptt_video_record));
            case 8:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_emoticon));
            default:
                break;
        }

        return "";
    }

    /**
     * Text for new-message display. Unlike toDescription, type 1 is truncated like type 14,
     * call-end types carry no result, and types 21 and 22 give one share text whatever the
     * shareType.
     */
    public String toNewMsgText(Context context) {
        PTTSettings.getInstance(context).getLocalId();
        getSender();

        switch (mimeType) {
            case 1:
            case 14:
                if (plainText != null) {
                    String temp = plainText.replace("\n", " ");
                    int max = 100;
                    if (temp.length() < max) {
                        max = temp.length();
                    }

                    return temp.substring(0, max);
                }

                break;
            case 13:
                return context.getString(R.string.mime_type_text_time_message_set);
            case 31:
                return context.getString(R.string.mime_type_text_tel_audio_start);
            case 1001:
                return context.getString(R.string.mime_type_text_tel_audio_stop);
            case 33:
                return context.getString(R.string.mime_type_text_tel_video_start);
            case 1002:
                return context.getString(R.string.mime_type_text_tel_video_stop);
            case 21:
            case 22:
                return context.getString(R.string.mss_share_push_text, context.getString(R.string.chatting_room_popup_menu_share));
            case 3:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_photo));
            case 4:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_video));
            case 5:
                // Types 5, 6 and 7 read extra through getExtra(), which parses extraData when the
                // field is not set yet, so extraData must be non-empty.
                return context.getString(R.string.mime_type_text_file) + " : " + getExtra().getContentName();
            case 6:
                return context.getString(R.string.mime_type_text_location) + " : " + getExtra().getLocationAddress();
            // Prefers the user name of a matching friend found by contact iuid; when there is no
            // iuid or no friend, it falls back to the name stored in extra.
            case 7: {
                JSScfExtra ext = getExtra();
                ContactObject one = null;
                if (ext.getContactIuid() != null) {
                    one = ContactsManager.getInstance(context).getFriend(ext.getContactIuid(), "toNewMsgText()");
                }
                if (one != null) {
                    return one.getUserName(context);
                } else {
                    return ext.getContactName();
                }
            }
            case 9:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_ptt_audio_record));
            case 10:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_ptt_video_record));
            case 8:
                return context.getString(R.string.chatting_message_content_preview, context.getString(R.string.mime_type_text_emoticon));
            default:
                break;
        }

        return "";
    }

    /**
     * Splits on semicolons and keeps trailing-empty removal from String.split. "a;b;" gives [a,
     * b], an empty string gives one empty element, and null gives an empty list.
     */
    public List<String> toOrgMessageIdList() {
        List<String> ids = new ArrayList<String>();

        if (orgMessageId != null) {
            String[] array = orgMessageId.split(";");
            for (String one : array) {
                ids.add(one);
            }
        }

        return ids;
    }

    /**
     * Reads the record key and duration from the cached extra, skipped when there is none. The
     * path comes from localPath, not from the content path.
     */
    public PTTRecordObject toPTTRecord() {
        JSScfExtra extra = getExtra();

        PTTRecordObject record = new PTTRecordObject();
        record.setSid(sid);
        record.setMimeType(mimeType);

        if (extra != null) {
            record.setKey(extra.getRecordKey());
            record.setDuration(extra.getContentDuration());
        }

        record.setPath(localPath);

        return record;
    }

    /**
     * Short label for a reply preview. Media types return the bare type name without the preview
     * wrapper used by toDescription and toNewMsgText.
     */
    public String toReplyText(Context context) {
        PTTSettings.getInstance(context).getLocalId();
        getSender();

        switch (mimeType) {
            case 1:
            case 14:
                // Types 1 and 14 both get the same newline replacement and 100-char cut as in
                // toNewMsgText; a null text gives "".
                if (plainText != null) {
                    String temp = plainText.replace("\n", " ");
                    int max = 100;
                    if (temp.length() < max) {
                        max = temp.length();
                    }

                    return temp.substring(0, max);
                }

                break;
            case 13:
                return context.getString(R.string.mime_type_text_time_message_set);
            case 31:
                return context.getString(R.string.mime_type_text_tel_audio_start);
            case 1001:
                return context.getString(R.string.mime_type_text_tel_audio_stop);
            case 33:
                return context.getString(R.string.mime_type_text_tel_video_start);
            case 1002:
                return context.getString(R.string.mime_type_text_tel_video_stop);
            case 21:
            case 22:
                // Same shareType mapping as toDescription; "location" and "poi" share one label,
                // and an unknown type gives "".
                if ("sketch".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_sketch);
                } else if ("picture".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_photo);
                } else if ("location".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_location);
                } else if ("poi".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_location);
                } else if ("document".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_document);
                } else if ("www".equals(shareType)) {
                    return context.getString(R.string.mime_type_text_mss_www);
                }

                break;
            case 3:
                return context.getString(R.string.mime_type_text_photo);
            case 4:
                return context.getString(R.string.mime_type_text_video);
            case 5:
                return context.getString(R.string.mime_type_text_file);
            case 6:
                return context.getString(R.string.mime_type_text_location);
            case 7:
                return context.getString(R.string.mime_type_text_contact);
            case 9:
                return context.getString(R.string.mime_type_text_ptt_audio_record);
            case 10:
                return context.getString(R.string.mime_type_text_ptt_video_record);
            case 8:
                return context.getString(R.string.mime_type_text_emoticon);
            default:
                break;
        }

        return "";
    }

    /**
     * Prints every field, including the cached extra and the reply target, whose own toString is
     * embedded in full.
     */
    @Override
    public String toString() {
        return "ChatDataObject{" +
                "group=" + group +
                ", memberCount=" + memberCount +
                ", messageId='" + messageId + '\'' +
                ", mimeType=" + mimeType +
                ", outgoing=" + outgoing +
                ", sid=" + sid +
                ", receivers='" + receivers + '\'' +
                ", incomingTime=" + incomingTime +
                ", newMsgFlag=" + newMsgFlag +
                ", sendStatus=" + sendStatus +
                ", compressStatus=" + compressStatus +
                ", uploadStatus=" + uploadStatus +
                ", unread=" + unread +
                ", title='" + title + '\'' +
                ", plainText='" + plainText + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", thumbWidth=" + thumbWidth +
                ", thumbHeight=" + thumbHeight +
                ", contentExpiry=" + contentExpiry +
                ", localPath='" + localPath + '\'' +
                ", imsiData1='" + imsiData1 + '\'' +
                ", imsiData2='" + imsiData2 + '\'' +
                ", imsiData3='" + imsiData3 + '\'' +
                ", targetId=" + targetId +
                ", targetDescr='" + targetDescr + '\'' +
                ", targetList=" + targetList +
                ", orgMessageId='" + orgMessageId + '\'' +
                ", orgRangeFrom=" + orgRangeFrom +
                ", orgRangeTo=" + orgRangeTo +
                ", onOff=" + onOff +
                ", ctype=" + ctype +
                ", from=" + from +
                ", tries=" + tries +
                ", lastTryTime=" + lastTryTime +
                ", extraData='" + extraData + '\'' +
                ", extra=" + extra +
                ", timeRead=" + timeRead +
                ", timeExpireValue=" + timeExpireValue +
                ", chatFlag=" + chatFlag +
                ", nextSame=" + nextSame +
                ", prevSame=" + prevSame +
                ", dateNotice=" + dateNotice +
                ", marginRequired=" + marginRequired +
                ", progressType=" + progressType +
                ", progressCurrent=" + progressCurrent +
                ", progressMax=" + progressMax +
                ", shareId='" + shareId + '\'' +
                ", shareType='" + shareType + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", webShareData=" + webShareData +
                ", replyTarget=" + replyTarget +
                ", isNotReadPosition=" + isNotReadPosition +
                ", gid=" + gid +
                ", extraSid=" + extraSid +
                ", callDuration=" + callDuration +
                ", callResult=" + callResult +
                ", withdraw=" + withdraw +
                ", quality=" + quality +
                '}';
    }
}
