/*
 * Activity popup that reads a chat message from its launching intent as JSON, lists the actions
 * allowed for that message, and returns the chosen action to the caller. onCreate parses the extra
 * and then calls initListView. initListView builds mMenuItems from the message's numeric mime
 * type, sender and send status, and binds it through MenuAdapter. onItemClick reads the same list
 * by position, so adapter order and list order must stay identical. Copy-locked items are drawn
 * greyed with a lock icon, and tapping one leaves the popup open with no result.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;

import java.util.ArrayList;
import java.util.List;

public class ChatDataSelectPopup extends CommonListPopoupActicity
                                    implements AdapterView.OnItemClickListener {

    private final String TAG = ChatDataSelectPopup.class.getSimpleName();

    /**
     * These ids are what the caller receives in the "value" extra of the result intent;
     * MenuItem.id carries them from initListView to onItemClick.
     */
    public static final int SELECT_DOWNLOAD = 0;
    public static final int SELECT_COPY = 1;
    public static final int SELECT_DELETE_ALL = 2;
    public static final int SELECT_REPLY = 3;
    public static final int SELECT_SEND_TO_ME = 4;
    public static final int SELECT_FORWARD = 5;
    public static final int SELECT_SHARE = 6;

    /**
     * Filled once in initListView and shared with MenuAdapter by reference, so a row position in
     * the ListView is an index into this list.
     */
    private ArrayList<MenuItem> mMenuItems;

    /**
     * Set in onCreate before initListView, which reads it in every branch.
     */
    public ChatDataObject mChatData;



    private void initListView()
    {
        Log.d(TAG, "initListView E");
        this.mMenuItems = new ArrayList<MenuItem>();

        // Download is offered only for these four mime type codes, and it is locked whenever the
        // message is copy-locked.
        if(mChatData.getMimeType() == 4 ||
                mChatData.getMimeType() == 3 ||
                mChatData.getMimeType() == 9 ||
                mChatData.getMimeType() == 10
        ){
            mMenuItems.add(new MenuItem(SELECT_DOWNLOAD, mContext.getResources().getString(R.string.chatting_room_popup_menu_download), mChatData.isCopyLock()));
        }

        if(mChatData.getMimeType() == 1 || mChatData.getMimeType() == 14){
            mMenuItems.add(new MenuItem(SELECT_COPY, mContext.getResources().getString(R.string.chatting_room_popup_menu_copy), mChatData.isCopyLock()));
        }

        // Delete all is added for every message and is never locked, so the menu always has at
        // least one usable row.
        mMenuItems.add(new MenuItem(SELECT_DELETE_ALL, mContext.getResources().getString(R.string.chatting_room_popup_menu_delete_all), false));


        if(mChatData.getMimeType() == 1 ||
                mChatData.getMimeType() == 4 ||
                mChatData.getMimeType() == 3 ||
                mChatData.getMimeType() == 14 ||
                mChatData.getMimeType() == 9 ||
                mChatData.getMimeType() == 10 ||
                mChatData.getMimeType() == 6 ||
                mChatData.getMimeType() == 8){
            // A message counts as the local user's own when its sender equals the local id from
            // PTTSettings; own messages offer reply only when send status is 2, while others'
            // messages always offer it.
            if(mChatData.getSender() == PTTSettings.getInstance(mContext).getLocalId()){
                if(mChatData.getSendStatus() == 2){
                    mMenuItems.add(new MenuItem(SELECT_REPLY, mContext.getResources().getString(R.string.chatting_room_popup_menu_reply), false));
                }
            }else{
                mMenuItems.add(new MenuItem(SELECT_REPLY, mContext.getResources().getString(R.string.chatting_room_popup_menu_reply), false));
            }

        }

        // Send to me, forward and share are all gated on the same six mime type codes and all
        // inherit the message's copy lock.
        if(mChatData.getMimeType() == 1 ||
                mChatData.getMimeType() == 4 ||
                mChatData.getMimeType() == 3 ||
                mChatData.getMimeType() == 14 ||
                mChatData.getMimeType() == 9 ||
                mChatData.getMimeType() == 10){
            mMenuItems.add(new MenuItem(SELECT_SEND_TO_ME, mContext.getResources().getString(R.string.chatting_room_popup_menu_sendto_me), mChatData.isCopyLock()));
        }

        if(mChatData.getMimeType() == 1 ||
                mChatData.getMimeType() == 4 ||
                mChatData.getMimeType() == 3 ||
                mChatData.getMimeType() == 14 ||
                mChatData.getMimeType() == 9 ||
                mChatData.getMimeType() == 10){
            mMenuItems.add(new MenuItem(SELECT_FORWARD, mContext.getResources().getString(R.string.chatting_room_popup_menu_forward), mChatData.isCopyLock()));
        }

        if(mChatData.getMimeType() == 1 ||
                mChatData.getMimeType() == 4 ||
                mChatData.getMimeType() == 3 ||
                mChatData.getMimeType() == 14 ||
                mChatData.getMimeType() == 9 ||
                mChatData.getMimeType() == 10){
            mMenuItems.add(new MenuItem(SELECT_SHARE, mContext.getResources().getString(R.string.chatting_room_popup_menu_share), mChatData.isCopyLock()));
        }

        // The adapter keeps this same list instance, so items must not be added or removed after
        // this point without the adapter seeing the change.
        MenuAdapter menuAdapter = new MenuAdapter(mContext, mMenuItems);

        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(this);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent();

        // With no intent there is no message to read, so the popup closes before touching
        // mChatData.
        if(currentIntent == null)
        {
            Log.e(TAG, "onCreate. intent is null");
            finish();
        }
        else
        {
            String s = currentIntent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
            // The raw JSON string is not kept here; onItemClick re-reads it from the intent and
            // passes it back unchanged.
            mChatData = JSUtil.json2Object(s, ChatDataObject.class);

            mTitleView.setText(getResources().getString(R.string.chatting_room_popup_menu_work_select));

            // With cancel hidden, the popup closes through a selection or through the base class
            // finishing on pause.
            setCancelBtnVisibility(false);
            initListView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent selectIntent = new Intent();

        Intent currentIntent = getIntent();

        // Locked rows return before setResult and finish, so the click does nothing and the popup
        // stays on screen.
        if(mMenuItems.get(position).copyLock) {
            return;
        }
        int value = mMenuItems.get(position).id;
        selectIntent.putExtra("value", value);
        // The original JSON extra is echoed rather than re-serialising mChatData, so the caller
        // gets exactly the string it sent.
        selectIntent.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", currentIntent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"));

        // finish only schedules the close, so the log line below still runs.
        setResult(RESULT_OK, selectIntent);
        finish();



        Log.d(TAG, "onItemClick()) position: " + position + ", value: " + value);
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O){
            // orientation requests are ignored on API 26
        }else
            super.setRequestedOrientation(requestedOrientation);
    }
    /**
     * One menu row: a SELECT_ id, its label, and whether the row is locked.
     */
    public class MenuItem{
        public String s;
        public int id;
        public boolean copyLock;

        public MenuItem(int id, String s, boolean lock) {
            this.id = id;
            this.s = s;
            this.copyLock = lock;
        }
    }

    public class MenuAdapter extends ArrayAdapter<MenuItem>{
        private List<MenuItem> menuItems;

        public MenuAdapter(Context context, List<MenuItem> objects) {
            // The base ArrayAdapter is given no items, so getCount and getView read menuItems
            // directly; getView inflates its own row layout rather than the one passed here.
            super(context, R.layout.common_list_dialog_icon_item);
            menuItems = objects;
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep the colour and lock visibility of their previous item, so both
            // branches below must set both.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.common_list_dialog_item, parent, false);
            }
            MenuItem f = menuItems.get(position);

            TextView tvFolderName = (TextView) convertView.findViewById(R.id.dialog_item_tv);
            Utils.setText(tvFolderName, f.s);

            ImageView iv_lock = (ImageView) convertView.findViewById(R.id.iv_lock);
            if(f.copyLock){
                Utils.setTextColor(tvFolderName, ChatDataSelectPopup.this.mContext.getResources().getColor(R.color.color_808556cb));
                Utils.setVisibility(iv_lock, View.VISIBLE);
            }else{
                Utils.setTextColor(tvFolderName, ChatDataSelectPopup.this.mContext.getResources().getColor(R.color.color_8556cb));
                Utils.setVisibility(iv_lock, View.GONE);
            }
            return convertView;
        }
    }

}
