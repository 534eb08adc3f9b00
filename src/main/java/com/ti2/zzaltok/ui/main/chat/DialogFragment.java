/*
 * Shows the chat-room list tab. Rooms are read from the chat-room table through a TblLoader,
 * paired with their last message, and handed to a DialogAdapter on the UI thread; an empty-state
 * view replaces the list when no rows come back. Reloads come from onResume, from touch codes
 * passed to update(), and from the worker started by the constructor, which first runs
 * CRoomManager.checkAndUpdateDefault. Context-menu and member-picker results arrive in
 * onActivityResult. The rename, alarm and pin actions change room state through CRoomManager and
 * then broadcast touch event 8001, which update() answers with an immediate reload.
 */
package com.ti2.zzaltok.ui.main.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.FavoritesManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.TIFlowControler;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.FavoritesObject;
import com.ti2.zzaltok.common.data.LastMessage;
import com.ti2.zzaltok.database.TBL_CHAT_ROOM;
import com.ti2.zzaltok.database.TblLoader;
import com.ti2.zzaltok.ui.main.BaseTabFragment;
import com.ti2.zzaltok.ui.main.MainTabActivity;
import com.ti2.zzaltok.ui.main.chat.activity.DialogDeleteActivity;
import com.ti2.zzaltok.ui.main.chat.activity.DialogSearchActivity;
import com.ti2.zzaltok.ui.main.chat.activity.SettingChattingActivity;
import com.ti2.zzaltok.ui.main.chat.adapter.DialogAdapter;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.RenamePopup;

import java.util.ArrayList;
import java.util.List;

public class DialogFragment extends BaseTabFragment implements DialogProxy
{
    /**
     * Instance tag used for logging and also passed as the name of the loader and flow controller
     * and as the caller tag in several CRoomManager calls.
     */
    private final String TAG = DialogFragment.class.getSimpleName();

    // views
    private RecyclerView rv_list;
    /**
     * Receives this fragment as its DialogProxy and gets a fresh array of wrappers on every load.
     */
    private DialogAdapter adapter;
    /**
     * Toggled against rv_list in onLoaded, so exactly one of the two is visible after each load.
     */
    private LinearLayout ll_empty_area;

    private Handler mHandler = new Handler();
    /**
     * Created and started in the constructor, passed to every loadChatRoom call, and stopped and
     * cleared in onDestroy.
     */
    private TblLoader loader;

    private long mLocalId = PTTSettings.getInstance(mContext).getLocalId();

    /**
     * Only updateList(true, ...) consults this controller. The deferred job reloads with false, so
     * a delayed refresh loads at once instead of passing through the controller again.
     */
    private TIFlowControler mUpdateControl = new TIFlowControler(TAG, 30, 5, 1000, new TIFlowControler.JobAfterDelay() {
        @Override
        public void doJob() {
            updateList(false, "UCFlowControler");
        }
    });

    /**
     * The loader is started and the views are built before the first load is kicked off, so the
     * worker's reload has both a loader and an adapter to use.
     */
    public DialogFragment(Activity activity, LayoutInflater inflater, int tabType) {
        super(activity, inflater, R.layout.fragment_dialog, tabType);

        loader = new TblLoader(TAG);
        loader.startLoader();

        initView(mMyView);

        renameRoomsAndUpdateList();
    }

    //////////////////////////////////////////////////////////////////////////////
    // override
    //////////////////////////////////////////////////////////////////////////////
    public String TAG() {
        return TAG;
    }

    /**
     * Along with getContext, supplies the DialogProxy side with the activity and context this tab
     * was built with.
     */
    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Handles request codes 10024 and 10012. Any other code is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult() - requestCode: "+requestCode+", resultCode: "+resultCode);
        IntentUtil.show(TAG, "onActivityResult", data);

        // context menu result
        if(requestCode == 10024) {
            if (data == null) {
                Log.e(TAG, "onActivityResult. intent is null");
                return;
            }

            // Missing extras default to 0. A missing position falls through to the default branch
            // and does nothing.
            int pos = data.getIntExtra("selected_position", 0);
            long sid = data.getLongExtra("room_sid", 0);
            String roomName = data.getStringExtra("room_name");

            Log.d(TAG, "onActivityResult. pos : " + pos + ", sid : " + sid + ", roomName : " + roomName);

            // Looked up once and used only by the rename branch, for the room's current name. Case
            // 102 fetches the room again.
            ChatRoomObject room = CRoomManager.getInstance(mContext).getRoom(sid);
            switch (pos) {
                // rename
                case 101:
                {
                    final RenamePopup popup = new RenamePopup(mActivity, roomName, sid, room.getName());
                    popup.setCancelable(false);
                    popup.setCanceledOnTouchOutside(true);
                    Window window = popup.getWindow();
                    // Asks for the soft keyboard to be shown with the popup so the new name can be
                    // typed right away.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    popup.setListener(new RenamePopup.IPopupListener() {
                        @Override
                        public void onNegativeClick() {
                            popup.dismiss();
                        }

                        @Override
                        public void onPositiveClick(String newName, long sid) {
                            Log.d(TAG, "DIALOG_CONTEXT_MENU_ITEM_RENAME - newName: " + newName + ", sid: " + sid);

                            // Null or empty input becomes "". The name goes as typed to both the
                            // cached favorite and CRoomManager; the table escapes quotes itself.
                            String modifiedName = (newName != null && newName.length() > 0) ? newName : "";

                            // If the room is a type-2 favorite, its cached room object gets the
                            // same name that CRoomManager stores next, so both copies agree.
                            FavoritesObject favorites = FavoritesManager.getInstance(mContext).get(2, sid);
                            if (favorites != null && favorites.getRoom() != null) {
                                favorites.getRoom().setModifiedName(modifiedName);
                            }

                            CRoomManager.getInstance(mContext).updateModifiedName(sid, modifiedName, "DialogFragment:onActivityResult");

                            // update() maps 8001 to an unthrottled reload, which redraws the row
                            // with the new name.
                            PTTIntent.sendUITouchEvent(mContext, 8001, "DialogFragment:onActivityResult");

                            popup.dismiss();
                        }
                    });

                    popup.show();
                    break;
                }
                // add favorite
                case 102:
                    // Adding stores flag 1, the current time and the room object. Removing (case
                    // 105) stores 0, 0 and null.
                    FavoritesManager.getInstance(mContext).update(2, sid, 1, System.currentTimeMillis(), CRoomManager.getInstance(mContext).getRoom(sid), "DIALOG_CONTEXT_MENU_ITEM_FAVORITE_ADD");
                    break;
                case 103:
                    // Alarm value 1 here and 0 in case 106 are the same values that
                    // showContextMenuPopup sets for its alarm items.
                    CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 1, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "DialogFragment:onActivityResult");
                    break;
                // exit room
                case 104:
                {
                    // Two-button confirmation. Only the positive button deletes, and it passes
                    // isRequested false, so no status message is sent.
                    CommonPopup popup = new CommonPopup(mContext
                            , mActivity.getString(R.string.chat_exit)
                            , mActivity.getString(R.string.chat_exit_confirm)
                            , 2
                            , mActivity.getString(R.string.common_button_no)
                            , mActivity.getString(R.string.common_button_yes));
                    popup.setCancelable(false);
                    popup.setListener(new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onNagativeClick() {
                            popup.dismiss();
                        }

                        @Override
                        public void onPositiveClick() {
                            popup.dismiss();

                            deleteRoom(sid, false, "onActivityResult");
                        }
                    });
                    popup.show();
                    break;
                }
                // remove favorite
                case 105:
                    FavoritesManager.getInstance(mContext).update(2, sid,0, 0, null, "DIALOG_CONTEXT_MENU_ITEM_FAVORITE_REMOVE");
                    break;
                case 106:
                    CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 0, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "DialogFragment:onActivityResult");
                    break;
                // pin
                case 107:
                    // Pinning stores the current time and unpinning stores 0. showContextMenuPopup
                    // treats getPin() == 0 as unpinned.
                    CRoomManager.getInstance(mContext).updatePinValue(sid, System.currentTimeMillis(), null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "DialogFragment:onActivityResult");
                    break;
                // unpin
                case 108:
                    CRoomManager.getInstance(mContext).updatePinValue(sid, 0, null);
                    PTTIntent.sendUITouchEvent(mContext, 8001, "DialogFragment:onActivityResult");
                    break;
                default:
                    break;
            }
        }
        // member picker result
        else if (requestCode == 10012) {
            // A cancelled picker returns here before the intent extras are read.
            if(resultCode != Activity.RESULT_OK) {
                Log.e(TAG, "onActivityResult() - REQUEST_CODE_PICKER_MODE_CHECKED failed!");
                return;
            }

            List memberList = new ArrayList<>();
            // Each selected id is resolved to a contact. A null array leaves the list empty, so
            // the room type below becomes 7.
            long[] uIds = data.getLongArrayExtra("selected_list");
            if (uIds != null) {
                for (int i = 0; i < uIds.length; i++) {
                    memberList.add(ContactsManager.getInstance(mContext).getUCUser(uIds[i], false, true));
                }
            }

            // more than one member makes a group room
            int type = (memberList.size() > 1) ? 5 : 7;

            Log.d(TAG, "onActivityResult() - REQUEST_CODE_PICKER_MODE_CHECKED. memberList size : " + memberList.size());
            // The same tag is used to hide the loading popup in onComplete, and it is hidden
            // whether or not a room came back.
            PopupManager.getInstance(mContext).showLoading(mActivity, false, "REQCD_PICKER_MODE_CHECKED");
            CRoomManager.getInstance(mContext).makeVirtualRoom(type, memberList, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    PopupManager.getInstance(mContext).hideLoading("REQCD_PICKER_MODE_CHECKED");

                    if(room != null) {
                        // A room is opened only when makeVirtualRoom returns one. A null result
                        // just closes the loading popup.
                        PTTIntent.startRoomActivity(mContext, room, true, "REQCD_PICKER_MODE_CHECKED");
                    }
                }
            }, TAG);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the field makes a second onDestroy call do nothing.
        if (loader != null) {
            loader.stopLoader();
            loader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the tab always reloads and bypasses the flow controller.
        updateList(false, "onResume");
    }

    @Override
    public void processClickEvent(View view) {
        Log.d(TAG, "processClickEvent E");

        int viewId = view.getId();
        switch (viewId)
        {
            // search
            case R.id.iv_right_menu_1:
                DialogSearchActivity.startDialogSearch(mActivity, 0, "iv_right_menu_2");
                break;

            // add chat
            case R.id.iv_right_menu_2:
            {
                // Uses request code 10012, so the picker's result lands in the member-picker
                // branch of onActivityResult.
                Intent intent = PTTIntent.getMemberPickerIntent(mContext, -1,
                        10012,
                        -1, mActivity.getString(R.string.friend_picker_title_friend_choice), null, -1);
                mActivity.startActivityForResult(intent, 10012);
                break;
            }


            // delete
            case R.id.iv_right_menu_3:
                DialogDeleteActivity.startDialogDelete(mActivity, 0, "iv_right_menu_3");
                break;

            // setting
            case R.id.iv_right_menu_4:
                SettingChattingActivity.start(mActivity, "iv_right_menu_4");
                break;
            case R.id.common_action_bar_right_tv:
                // Launched with request code 10011, which onActivityResult in this class does not
                // handle.
                PTTIntent.startDepartAndMemberActivity(mContext,
                        -1,
                        10011,
                        mActivity.getString(R.string.friend_picker_title_friend_choice),
                        -1, "common_action_bar_right_tv");
                break;
            default:
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // private
    //////////////////////////////////////////////////////////////////////////////
    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager (mContext,LinearLayoutManager.VERTICAL, false);
        rv_list = view.findViewById(R.id.rv_list);

        // Without an item animator, the full notifyDataSetChanged on each reload redraws rows
        // without change animations.
        rv_list.setItemAnimator(null);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setItemViewCacheSize(30);

        adapter = new DialogAdapter(this);
        // Must be set before setAdapter, because RecyclerView throws if stable-id mode changes
        // while the adapter has observers.
        adapter.setHasStableIds(true);
        rv_list.setAdapter(adapter);

        ll_empty_area = view.findViewById(R.id.ll_empty_area);
    }

    /**
     * Only a true flag lets the controller drop the call. For example, update(8013) while the main
     * tab is visible may be skipped, but update(8001) always reaches loadChatRoom.
     */
    private void updateList(boolean isFlowControl, String f) {
        if(isFlowControl && mUpdateControl.checkIfControl("updateList")) {
            Log.d(TAG, "updateList() - f: " + f + ", skip!!");
            return;
        }

        Log.d(TAG, "updateList() - f: "+f+", go!!");
        loadChatRoom();
    }

    private void loadChatRoom() {
        Log.d(TAG, "loadChatRoom()");

        DateUtil.d(TAG, "loadChatRoom() ..... 1");

        // The listener closes the cursor itself after onLoaded has copied every row out of it.
        CRoomManager.getInstance().loadChatRoom(0, loader, new TblLoader.Listener() {
            @Override
            public void onCompleted(int mode, Cursor cursor) {
                // A null cursor means the load failed. The adapter keeps whatever it showed
                // before.
                if(cursor == null) {
                    Log.e(TAG, "loadChatRoom.onCompleted() - mode: "+mode+", failed!");
                    return;
                }

                Log.d(TAG, "loadChatRoom.onCompleted() - mode: "+mode+", success!");
                onLoaded(cursor);

                // Closing is safe at this point because onLoaded has already turned every row into
                // objects. A failed close is only printed.
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        DateUtil.d(TAG, "loadChatRoom() ..... 2");
    }

    private void onLoaded(Cursor cursor) {
        DateUtil.d(TAG, "onLoaded() ... 1");

        TBL_CHAT_ROOM tbl = DatabaseManager.getInstance(mContext).getTblChatRoom();

        List<ChatRoomObject> chatRoomList = new ArrayList<>();

        try {
            // An empty cursor skips the loop, which leads to an empty array and the empty-state
            // view. Column indexes are resolved once and reused for every row.
            if (cursor.moveToFirst()) {
                TBL_CHAT_ROOM.INDEX index = TBL_CHAT_ROOM.cursorToIndex(cursor);
                do {
                    ChatRoomObject room = tbl.fetchCursor2Object(index, cursor);
                    chatRoomList.add(room);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ChatRoomWrapper> wrapperList = new ArrayList<>();

        for(ChatRoomObject r : chatRoomList) {
            LastMessage message = r.getLastMsg();
            // Rooms with no last message get null chat data in their wrapper.
            ChatRoomWrapper wrapper = new ChatRoomWrapper(r, (message != null ? message.toChatData() : null));
            wrapperList.add(wrapper);
        }

        // toArray with a zero-length array allocates a new array, so clearing the lists below does
        // not affect the data posted to the UI thread.
        final ChatRoomWrapper[] data = wrapperList.toArray(new ChatRoomWrapper[0]);

        // The adapter data and view updates are posted to the UI thread. This method can run off
        // it, for example via renameRoomsAndUpdateList's worker.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                // Chooses between the list and the empty area by the adapter's count after
                // setData.
                if(adapter.getItemCount() > 0) {
                    Utils.setVisibility(rv_list, View.VISIBLE);
                    Utils.setVisibility(ll_empty_area, View.GONE);
                }
                else {
                    Utils.setVisibility(rv_list, View.GONE);
                    Utils.setVisibility(ll_empty_area, View.VISIBLE);
                }
            }
        });

        wrapperList.clear();
        chatRoomList.clear();

        DateUtil.d(TAG, "onLoaded() ... 2");
    }

    private void renameRoomsAndUpdateList() {
        Log.d(TAG, "renameRoomsAndUpdateList()");
        PTTUtil.runNew(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker before the reload, so the list that loads reflects any
                // defaults it updates.
                CRoomManager.getInstance().checkAndUpdateDefault("renameRoomsAndUpdateList");
                updateList(false, "renameRoomsAndUpdateList");
            }
        }, "renameRoomsAndUpdateList");
    }

    // matches the search key against the room title, then against member names
    private boolean compare(ChatRoomObject room, String searchKey) {
        boolean isMatched = false;

        // A null key never matches. Member names are checked only when the title misses, and the
        // loop stops at the first matching member.
        if(searchKey != null) {
            isMatched = StringMatchUtil.findHangulMatchedString(room.getTitle(), searchKey);
            if(isMatched) {
                Log.d(TAG, "compare() - matched! searchKey: "+searchKey+", room: "+room.getTitle());
            }
            else {
                List<ContactObject> memberList = CRoomManager.getInstance(mContext).getMemberList(room.getSid());
                if(memberList != null) {
                    for(ContactObject member : memberList) {
                        isMatched = StringMatchUtil.findHangulMatchedString(member.getName(), searchKey);
                        if(isMatched) {
                            Log.d(TAG, "compare() - matched! searchKey: "+searchKey+", room: "+room.getTitle()+", member: "+member.getName());
                            break;
                        }
                    }
                }
            }
        }

        return isMatched;
    }

    @Override
    public void update(int touchCode) {
        switch (touchCode)
        {
            case 8011:
                renameRoomsAndUpdateList();
                break;
            case 8013:
                boolean isMainVisible = CurrentManager.getInstance(mContext).isVisible(MainTabActivity.class);
                Log.d(TAG, "update() - isMainVisible: "+isMainVisible);
                if(isMainVisible)
                    updateList(true, PTTDefine.TOUCH_REASON.valueOf(touchCode));
                break;
            case 8001:
            case 8002:
            case 8003:
                updateList(false, PTTDefine.TOUCH_REASON.valueOf(touchCode));
                break;
            default:
                break;
        }
    }


    @Override
    public void showContextMenuPopup(final long sid, String f) {
        Log.d(TAG, "showContextMenuPopup() - f: "+f+", sid: "+ sid);

        final ChatRoomObject room = CRoomManager.getInstance(mContext).getRoom(sid);
        if(room == null) {
            Log.e(TAG, "showContextMenuPopup() - room is null. sid: "+sid);
            return;
        }

        List<PopupManager.MenuItem> list = new ArrayList<>();

        // Items reflect current state, so only the opposite action is offered. For example, with
        // alarm 0 and pin 5 the menu lists ids 1 (alarm on), 4 (pin remove) and 5 (exit).
        if(room.getAlarmValue() == 0)
            list.add(new PopupManager.MenuItem(1, mContext.getString(R.string.chat_alarm_on), false));
        else
            list.add(new PopupManager.MenuItem(2, mContext.getString(R.string.chat_alarm_off), false));

        if(room.getPin() == 0)
            list.add(new PopupManager.MenuItem(3, mContext.getString(R.string.chat_pin_add), false));
        else
            list.add(new PopupManager.MenuItem(4, mContext.getString(R.string.chat_pin_remove), false));

        list.add(new PopupManager.MenuItem(5, mContext.getString(R.string.chat_exit), false));

        PopupManager.getInstance(mContext).showMenuPopup(mActivity, room.getTitle(), list
                , new PopupManager.OnItemSelectedListener() {
                    @Override
                    public void onSelected(int position) {
                        // Cases 1 to 5 perform the actions named by the item ids above. Case 0
                        // stores the current time as the hidden value. Case 5 asks for
                        // confirmation instead of deleting at once.
                        switch (position) {
                            case 0:
                                CRoomManager.getInstance(mContext).updateHiddenValue(sid, System.currentTimeMillis(), "showContextMenuPopup");
                                PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                                break;
                            case 1:
                                CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 1, null);
                                PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                                break;
                            case 2:
                                CRoomManager.getInstance(mContext).updateNewMsgAlarmValue(sid, 0, null);
                                PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                                break;
                            case 3:
                                CRoomManager.getInstance(mContext).updatePinValue(sid, System.currentTimeMillis(), null);
                                PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                                break;
                            case 4:
                                CRoomManager.getInstance(mContext).updatePinValue(sid, 0, null);
                                PTTIntent.sendUITouchEvent(mContext, 8001, "showContextMenuPopup");
                                break;
                            case 5:
                                showDeletePopup(sid);
                                break;
                        }
                    }
                });

    }

    /**
     * The server is asked first, and local data is removed only when the response is not a
     * failure, or is a failure with code 412. For example, 407 shows the busy toast and returns,
     * while 412 continues to local deletion.
     */
    private void deleteRoom(long sid, boolean isRequested, String f) {
        Log.d(TAG, "deleteRoom. roomId : " + sid);

        CRoomManager.getInstance(mContext).deleteRemoteRoom(sid, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL() && response.getCode() != 412) {
                    Log.e(TAG, "deleteRoom. delete room fail. " + response.getHttpReason());
                    // 채팅방 지우기 실패. 현재 서버 부하가 크니 잠시 후 다시 시도해 주시기 바랍니다.
                    if(response.getCode() == 407) {
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed_in_server_busy);
                    }
                    else {
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed);
                    }
                    return;
                }

                // When requested, status message 932 is sent before the room's local data is
                // removed.
                if (isRequested) {
                    SCFManager.getInstance(mActivity).sendStatusMessage(true, 932, sid, null, null, null);
                }

                // Local removal uses the server's response time, and notifyRefreshed then
                // announces the change for this room.
                CRoomManager.getInstance(mContext).deleteRoomAndAll(sid, response.getResponseTime(), false, TAG);
                CRoomManager.getInstance(mContext).notifyRefreshed(sid, true, "deleteRoom");
            }
        });
    }

    /**
     * Both menu items open the same picker with request code 10012. Whether the result is a group
     * or a one-to-one room is decided later by how many members come back.
     */
    private void showRoomCreateMenuPopup(View anchor, String f) {
        Log.d(TAG, "showRoomCreateMenuPopup() - f: "+f+ ", view: "+anchor);

        final PopupMenu menu = new PopupMenu(mContext.getApplicationContext(), anchor);
        menu.getMenuInflater().inflate(R.menu.chat_room_create_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.id_group_chat_room: {
                        //그룹방인 경우
                        Intent intent = PTTIntent.getMemberPickerIntent(mContext, -1,
                                10012,
                                -1, mActivity.getString(R.string.friend_picker_title_friend_choice), null, -1);
                        mActivity.startActivityForResult(intent, 10012);

                        return true;
                    }
                    case R.id.id_normal_chat_room:
                        //1:1방인 경우
                        Intent intent = PTTIntent.getMemberPickerIntent(mContext,
                                -1,
                                10012,
                                -1, mActivity.getString(R.string.friend_picker_title_friend_choice), null, -1);
                        mActivity.startActivityForResult(intent, 10012);

                        return true;
                    default:
                        break;
                }
                // Returns false for any item id not handled above.
                return false;
            }
        });

        menu.show();
    }

    /**
     * Three-button popup that back or outside touch can close. The positive listener deletes with
     * isRequested false, and the natural listener deletes with true, which also sends status
     * message 932.
     */
    private void showDeletePopup(final long sid) {
        final CommonPopup popup = new CommonPopup(mContext
                , mActivity.getString(R.string.chat_exit)
                , mActivity.getString(R.string.chat_exit_confirm), null, 3
                , null
                , mActivity.getString(R.string.common_button_cancel)
                , mActivity.getString(R.string.chatting_remove_room_to_me)
                , mActivity.getString(R.string.chatting_remove_room_to_all));
        popup.setCancelable(true);
        popup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onNagativeClick() {
                popup.dismiss();
            }

            @Override
            public void onPositiveClick() {
                popup.dismiss();

                deleteRoom(sid, false, "onSelected");
            }
        });
        popup.setNaturalListener(new CommonPopup.IPopupNaturalListener() {
            @Override
            public void onNaturalClick() {
                popup.dismiss();

                deleteRoom(sid, true, "onSelected");
            }
        });
        popup.show();
    }
}
