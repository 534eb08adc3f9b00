/*
 * Shows the user's chat rooms in a RecyclerView, filtered by a search key and sorted with pinned
 * rooms first, and runs room actions such as alarm, pin and deletion. updateView pages through
 * every room from CRoomManager on a background task, keeps rooms whose title or other members'
 * names match, sorts them with mChatRoomComparator and posts them to DialogListAdapter. The
 * adapter reads mode, selection and search key back through the DialogListProxy methods this class
 * implements. Batch deletion walks selectedKeys one room at a time, using selectedKeys as a
 * monitor so that each server reply is awaited before the next request. initView must run before
 * any method that touches rv_list or the adapter.
 */
package com.ti2.zzaltok.ui.main.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.LastMessage;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.ui.main.chat.adapter.DialogListAdapter;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialogHelper implements DialogListProxy {
    public static final String TAG = "DialogHelper";
    /**
     * Mode values returned by getMode for the adapter to read; this class only stores the value.
     */
    public static final int MODE_SEARCH = 0;
    public static final int MODE_DELETE = 1;

    private Context mContext;
    private Activity mActivity;
    private int mode;
    /**
     * Selected room sids, each stored as both key and value. The same object is the lock and
     * wait/notify monitor for the deletion handshake in _deleteDialog.
     */
    private LongSparseArray<Long> selectedKeys;
    private boolean useLongClick = false;

    private DialogListAdapter mChatRoomAdapter;
    public RecyclerView rv_list;
    public View ll_empty;
    /**
     * Last key applied by updateView; null makes compareRoom accept every room.
     */
    private String searchKey;
    private Listener selectListener;

    /**
     * Callbacks to the owning screen: onSelected after selectAll, onDeleted once a batch deletion
     * finishes, and onReflashUI after a single-room action from the context menu or the delete
     * popup.
     */
    public interface Listener {
        void onSelected(boolean isAll, int realItemCount, int selectedCount);
        void onDeleted(boolean isSuccess, int realItemCount, int selectedCount);
        void onReflashUI();
    }

    /**
     * The activity serves as both the context and the activity for popups and string lookups.
     */
    public DialogHelper(Activity activity, int mode, boolean useLongClick) {
        mContext = activity;
        mActivity = activity;
        this.mode = mode;
        selectedKeys = new LongSparseArray<>();
        this.useLongClick = useLongClick;
    }

    /**
     * Must be called before updateView, selectAll or getRealItemCount, because they dereference
     * rv_list, ll_empty and mChatRoomAdapter, which are only set here.
     */
    public void initView(View view) {
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(lm);
        mChatRoomAdapter = new DialogListAdapter(this);
        rv_list.setAdapter(mChatRoomAdapter);

        ll_empty = view.findViewById(R.id.ll_empty);
    }

    public DialogListAdapter getRoomAdapter() {
        return mChatRoomAdapter;
    }

    public void setSelectListener(Listener l) {
        selectListener = l;
    }

    /**
     * Orders pinned rooms (pin not 0) before unpinned ones, higher pin values first, then newer
     * lastTime first. Example: pins 0 and 5 put the pin-5 room first; pins 3 and 7 put 7 first;
     * two unpinned rooms with lastTime 100 and 200 put 200 first. Any exception, such as a null
     * room, is logged and the pair is treated as equal.
     */
    public Comparator<ChatRoomWrapper> mChatRoomComparator = (v1, v2) -> {
        try {
            Log.d(TAG, "mChatRoomComparator.compare() - v1: " + v1.room.getSid() + "|" + v1.room.getPin() + "|" + v1.room.getLastTime()
                    + ", v2: " + v2.room.getSid() + "|" + v2.room.getPin() + "|" + v2.room.getLastTime());

            if (v1.room.getPin() != 0 && v2.room.getPin() == 0) {
                return -1;
            } else if (v1.room.getPin() == 0 && v2.room.getPin() != 0) {
                return 1;
            } else if (v1.room.getPin() != 0 && v2.room.getPin() != 0) {
                if (v1.room.getPin() > v2.room.getPin()) {
                    return -1;
                } else if (v1.room.getPin() < v2.room.getPin()) {
                    return 1;
                }
            }

            // Reached when both pins are 0 or both pins are equal.
            if (v1.room.getLastTime() > v2.room.getLastTime()) {
                return -1;
            } else if (v1.room.getLastTime() < v2.room.getLastTime()) {
                return 1;
            } else {
                return 0;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    };

    /**
     * A null searchKey matches every room. Otherwise the title is tried first, then the names of
     * members whose id differs from the local user, so the user's own name never makes a room
     * match. A null member list means no match unless the title matched.
     */
    private boolean compareRoom(ChatRoomObject room, String searchKey) {
        if (searchKey != null) {
            String roomTitle = room.getTitle();
            if (StringMatchUtil.findHangulMatchedString(roomTitle, searchKey)) {
                Log.d(TAG, "compare() - matched! searchKey: " + searchKey + ", room: " + roomTitle);
                return true;
            }

            boolean findMember = false;
            List<ContactObject> list = CRoomManager.getInstance(mContext).getMemberList(room.getSid());
            if (list != null) {
                for (ContactObject member : list) {
                    if (member.getIuid() != PTTSettings.getInstance(mContext).getLocalId()) {
                        String memberName = member.getUserName();
                        if (StringMatchUtil.findHangulMatchedString(memberName, searchKey)) {
                            Log.d(TAG, "compare() - matched! searchKey: " + searchKey + ", room: " + roomTitle + ", member: " + memberName);
                            findMember = true;
                            break;
                        }
                    }
                }
            }
            if (!findMember) {
                return false;
            }
        }
        return true;
    }

    public List<ChatRoomWrapper> searchRoom(String searchKey) {
        return searchRoom(searchKey, 0);
    }

    /**
     * Reads rooms in pages of 30 from CRoomManager, passing the sid of the last room seen as the
     * cursor for the next page, and stops at the first null or empty page. A room whose sid equals
     * ignoreSid is left out; the one-argument form passes 0.
     */
    public List<ChatRoomWrapper> searchRoom(String searchKey, long ignoreSid) {
        Log.d(TAG, "searchRoom() - searchKey: " + searchKey + ", exceptSid: " + ignoreSid);
        List<ChatRoomWrapper> results = new ArrayList<>();
        long sid = 0;
        while (true) {
            List<ChatRoomObject> list = CRoomManager.getInstance(mContext).getRoomMore(sid, 30);
            if (list == null || list.size() <= 0) {
                break;
            }

            Log.d(TAG, "searchRoom() - getRoomMore() - sid: " + sid + ", list.size: " + list.size());
            for (ChatRoomObject room : list) {
                Log.d(TAG, "searchRoom() - room: " + room.toDebug());
                if (room.getSid() != ignoreSid && compareRoom(room, searchKey)) {
                    LastMessage lastMessage = room.getLastMsg();
                    // The wrapper carries the room and its last message converted to chat data, or
                    // null when the room has no last message.
                    results.add(new ChatRoomWrapper(room, lastMessage != null ? lastMessage.toChatData() : null));
                }
                // Advances the cursor for every room read, matched or not, so the next page starts
                // after this one.
                sid = room.getSid();
            }
        }

        sortSearchResults(results);
        return results;
    }

    /**
     * The search and sort run inside Utils.runNew; only the adapter and visibility updates are
     * posted to rv_list, which runs them on the UI thread. searchKey is assigned inside the task,
     * so getSearchKey returns the previous key until the task starts.
     */
    public void updateView(String _searchKey, String f) {
        Log.d(TAG, "updateView() - f: " + f + ", _searchKey: " + _searchKey);

        Utils.runNew(() -> {
            searchKey = _searchKey;
            List<ChatRoomWrapper> list = searchRoom(searchKey);
            List<ChatRoomWrapper> finalResults = list == null ? new ArrayList<>() : list;
            rv_list.post(() -> {
                mChatRoomAdapter.setData(finalResults);
                // With matching rooms the list is shown and the empty view hidden; with none, the
                // reverse.
                if (mChatRoomAdapter.getRealItemCount() != 0) {
                    mChatRoomAdapter.notifyDataSetChanged();
                    rv_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    rv_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    /**
     * Guards deleteDialog against a second batch starting while one runs; cleared at the end of
     * the background task.
     */
    private boolean deleteInPregress = false;

    /**
     * Shows a loading popup, then on a background task deletes every selected room, hides the
     * popup, reports through onDeleted and asks CRoomManager to refresh. onDeleted receives
     * success as the opposite of deleteFailed, the size of selectedKeys and deletedCount: with
     * three rooms selected and the second failing, that is false, 3 and 1.
     */
    public void deleteDialog(boolean deleteAllOnServer, String f) {
        Log.d(TAG, "deleteDialog - f: " + f + ", deleteAll: " + deleteAllOnServer);

        if (deleteInPregress) {
            Log.e(TAG, "deleteDialog. Already running!!");
            return;
        }
        deleteInPregress = true;

        PopupManager.getInstance(mContext).showLoading(mActivity, false, "deleteDialog");
        Utils.runNew(() -> {
            _deleteDialog(deleteAllOnServer);

            PopupManager.getInstance(mContext).hideLoading("deleteDialog");
            if (selectListener != null) {
                selectListener.onDeleted(!deleteFailed, selectedKeys.size(), deletedCount);
            }
            CRoomManager.getInstance(mContext).notifyRefreshed(0, true, "deleteDialog");

            deleteInPregress = false;
        });
    }

    /**
     * Shared between the deletion loop and the server callbacks; reset at the start of each batch.
     */
    private boolean deleteFailed = false;
    private int deletedCount = 0;
    /**
     * True while the server request for the current room has no reply yet; written only while
     * holding selectedKeys.
     */
    private boolean deleting = false;

    // Deletes the selected rooms one by one, waiting for each server response before the next.
    private void _deleteDialog(boolean deleteAll) {
        deletedCount = 0;
        deleteFailed = false;
        // The loop stops after the first failed room, leaving the remaining rooms undeleted.
        for (int idx=0; idx<selectedKeys.size() && !deleteFailed; idx++) {
            long sid = selectedKeys.keyAt(idx);
            Log.d(TAG, "_deleteDialog() - next... sid: " + sid + ", deleteAll: " + deleteAll);

            // Set before the request is sent, so a reply that arrives before the wait below clears
            // it and the loop does not wait at all.
            synchronized (selectedKeys) {
                deleting = true;
            }

            CRoomManager.getInstance(mContext).deleteRemoteRoom(sid, new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Code 412 counts as success and the room is still removed locally. Any other
                    // failure shows a toast, with its own message for code 407, and ends the
                    // batch.
                    if (response.isFAIL() && response.getCode() != 412) {
                        Log.e(TAG, "deleteDialog thread. delete room fail. " + response.getHttpReason());
                        if (response.getCode() == 407)
                            PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed_in_server_busy);
                        else
                            PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed);
                        deleteFailed = true;
                        synchronized (selectedKeys) {
                            deleting = false;
                            selectedKeys.notifyAll();
                            return;
                        }
                    } else {
                        // Local removal happens only after the server accepted the deletion; with
                        // deleteAll a status message 932 for the room is also sent.
                        CRoomManager.getInstance(mContext).deleteRoomAndAll(sid, response.getResponseTime(), false, TAG);

                        if (deleteAll) {
                            SCFManager.getInstance(mContext).sendStatusMessage(true, 932, sid, null, null, null);
                        }

                        synchronized (selectedKeys) {
                            deletedCount++;
                            deleting = false;
                            selectedKeys.notifyAll();
                        }
                    }
                }
            });

            // Blocks the worker until the callback clears deleting and calls notifyAll, so
            // requests never overlap.
            try {
                synchronized (selectedKeys) {
                    if (deleting) {
                        selectedKeys.wait();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /////////////////////////
    // implementation for DialogListProxy
    @Override
    public int getMode() {
        return mode;
    }
    @Override
    public LongSparseArray<Long> getSelectedKeys() {
        // Returns the field itself, so selections made through the adapter are the ones
        // deleteDialog later deletes.
        return selectedKeys;
    }

    /**
     * Selecting all adds the sid of every item the adapter holds; deselecting clears the whole
     * set. The adapter is redrawn and onSelected gets the flag, the adapter's real item count and
     * the new selection size.
     */
    public synchronized void selectAll(boolean isAll) {
        if (isAll) {
            for (ChatRoomWrapper room : mChatRoomAdapter.getItems()) {
                selectedKeys.put(room.room.getSid(), room.room.getSid());
            }
        } else {
            selectedKeys.clear();
        }

        mChatRoomAdapter.notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelected(isAll, mChatRoomAdapter.getRealItemCount(), selectedKeys.size());
        }
    }

    @Override
    public boolean getUseLongClick() {
        return useLongClick;
    }

    @Override
    public int getRealItemCount() {
        return mChatRoomAdapter.getRealItemCount();
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Listener getSelectListener() {
        return selectListener;
    }

    /**
     * Builds the menu from the room's current state: item 1 or 2 depending on whether the alarm
     * value is 0, item 3 or 4 depending on whether pin is 0, and item 5 to leave. Nothing is shown
     * if CRoomManager no longer knows the room.
     */
    @Override
    public void showContextMenuPopup(long sid, String f) {
        Log.d(TAG, "showContextMenuPopup() - f: " + f + ", sid: " + sid);

        ChatRoomObject room = CRoomManager.getInstance(mContext).getRoom(sid);
        if (room == null) {
            Log.e(TAG, "showContextMenuPopup() - room is null. sid: " + sid);
            return;
        }

        List<PopupManager.MenuItem> menuList = new ArrayList<>();
        if (room.getAlarmValue() == 0) {
            menuList.add(new PopupManager.MenuItem(1, mContext.getString(R.string.chat_alarm_on), false));
        } else {
            menuList.add(new PopupManager.MenuItem(2, mContext.getString(R.string.chat_alarm_off), false));
        }
        if (room.getPin() == 0) {
            menuList.add(new PopupManager.MenuItem(3, mContext.getString(R.string.chat_pin_add), false));
        } else {
            menuList.add(new PopupManager.MenuItem(4, mContext.getString(R.string.chat_pin_remove), false));
        }
        menuList.add(new PopupManager.MenuItem(5, mContext.getString(R.string.chat_exit), false));

        // Each state-changing branch updates CRoomManager, sends UI touch event 8001 and asks the
        // listener to refresh.
        PopupManager.getInstance(mContext).showMenuPopup(mActivity, room.getTitle(), menuList, (index) -> {
            switch (index) {
                case 0: {
                    // Case 0 stores the current time as the room's hidden value.
                    CRoomManager.getInstance(mContext).updateHiddenValue(sid, System.currentTimeMillis(), "showContextMenuPopup");
                    PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                    break;
                }
                case 1: {
                    CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 1, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                    break;
                }
                case 2: {
                    CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 0, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                    break;
                }
                case 3: {
                    // Pinning stores the current time, so with mChatRoomComparator the most
                    // recently pinned room sorts first; unpinning stores 0, which sorts the room
                    // among unpinned ones.
                    CRoomManager.getInstance(mContext).updatePinValue(sid, System.currentTimeMillis(), null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                    break;
                }
                case 4: {
                    CRoomManager.getInstance(mContext).updatePinValue(sid, 0L, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                    break;
                }
                // Leaving goes through a confirmation popup rather than deleting at once.
                case 5: {
                    showDeletePopup(sid);
                    break;
                }
            }
        });
    }

    /**
     * Deletes one room without the batch handshake. Uses the same 412 and 407 handling as
     * _deleteDialog, but sends the 932 status message before the local removal and refreshes only
     * this sid.
     */
    private void deleteRoom(long sid, boolean deleteAll, String f) {
        Log.d(TAG, "deleteRoom. roomId : " + sid);

        CRoomManager.getInstance(mContext).deleteRemoteRoom(sid, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL() && response.getCode() != 412) {
                    Log.e(TAG, "deleteRoom. delete room fail. " + response.getHttpReason());
                    if (response.getCode() == 407)
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed_in_server_busy);
                    else
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed);
                    return;
                } else {
                    if (deleteAll) {
                        SCFManager.getInstance(mActivity).sendStatusMessage(true, 932, sid, null, null, null);
                    }
                    CRoomManager.getInstance(mContext).deleteRoomAndAll(sid, response.getResponseTime(), false, TAG);
                    CRoomManager.getInstance(mContext).notifyRefreshed(sid, true, "deleteRoom");
                    if (selectListener != null) {
                        selectListener.onReflashUI();
                    }
                }
            }
        });
    }

    /**
     * Three buttons: cancel only dismisses, the positive button deletes the room with deleteAll
     * false, and the natural button deletes it with deleteAll true so the 932 status message is
     * also sent.
     */
    private void showDeletePopup(long sid) {
        CommonPopup deletePopup = new CommonPopup(mContext, mActivity.getString(R.string.chat_exit),
                mActivity.getString(R.string.chat_exit_confirm), null, 3, null,
                mActivity.getString(R.string.common_button_cancel), mActivity.getString(R.string.chatting_remove_room_to_me),
                mActivity.getString(R.string.chatting_remove_room_to_all));
        deletePopup.setCancelable(true);
        deletePopup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onNagativeClick() {
                deletePopup.dismiss();
            }

            @Override
            public void onPositiveClick() {
                deletePopup.dismiss();
                deleteRoom(sid, false, "onSelected");
            }
        });
        deletePopup.setNaturalListener(new CommonPopup.IPopupNaturalListener() {
            @Override
            public void onNaturalClick() {
                deletePopup.dismiss();
                deleteRoom(sid, true, "onSelected");
            }
        });
        deletePopup.show();
    }

    @Override
    public void loadEmoticon(ChatDataObject msg, ImageView imageView) {
        if (msg.getExtra() != null) {
            JSMusicalContent musicalContent = MusicalManager.getInstance(mContext).getContent(msg, "loadEmoticon");
            if (musicalContent != null) {
                if (FileUtil.isExistFile(musicalContent.getThumbnailPath())) {
                    Log.d(TAG, "loadEmoticon() - " + musicalContent);
                    GlideUtil.loadThumbnail(mContext, imageView, musicalContent.getThumbnailPath(), 0, 0, -1f, TAG);
                } else {
                    String thumbnailPath = msg.getExtra().getEmoticonThumbnailUri();
                    Log.d(TAG, "loadEmoticon() - thumbnail: " + thumbnailPath);
                    if (thumbnailPath != null) {
                        GlideUtil.loadThumbnail(mContext, imageView, thumbnailPath, 0, 0, 0.1f, TAG);
                    }
                }
            }
        }
    }

    /**
     * Sorts the list in place with mChatRoomComparator.
     */
    private void sortSearchResults(List<ChatRoomWrapper> results) {
        Collections.sort(results, mChatRoomComparator);
    }
}
