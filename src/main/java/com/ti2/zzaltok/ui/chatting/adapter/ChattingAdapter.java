/*
 * Feeds a RecyclerView with chat messages. It keeps the message list under a shared lock and maps
 * each message's mime type code and sender to one of the ViewType constants. For each type it
 * builds a matching holder and passes this adapter in as the ChattingAdapterProxy. Through that
 * proxy the adapter exposes the activity, font size, shake animation, last urgent holder and time,
 * and the room helper, along with adjustFlags for grouping flags and doReadMessage for read
 * marking. setData only replaces the list, so a notify wrapper must follow before the view shows
 * it. Click handlers decide whether content is opened, downloaded, copied or played, and can also
 * start a call, open a map or show a profile.
 */
package com.ti2.zzaltok.ui.chatting.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.FooterViewHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatContactRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatContactTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatEmoticonRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatEmoticonTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatFileRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatFileTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatLocationRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatLocationTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatMssStartRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatMssStartTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatMssStopRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatMssStopTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatNotifyHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPhotoRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPhotoTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPttAudioRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPttAudioTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPttVideoRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatPttVideoTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelAudioStartRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelAudioStartTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelAudioStopRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelAudioStopTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelVideoStartRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelVideoStartTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelVideoStopRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTelVideoStopTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTextRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTextTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTimeMessageSetRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatTimeMessageSetTxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatVideoRxHolder;
import com.ti2.zzaltok.ui.chatting.adapter.holder.impl.ChatVideoTxHolder;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.media.viewer.ImageViewerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves both as the RecyclerView adapter and as the proxy object handed to every chat holder, so
 * holders reach shared state and callbacks only through this instance.
 */
public class ChattingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChattingAdapterProxy {

    /**
     * String used as the monitor for mDataList: getItem, getItemCount and setData each synchronize
     * on it before touching the list.
     */
    public static final String __DATA_LOCK__ = "L";

    public static final String TAG = "ChattingAdapter";

    /**
     * Callback for copyFile, given the destination file when the copy task reports a result of 0
     * (onSuccess) or any other result (onFail).
     */
    public interface ICopyListener {
        void onSuccess(File file);

        void onFail(File file);
    }

    private Context mContext;
    private ChattingActivity mActivity;
    private LayoutInflater mInflater;
    private CRoomHelper mHelper;
    /**
     * Read once in the constructor; every sender comparison against it decides whether a message
     * is drawn as sent (TX) or received (RX).
     */
    private long mLocalId;

    /**
     * Stays 0 until setFontSize is called, so holders that read getFontSize earlier get 0.
     */
    private float mFontSize;

    /**
     * View type for the trailing footer row; it must not collide with any ViewType constant, whose
     * values run from -1 to 34.
     */
    private final int TYPE_FOOTER = 100;
    /**
     * Cleared and refilled in place by setData; the list object itself is not replaced in the
     * shown code.
     */
    private List<ChatDataObject> mDataList = new ArrayList<>();

    /**
     * Loaded once in the constructor; the same Animation instance is handed to every holder
     * through getShakeAnimation.
     */
    private Animation mShakeAnimation = null;

    /**
     * Last urgent holder and its time are only stored here; the adapter reads and writes them
     * solely through the proxy getters and setters.
     */
    private ChatItemHolder mLastUrgentHolder;
    private long lastUrgentTime = 0L;

    /**
     * The activity is stored both as the plain Context and as the ChattingActivity, because the
     * click handlers need activity methods such as startActivity and isDeleteItemBoxVisible.
     */
    public ChattingAdapter(ChattingActivity context, CRoomHelper helper) {
        mContext = context;
        mActivity = context;
        mHelper = helper;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLocalId = PTTSettings.getInstance(mContext).getLocalId();
        mShakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.animation_error);
    }

    @Override
    public ChattingActivity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ChattingAdapter getChattingAdapter() {
        return this;
    }

    @Override
    public Animation getShakeAnimation() {
        return mShakeAnimation;
    }

    @Override
    public float getFontSize() {
        return mFontSize;
    }

    @Override
    public long getLastUrgentTime() {
        return lastUrgentTime;
    }

    @Override
    public void setLastUrgentTime(long lastUrgentTime) {
        this.lastUrgentTime = lastUrgentTime;
    }

    @Override
    public ChatItemHolder getLastUrgentHolder() {
        return mLastUrgentHolder;
    }

    @Override
    public void setLastUrgentHolder(ChatItemHolder holder) {
        mLastUrgentHolder = holder;
    }

    @Override
    public CRoomHelper getCRoomHelper() {
        return mHelper;
    }

    /**
     * Re-reads the chat text size from PTTUtil; call it before binding if holders should use the
     * current setting.
     */
    public void setFontSize() {
        mFontSize = PTTUtil.getChatTextSize(mContext);
    }

    /**
     * Recomputes the date notice, prevSame, nextSame and marginRequired flags of currMsg from its
     * neighbours at position - 1 and position + 1, then returns the same object.
     */
    @Override
    public ChatDataObject adjustFlags(ChatDataObject currMsg, int position) {
        Log.d(TAG, "adjustFlags() position: " + position);

        // The first row has no predecessor, so it always starts a new group and always shows a
        // date notice.
        if (position == 0) {
            currMsg.setDateNotice(true);
            currMsg.setPrevSame(false);
        } else {
            ChatDataObject prevMsg = getItem(position - 1, "adjustFlags");
            checkPrevSame(currMsg, prevMsg);
        }

        // getItem returns null when position + 1 is past the end, which marks currMsg as the last
        // message.
        ChatDataObject nextMsg = getItem(position + 1, "adjustFlags");

        if (nextMsg != null) {
            checkNextSame(currMsg, nextMsg);
        } else {
            currMsg.setNextSame(false);
        }

        // The margin flag is only recomputed when a next message exists; for the last row it keeps
        // whatever value it already had.
        if (nextMsg != null) {
            checkNextMargin(currMsg, nextMsg);
        }

        Log.d(TAG, "adjustFlags() - position: " + position + "/" + mDataList.size()
                + ", newMsgFlag: " + currMsg.isNewMsg()
                + ", dateNotice: " + currMsg.isDateNotice()
                + ", nextSame: " + currMsg.isNextSame()
                + ", prevSame: " + currMsg.isPrevSame()
                + ", marginRequired: " + currMsg.isMarginRequired()
                + ", item: " + currMsg.toDebug(mContext));

        return currMsg;
    }

    /**
     * Marks a time message read by stamping a read time on the item and saving it through
     * CRoomManager; any other message, or one that already has a read time, is left alone.
     */
    @Override
    public void doReadMessage(ChatDataObject item, int position) {

        // time messages only
        if (!item.isTimeMessage()) {
            return;
        }

        // already read
        if (item.getTimeRead() != 0) {
            return;
        }

        Log.d(TAG, "doReadMessage() - read a new message! unread : " + item.getUnread());

        // tx
        if (item.getSender() == mLocalId) {

            if (!item.isSent()) {
                return;
            }

            if (item.getUnread() <= 0) {
                // The stored read time is half a second ahead of the current clock; the same
                // offset is used in the receive branch.
                item.setTimeRead(System.currentTimeMillis() + 500);
                CRoomManager.getInstance(mContext).updateTimeRead(item.getMessageId(), item.getTimeRead());
            }

            // rx
        } else {
            // skip items that need a local file which is not there yet
            if (item.shouldHaveLocalPath() && TextUtils.isEmpty(item.getLocalPath())) {
                return;
            }

            // Received messages are marked read as soon as they are bound, unless the local file
            // check above returned first.
            item.setTimeRead(System.currentTimeMillis() + 500);
            CRoomManager.getInstance(mContext).updateTimeRead(item.getMessageId(), item.getTimeRead());
        }
    }

    /**
     * Sets prevSame when the previous message has the same sender and the same formatted time
     * string, and sets the date notice when the formatted dates differ.
     */
    private void checkPrevSame(ChatDataObject currMsg, ChatDataObject prevMsg) {
        try {

            String prevTime = DateUtil.timestampToStringKor(prevMsg.getIncomingTime());
            String prevDate = DateUtil.timestameToChatDate(prevMsg.getIncomingTime());
            String currTime = DateUtil.timestampToStringKor(currMsg.getIncomingTime());
            String currDate = DateUtil.timestameToChatDate(currMsg.getIncomingTime());

            // A notice message before this one always breaks the group, whatever its sender or
            // time.
            if (prevMsg.isNoticeMessage()) {
                currMsg.setPrevSame(false);
            } else {
                if (currTime.equals(prevTime) && prevMsg.getSender() == currMsg.getSender()) {
                    currMsg.setPrevSame(true);
                } else {
                    currMsg.setPrevSame(false);
                }
            }

            // date notice only when the date changes and the send status is not 3
            currMsg.setDateNotice(!currDate.equals(prevDate) && currMsg.getSendStatus() != 3 ? true : false);

            Log.d(TAG, "checkPrevSame() - iuid: " + currMsg.getSender() + ", " + prevMsg.getSender() +
                    ", time: " + currTime + ", " + prevTime +
                    ", prevMimeType: " + PTTDefine.MIME_TYPE.valueOf(prevMsg.getMimeType()) +
                    ", currMimeType: " + PTTDefine.MIME_TYPE.valueOf(currMsg.getMimeType()) +
                    ", isPrevSame: " + currMsg.isPrevSame() +
                    ", date: " + currDate + ", " + prevDate +
                    ", dateNotice: " + currMsg.isDateNotice() +
                    ", marginRequired: " + currMsg.isMarginRequired());

        } catch (Exception e) {
            // Any exception is printed and swallowed, so flags set before the failure stay as they
            // were and adjustFlags carries on.
            e.printStackTrace();
        }
    }

    /**
     * Sets nextSame when the next message has the same sender and formatted time, so the two rows
     * render as one group.
     */
    private void checkNextSame(ChatDataObject currMsg, ChatDataObject nextMsg) {
        try {

            long currIuid = currMsg.getSender();
            long nextIuid = nextMsg.getSender();
            String currTime = DateUtil.timestampToStringKor(currMsg.getIncomingTime());
            String nextTime = DateUtil.timestampToStringKor(nextMsg.getIncomingTime());

            // An own message that is not yet sent never joins the group of the message before it,
            // even with the same sender and time.
            if (nextMsg.getSender() == mLocalId && !nextMsg.isSent()) {
                currMsg.setNextSame(false);
            } else if (nextMsg.isNoticeMessage()) {
                currMsg.setNextSame(false);
            } else if (currTime.equals(nextTime) && currIuid == nextIuid) {
                currMsg.setNextSame(true);
            } else {
                currMsg.setNextSame(false);
            }

            Log.d(TAG, "checkNextSame() - iuid: " + currIuid + ", " + nextIuid +
                    ", time: " + currTime + ", " + nextTime +
                    ", nextMimeType: " + PTTDefine.MIME_TYPE.valueOf(nextMsg.getMimeType()) +
                    ", isNextSame: " + currMsg.isNextSame());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a gap follows currMsg. For example, a notice on either side gives true, two
     * messages from senders 5 and 7 give true, and two messages from sender 5 give false.
     */
    private void checkNextMargin(ChatDataObject currMsg, ChatDataObject nextMsg) {
        if(nextMsg.isNoticeMessage() || currMsg.isNoticeMessage()){
            currMsg.setMarginRequired(true);
        }else {
            if (currMsg.getSender() != nextMsg.getSender()) {
                currMsg.setMarginRequired(true);
            } else {
                long currIuid = currMsg.getSender();
                long nextIuid = nextMsg.getSender();
                String currTime = DateUtil.timestampToStringKor(currMsg.getIncomingTime());
                String nextTime = DateUtil.timestampToStringKor(nextMsg.getIncomingTime());

                if (currIuid == nextIuid) {
                    currMsg.setMarginRequired(false);
                } else {
                    currMsg.setMarginRequired(true);
                }
            }
        }

        Log.d(TAG, "checkNextMargin() - currMimeType: " + PTTDefine.MIME_TYPE.valueOf(currMsg.getMimeType()) +
                ", nextMimeType: " + PTTDefine.MIME_TYPE.valueOf(nextMsg.getMimeType()) +
                ", marginRequired: " + currMsg.isMarginRequired());
    }

    /**
     * Returns the item at position under the data lock, or null for an empty list or an
     * out-of-range position; f is only a caller tag written to the error log.
     */
    public ChatDataObject getItem(int position, String f) {
        synchronized (__DATA_LOCK__) {
            // An empty list returns null without logging, while an out-of-range index on a
            // non-empty list is logged.
            if (mDataList == null || mDataList.size() == 0) {
                return null;
            }

            if (position >= mDataList.size() || position < 0) {
                Log.e(TAG, "getItem() - f: " + f + ", Invalid position[" + position + "]");
                return null;
            }

            return mDataList.get(position);
        }
    }

    /**
     * Adds one extra row for the footer while the activity shows its delete item box. For example,
     * 20 messages give a count of 21 while the box is visible.
     */
    @Override
    public int getItemCount() {

        synchronized (__DATA_LOCK__) {
            if (!mActivity.isDeleteItemBoxVisible()) {
                return mDataList.size();
            } else {
                // item count plus footer(delete item box)
                return (mDataList.size() + 1);
            }
        }
    }

    /**
     * Uses the hash code of the message id, so two different ids can share an id; positions with
     * no item get 0.
     */
    @Override
    public long getItemId(int position) {
        ChatDataObject item = getItem(position, "getItemId");
        if (item != null) {
            return item.getMessageId().hashCode();
        }
        return 0;
    }

    /**
     * Picks the holder type. Position equal to the list size is the footer row, and otherwise the
     * mime type code and sender choose the TX or RX variant.
     */
    @Override
    public int getItemViewType(int position) {

        // With the footer visible and 20 messages, position 20 lands here and gets TYPE_FOOTER.
        if (position == mDataList.size()) {
            return (TYPE_FOOTER);
        }

        ChatDataObject item = getItem(position, "getItemViewType");
        // A missing item falls back to the NOTICE type so that a holder can still be created.
        if (item == null) {
            Log.e(TAG, "getItemViewType() - item is null! position: " + position);
            return ViewType.NOTICE;
        }

        // mime type codes of the message
        switch (item.getMimeType()) {
            // Codes 1 and 14 both render as text bubbles.
            case 1:
            case 14:
                return (item.getSender() == mLocalId) ? ViewType.TEXT_TX : ViewType.TEXT_RX;

            case 3:
                return (item.getSender() == mLocalId) ? ViewType.PHOTO_TX : ViewType.PHOTO_RX;

            case 4:
                return (item.getSender() == mLocalId) ? ViewType.VIDEO_TX : ViewType.VIDEO_RX;

            case 5:
                return (item.getSender() == mLocalId) ? ViewType.FILE_TX : ViewType.FILE_RX;

            case 6:
                return (item.getSender() == mLocalId) ? ViewType.LOCATION_TX : ViewType.LOCATION_RX;

            case 7:
                return (item.getSender() == mLocalId) ? ViewType.CONTACT_TX : ViewType.CONTACT_RX;

            case 8:
                return (item.getSender() == mLocalId) ? ViewType.EMOTICON_TX : ViewType.EMOTICON_RX;

            case 9:
                return (item.getSender() == mLocalId) ? ViewType.PTT_AUDIO_TX : ViewType.PTT_AUDIO_RX;

            case 10:
                return (item.getSender() == mLocalId) ? ViewType.PTT_VIDEO_TX : ViewType.PTT_VIDEO_RX;

            case 13:
                return (item.getSender() == mLocalId) ? ViewType.TIME_MESSAGE_SET_TX : ViewType.TIME_MESSAGE_SET_RX;

            case 21:
                return (item.getSender() == mLocalId) ? ViewType.MSS_START_TX : ViewType.MSS_START_RX;

            case 22:
                return (item.getSender() == mLocalId) ? ViewType.MSS_STOP_TX : ViewType.MSS_STOP_RX;

            case 31:
                return (item.getSender() == mLocalId) ? ViewType.TEL_AUDIO_START_TX : ViewType.TEL_AUDIO_START_RX;

            case 33:
                return (item.getSender() == mLocalId) ? ViewType.TEL_VIDEO_START_TX : ViewType.TEL_VIDEO_START_RX;

            case 1001:
                return (item.getSender() == mLocalId) ? ViewType.TEL_AUDIO_STOP_TX : ViewType.TEL_AUDIO_STOP_RX;

            case 1002:
                return (item.getSender() == mLocalId) ? ViewType.TEL_VIDEO_STOP_TX : ViewType.TEL_VIDEO_STOP_RX;

            // Codes 920, 922 and 924 always map to RX types, whoever the sender is.
            case 920:
                return ViewType.STATUS_TEXT_INPUT_RX;

            case 922:
                return ViewType.PTT_AUDIO_RX;

            case 924:
                return ViewType.PTT_VIDEO_RX;

            default:
                return ViewType.NOTICE;
        }
    }

    /**
     * Inflates the layout and builds the holder for a view type. Each chat holder receives this
     * adapter so it can use the proxy methods.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        DateUtil.d(TAG, "onCreateViewHolder(enter) - viewType: " + viewType);

        // create a new view
        View v;

        // The footer is checked before the switch because TYPE_FOOTER is not one of the ViewType
        // constants.
        if (viewType == TYPE_FOOTER) {
            v = mInflater.inflate(R.layout.empty_footer, parent, false);
            return (new FooterViewHolder(v));
        }

        switch (viewType) {
            case ViewType.TEXT_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_text_rx, parent, false);
                return (new ChatTextRxHolder(v, this));
            }

            case ViewType.TEXT_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_text_tx, parent, false);
                return (new ChatTextTxHolder(v, this));
            }

            case ViewType.PHOTO_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_photo_rx, parent, false);
                return (new ChatPhotoRxHolder(v, this));
            }

            case ViewType.PHOTO_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_photo_tx, parent, false);
                return (new ChatPhotoTxHolder(v, this));
            }

            // Video rows reuse the photo layouts and differ only in their holder class.
            case ViewType.VIDEO_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_photo_rx, parent, false);
                return (new ChatVideoRxHolder(v, this));
            }

            case ViewType.VIDEO_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_photo_tx, parent, false);
                return (new ChatVideoTxHolder(v, this));
            }

            case ViewType.PTT_AUDIO_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_ptt_audio_rx, parent, false);
                return (new ChatPttAudioRxHolder(v, this));
            }

            case ViewType.PTT_AUDIO_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_ptt_audio_tx, parent, false);
                return (new ChatPttAudioTxHolder(v, this));
            }

            case ViewType.PTT_VIDEO_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_ptt_video_rx, parent, false);
                return (new ChatPttVideoRxHolder(v, this));
            }

            case ViewType.PTT_VIDEO_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_ptt_video_tx, parent, false);
                return (new ChatPttVideoTxHolder(v, this));
            }

            case ViewType.CONTACT_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_contact_rx, parent, false);
                return (new ChatContactRxHolder(v, this));
            }

            case ViewType.CONTACT_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_contact_tx, parent, false);
                return (new ChatContactTxHolder(v, this));
            }

            case ViewType.FILE_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_file_rx, parent, false);
                return (new ChatFileRxHolder(v, this));
            }

            case ViewType.FILE_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_file_tx, parent, false);
                return (new ChatFileTxHolder(v, this));
            }

            case ViewType.LOCATION_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_location_rx, parent, false);
                return (new ChatLocationRxHolder(v, this));
            }

            case ViewType.LOCATION_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_location_tx, parent, false);
                return (new ChatLocationTxHolder(v, this));
            }

            case ViewType.MSS_START_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_mss_rx, parent, false);
                return (new ChatMssStartRxHolder(v, this));
            }

            case ViewType.MSS_START_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_mss_tx, parent, false);
                return (new ChatMssStartTxHolder(v, this));
            }

            case ViewType.EMOTICON_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_emoticon_rx, parent, false);
                return (new ChatEmoticonRxHolder(v, this));
            }

            case ViewType.EMOTICON_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_emoticon_tx, parent, false);
                return (new ChatEmoticonTxHolder(v, this));
            }

            case ViewType.TEL_AUDIO_START_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_start_rx, parent, false);
                return (new ChatTelAudioStartRxHolder(v, this));
            }

            case ViewType.TEL_AUDIO_START_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_start_tx, parent, false);
                return (new ChatTelAudioStartTxHolder(v, this));
            }

            case ViewType.TEL_AUDIO_STOP_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_stop_rx, parent, false);
                return (new ChatTelAudioStopRxHolder(v, this));
            }

            case ViewType.TEL_AUDIO_STOP_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_stop_tx, parent, false);
                return (new ChatTelAudioStopTxHolder(v, this));
            }

            // Video call start and stop rows reuse the audio call layouts, so only the holder
            // class tells audio from video.
            case ViewType.TEL_VIDEO_START_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_start_rx, parent, false);
                return (new ChatTelVideoStartRxHolder(v, this));
            }

            case ViewType.TEL_VIDEO_START_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_start_tx, parent, false);
                return (new ChatTelVideoStartTxHolder(v, this));
            }

            case ViewType.TEL_VIDEO_STOP_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_stop_rx, parent, false);
                return (new ChatTelVideoStopRxHolder(v, this));
            }

            case ViewType.TEL_VIDEO_STOP_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_voip_call_stop_tx, parent, false);
                return (new ChatTelVideoStopTxHolder(v, this));
            }

            // Time message set rows share the notice layout that is also used by the default case.
            case ViewType.TIME_MESSAGE_SET_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
                return (new ChatTimeMessageSetRxHolder(v, this));
            }

            case ViewType.TIME_MESSAGE_SET_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
                return (new ChatTimeMessageSetTxHolder(v, this));
            }

            // The MSS stop rows reuse the MSS start layouts.
            case ViewType.MSS_STOP_RX: {
                v = mInflater.inflate(R.layout.activity_room_item_mss_rx, parent, false);
                return (new ChatMssStopRxHolder(v, this));
            }

            case ViewType.MSS_STOP_TX: {
                v = mInflater.inflate(R.layout.activity_room_item_mss_tx, parent, false);
                return (new ChatMssStopTxHolder(v, this));
            }

            // Catches NOTICE, which includes the fallback for missing items. It also catches
            // STATUS_TEXT_INPUT_RX, which has no case of its own and so gets a ChatNotifyHolder.
            default: {
                v = mInflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
                return (new ChatNotifyHolder(v, this));
            }
        }
    }

    /**
     * Binds the item at position into a ChatItemHolder. Footer rows and positions whose item is
     * missing are left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // the footer has no data to bind
        } else if (holder instanceof ChatItemHolder) {
            ChatDataObject item = getItem(position, "onBindViewHolder");
            if (item == null) {
                return;
            }

            ((ChatItemHolder) holder).setBindData(item);
        }
    }

    /**
     * Replaces the whole list under the lock but does not notify the RecyclerView; callers must
     * follow with one of the notify wrappers.
     */
    public void setData(ChatDataObject[] data, String f) {
        Log.d(TAG, "setData() - f: " + f + ", data.size: " + data.length);
        synchronized (__DATA_LOCK__) {
            mDataList.clear();
            mDataList.addAll(Arrays.asList(data));
        }
    }

    /**
     * The notify wrappers below log the caller tag f and then delegate to the matching
     * RecyclerView notification.
     */
    public void notifyItemChanged(int position, String f) {
        Log.d(TAG, "notifyItemChanged() - f: " + f + ", position: " + position);
        notifyItemChanged(position);
    }

    public void notifyDataSetChanged(String f) {
        Log.d(TAG, "notifyDataSetChanged() - f: " + f);
        notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount, String f) {
        Log.d(TAG, "notifyItemRangeInserted() - f: " + f + ", positionStart: " + positionStart + ", itemCount: " + itemCount);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Uses getItemCount, so while the footer is shown the last position is the footer row rather
     * than the last message.
     */
    public boolean isLastItem(int position) {

        int itemCount = getItemCount();

        if (itemCount == 0 || position < 0) {
            return (false);
        }

        return (position == (itemCount - 1));
    }

    /**
     * A row is deletable only if its type is not a notice, time message set or status text input,
     * and it is not an own message that is still unsent.
     */
    private boolean isDeletable(int position) {

        int viewType = getItemViewType(position);
        ChatDataObject item = getItem(position, "getItemViewType");

        // A missing item, including the footer position, is never deletable.
        if (item == null) {
            Log.e(TAG, "isDeletable() - item is null! position: " + position);
            return false;
        }

        Log.d(TAG, "isDeletable() - position: " + position + ", viewType: " + viewType);

        return viewType != ViewType.NOTICE
                && viewType != ViewType.TIME_MESSAGE_SET_TX
                && viewType != ViewType.TIME_MESSAGE_SET_RX
                && viewType != ViewType.STATUS_TEXT_INPUT_TX
                && viewType != ViewType.STATUS_TEXT_INPUT_RX
                && (item.getSender() != mLocalId || item.isSent());
    }

    /**
     * Starts a call with the members recorded for the message's extra session id, resolving each
     * member into a contact through the room helper.
     */
    private void procCallHistoryClicked(final ChatDataObject item) {

        List<ChatDataMemberObject> memberList = CRoomManager.getInstance().getCallMembers(item.getExtraSid());

        // No recorded members means the call history is not ready yet, so a toast is shown and no
        // call is started.
        if (memberList == null || memberList.size() == 0) {
            PopupManager.getInstance(mContext).showToast(R.string.incall_callhistory_in_progress);
            return;
        }

        List<ContactObject> members = new ArrayList<>();

        for (JSUser member : memberList) {
            ContactObject contact = mHelper.getMember(new JSUser(member.getIuid(), member.getName(), member.getE164()));
            members.add(contact);
        }

        // Uses the call room type from the message extra when both the extra and its type are
        // present; otherwise it falls back to 12.
        int callRoomType = ((item.getExtra() != null) && (item.getExtra().getCallRoomType() != null)) ? item.getExtra().getCallRoomType() : 12;
        CallManager.getInstance(mContext).makeCall(mActivity, callRoomType, members, mHelper.getSid(), "procCallHistory");
    }

    /**
     * Hands the emoticon message to the activity with a null second argument.
     */
    private void procEmoticonClicked(final ChatDataObject item) {
        Log.d(TAG, "procEmoticonClicked() - item: " + item.toDebug(mContext));
        mActivity.startEmoticon(item, null);
    }

    /**
     * Opens a file message. Expired or missing content shows a popup, a file that is not on disk
     * at the expected size is queued for download and copied when the download finishes, and an
     * existing file is played.
     */
    @Override
    public void procFileClicked(final ChatDataObject item) {
        Log.d(TAG, "procFileClicked() - item: " + item.toDebug(mContext));

        long fileExpiryTime = item.getContentExpiryTime();
        long nowTime = System.currentTimeMillis();
        // Expiry is checked before the file on disk, so even a file already present locally is
        // refused once the current time reaches its expiry time.
        if (nowTime >= fileExpiryTime) {
            PopupManager.getInstance(mContext).showFileNotFoundPopup(mActivity);
            return;
        }

        if (item.isFileNotFound()) {
            PopupManager.getInstance(mContext).showFileNotFoundPopup(mActivity);
            return;
        }

        // The file counts as present only when it exists at the local path with the expected
        // content size; a partial file triggers a new download.
        if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
            // Each click replaces the reference in downListener with a new listener, but the
            // earlier one stays registered until its own download completes.
            downListener = new DownloadManager.OnProgressListener() {

                @Override
                public void onProgress(int req, String messageId, int currentSize, int totalSize) {
                    Log.d(TAG, "onProgress() - messageId: " + messageId + ", current: " + currentSize + ", max: " + totalSize);
                }

                @Override
                public void onComplete(int req, String messageId, String nativePath, int result) {
                    Log.d(TAG, "onComplete() - messageId: " + messageId + ", result: " + result + ", path: " + nativePath);
                    // The listener hears progress for every download, so completions for other
                    // message ids are ignored and the listener stays registered.
                    if (!TextUtils.equals(messageId, item.getMessageId())) {
                        return;
                    }
                    // The listener unregisters on the completion callback for its own message,
                    // then copies only when result is 0.
                    DownloadManager.getInstance(mContext).removeListener(this, TAG);

                    // After a successful download the file is copied to the shared download
                    // folder; a non-zero result skips the copy.
                    if (result == 0) {
                        copyFile(item, new ICopyListener() {

                            @Override
                            public void onSuccess(File dest) {
                                ALog.debug(TAG, "onSuccess()");
                                // The success toast appears only for mime type 5 and only when the
                                // message is not copy-locked.
                                if (item != null && !item.isCopyLock()) {
                                    if (item.getMimeType() == 5) {
                                        PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.chatting_file_download_success));
                                    }
                                }
                            }

                            @Override
                            public void onFail(File dest) {
                                ALog.debug(TAG, "onFail()");
                                // A failed copy removes whatever destination file was left behind,
                                // so no partial file remains in the download folder.
                                if (dest.exists()) {
                                    dest.delete();
                                }
                            }
                        });
                    }
                }
            };

            // The listener is registered before the item is queued, so it is already in place when
            // the completion callback for this message arrives.
            DownloadManager.getInstance(mContext).addListener(downListener, TAG);
            DownloadManager.getInstance(mContext).putDownloadPending(item, "procFileClicked");

            return;
        }

        // The content mime type is taken from the extra and is null when the message has no extra;
        // playFile receives that value as given.
        JSScfExtra extra = item.getExtra();
        String mimeType = (extra != null ? extra.getContentMimeType() : null);

        FileUtil.playFile(mContext, mimeType, item.getLocalPath(), "procFileClicked");
    }


    /**
     * Holds the listener most recently created by procFileClicked.
     */
    private DownloadManager.OnProgressListener downListener;

    /**
     * Copies a downloaded mime type 5 file into a ZZALTOK/DOWNLOAD folder and reports the result
     * through listener. Copy-locked messages only get a toast, and other mime types do nothing, so
     * listener is never called for them.
     */
    private void copyFile(ChatDataObject currMsg, final ICopyListener listener) {
        Log.d(TAG, "copyFile current : " + currMsg);
        if (currMsg.isCopyLock()) {
            PopupManager.getInstance(mContext).showToast(R.string.chatting_error_cannot_distribute);
            return;
        }

        // The local path is split only to log its last path component.
        String[] localPath = currMsg.getLocalPath().split("/");
        Log.d(TAG, "copyFile() - item.localPathSplit : " + localPath[localPath.length - 1]);


        try {
            if (currMsg.getMimeType() == 5) {

                // The extra is parsed from the raw extra data to get the content name used as the
                // destination file name.
                JSScfExtra extra = JSUtil.json2Object(currMsg.getExtraData(), JSScfExtra.class);

                // From Android 11 on, the base directory comes from PTTUtil and the copy runs
                // through the OverQ task, which also receives the mime type and the original path.
                // Older versions use PTTConfig.DIR_EXTERNAL and a plain copy task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// Android 11 (R) 이상
                    final File src = new File(currMsg.getLocalPath());

                    String directory = PTTUtil.getFilePath(mContext, "copyFile");
                    // resolveDownloadFile reduces the content name to its last component and
                    // throws if the result would fall outside the download folder; that exception
                    // is caught below.
                    final File dest = resolveDownloadFile(new File(directory + "ZZALTOK/DOWNLOAD/"), extra.getContentName());
                    FileUtil.startCopyTaskOverQ(mContext, currMsg.getMimeType(), currMsg.getLocalPath(), src, dest, new FileUtil.CopyListener() {

                        @Override
                        public void onProgress(int current, int total) {
                            Log.d(TAG, "onProgress() - current: " + current + ", total: " + total);
                        }

                        @Override
                        public void onComplete(int result) {
                            Log.d(TAG, "onComplete() - result: " + result);
                            if (result == 0) {
                                listener.onSuccess(dest);
                            } else {
                                listener.onFail(dest);
                            }
                        }

                    });

                } else {
                    final String exPath = PTTConfig.DIR_EXTERNAL;
                    // The folder is created here before the copy on older versions; the Android 11
                    // branch does not create it in this method.
                    FileUtil.mkdirs(exPath + "ZZALTOK/DOWNLOAD/", "copyFile");

                    final File src = new File(currMsg.getLocalPath());
                    final File dest = resolveDownloadFile(new File(exPath + "ZZALTOK/DOWNLOAD/"), extra.getContentName());

                    Log.d(TAG, "copyFile() - dest: " + dest);

                    FileUtil.startCopyTask(src, dest, new FileUtil.CopyListener() {

                        @Override
                        public void onProgress(int current, int total) {
                            Log.d(TAG, "onProgress() - current: " + current + ", total: " + total);
                        }

                        @Override
                        public void onComplete(int result) {
                            Log.d(TAG, "onComplete() - result: " + result);
                            if (result == 0) {
                                listener.onSuccess(dest);
                            } else {
                                listener.onFail(dest);
                            }
                        }

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps only the last name component and checks that the canonical path stays under dir. For
     * example, dir /d and name "x/../y.txt" give /d/y.txt, while a name of ".." resolves to /d
     * itself and throws IOException.
     */
    private static File resolveDownloadFile(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Opens a photo in the image viewer if it is on disk and not expired, and queues a download if
     * it is not on disk. Own unsent photos and photos marked as not found do nothing beyond a log
     * entry or a popup.
     */
    private void procPhotoClicked(final ChatDataObject item) {
        Log.d(TAG, "procPhotoClicked() - item: " + item.toDebug(mContext));
        if (item.getSender() == mLocalId && !item.isSent()) {
            Log.e(TAG, "procPhotoClicked() - item is not sent!");
            return;
        }

        if (item.isFileNotFound()) {
            PopupManager.getInstance(mContext).showFileNotFoundPopup(mActivity);
            return;
        }

        // Unlike procFileClicked, expiry is checked only when the file is already present, and an
        // expired file gets a toast rather than the not found popup.
        if (FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
            long fileExpiryTime = item.getContentExpiryTime();
            long nowTime = System.currentTimeMillis();
            if (nowTime >= fileExpiryTime) {
                PopupManager.getInstance(mContext).showToast(R.string.chatting_popup_file_expired);
            } else {
                ImageViewerActivity.startImageViewer(mActivity, item);
            }
        } else {
            // The download is queued without a completion listener, so nothing opens automatically
            // once the download finishes.
            DownloadManager.getInstance(mContext).putDownloadPending(item, "procPhotoClicked");
        }
    }

    /**
     * Opens the message's coordinates in the maps app whose package is set on the intent, and
     * offers to install that app when nothing can handle the intent.
     */
    private void procLocationClicked(ChatDataObject item) {
        Log.d(TAG, "procLocationClicked() - item: " + item.toString());

        Double latitude = item.getExtra().getLocationLatitude();
        Double longitude = item.getExtra().getLocationLongitude();
        // For example, latitude 10.5 and longitude 20.25 give "geo:10.5,20.25?q=10.5,20.25"; the
        // query repeats the coordinates so a pin is placed.
        String uri = String.format("geo:%s,%s?q=%s", latitude, longitude, latitude + "," + longitude);

        ALog.debug(TAG, "procLocationClicked() %s", uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");

        // resolveActivity returns null when that package is not installed, and then a dialog is
        // shown instead of starting the activity.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            Log.d(TAG, "procLocationClicked/Authorized - True");
            mActivity.startActivity(intent);
        } else {
            Log.e(TAG, "procLocationClicked/Authorized - False!!");
            PopupManager.getInstance(mContext).showDialog(mActivity, null, mContext.getResources().getString(R.string.google_map_not_available),
                    mContext.getResources().getString(R.string.common_button_cancel), mContext.getResources().getString(R.string.google_map_install), new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {
                            // The positive button opens the store listing for the maps app; the
                            // negative button only closes the dialog.
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                        }

                        @Override
                        public void onNagativeClick() {
                            // Nothing to do
                        }
                    });
        }
    }

    // profile types: 10001 own profile, 10002 friend, 10003 other user
    private void procFriend(long iuid, String f) {
        // Opens a profile for iuid. A friend found in ContactsManager opens as own profile,
        // someone else or friend; an unknown iuid is looked up on the server and opened as someone
        // else.
        Log.d(TAG, "procFriend() - f: " + f + ", iuid: " + iuid);

        ContactObject contact = ContactsManager.getInstance(mContext).getFriend(iuid, "procFriend");
        if (contact != null) {
            // The local id is read again from PTTSettings here rather than taken from mLocalId.
            if (contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId()) {
                PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.MY_PROFILE);
            } else if (contact.isUnknown() || contact.isBlocked()) {
                PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.SOMEONE_ELSE);
            } else {
                PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.MY_FRIEND);
            }
        } else {
            // For users not in the contact list, the profile is fetched through ProvisionManager.
            // A failed response or an empty body shows a toast, and otherwise a temporary
            // ContactObject is filled from the response.
            ProvisionManager.getInstance(mContext).showOtherProfile(iuid, null, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse resp) {
                    if (resp.isFAIL()) {
                        PopupManager.getInstance(mContext).showToast(R.string.chatting_there_are_no_participants);
                        return;
                    }

                    JSScsProfileRes item = (JSScsProfileRes) resp.getObject();
                    if (item == null) {
                        PopupManager.getInstance(mContext).showToast(R.string.chatting_there_are_no_participants);
                        return;
                    }

                    ContactObject contact = new ContactObject();
                    contact.set(item);
                    PTTIntent.startProfileActivity(mActivity, contact, FriendProfileActivity.SOMEONE_ELSE);
                }
            });
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Each value
     * must stay unique and differ from TYPE_FOOTER, and in the shown code the TX code of each pair
     * is one more than the RX code, except for TEL_AUDIO_START, where RX is 24 and TX is 26.
     */
    public static final class ViewType {
        public static final int CONTACT_RX = 10;
        public static final int CONTACT_TX = 11;
        public static final int EMOTICON_RX = 12;
        public static final int EMOTICON_TX = 13;
        public static final int FILE_RX = 6;
        public static final int FILE_TX = 7;
        public static final int LOCATION_RX = 8;
        public static final int LOCATION_TX = 9;
        public static final int MSS_START_RX = 18;
        public static final int MSS_START_TX = 19;
        public static final int MSS_STOP_RX = 20;
        public static final int MSS_STOP_TX = 21;
        /**
         * NOTICE is the only negative code; the default branches of getItemViewType and
         * onCreateViewHolder both lead to it.
         */
        public static final int NOTICE = -1;
        public static final int PHOTO_RX = 2;
        public static final int PHOTO_TX = 3;
        public static final int PTT_AUDIO_RX = 14;
        public static final int PTT_AUDIO_TX = 15;
        public static final int PTT_VIDEO_RX = 16;
        public static final int PTT_VIDEO_TX = 17;
        /**
         * No mime type code maps to STATUS_TEXT_INPUT_TX in getItemViewType; the constant is used
         * only by isDeletable.
         */
        public static final int STATUS_TEXT_INPUT_RX = 33;
        public static final int STATUS_TEXT_INPUT_TX = 34;
        public static final int TEL_AUDIO_START_RX = 24;
        public static final int TEL_AUDIO_START_TX = 26;
        public static final int TEL_AUDIO_STOP_RX = 27;
        public static final int TEL_AUDIO_STOP_TX = 28;
        public static final int TEL_VIDEO_START_RX = 29;
        public static final int TEL_VIDEO_START_TX = 30;
        public static final int TEL_VIDEO_STOP_RX = 31;
        public static final int TEL_VIDEO_STOP_TX = 32;
        public static final int TEXT_RX = 0;
        public static final int TEXT_TX = 1;
        public static final int TIME_MESSAGE_SET_RX = 22;
        public static final int TIME_MESSAGE_SET_TX = 23;
        public static final int VIDEO_RX = 4;
        public static final int VIDEO_TX = 5;
    }

}
