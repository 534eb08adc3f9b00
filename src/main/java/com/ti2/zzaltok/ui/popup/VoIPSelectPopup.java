/*
 * A list popup activity that offers two call types, audio and video, and returns the chosen one to
 * its caller as an activity result. onCreate sets the text of the inherited title view and hides
 * the cancel button. initListView then fills the inherited list view with two menu items through
 * the inner adapter. A tap builds a result intent carrying the chosen item's id and a member id
 * taken from the launching intent, then finishes.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.util.ArrayList;
import java.util.List;

public class VoIPSelectPopup extends CommonListPopoupActicity implements AdapterView.OnItemClickListener {

    private final String TAG = VoIPSelectPopup.class.getSimpleName();

    /**
     * Item ids returned in the result's position extra. They are distinct from the list indices,
     * which are 0 and 1.
     */
    public static final int SELECT_VOIP_AUDIO = 301;
    public static final int SELECT_VOIP_VIDEO = 302;

    private ArrayList<DialogSelectMenuItem> mMenuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            Log.e(TAG, "onCreate. intent is null");
            finish();
            return;
        }

        mTitleView.setText(getResources().getString(R.string.voipcall_type_select_popup_title));
        setCancelBtnVisibility(false);

        initListView();
    }

    private void initListView() {
        Log.d(TAG, "initListView E");
        mMenuItems = new ArrayList<>();
        // The order here fixes the list order: audio at index 0, video at index 1.
        mMenuItems.add(new DialogSelectMenuItem(SELECT_VOIP_AUDIO, getResources().getString(R.string.voipcall_audio_type), R.drawable.ic_floating_general_msg));
        mMenuItems.add(new DialogSelectMenuItem(SELECT_VOIP_VIDEO, getResources().getString(R.string.voipcall_video_type), R.drawable.ic_floating_hide_msg));

        SelectDialogMenuAdapter adapter = new SelectDialogMenuAdapter(mContext, mMenuItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // Copies member_iuid from the launching intent as a boxed Long, falling back to -10000
        // when the extra is missing.
        i.putExtra("member_iuid", Long.valueOf(getIntent().getLongExtra("member_iuid", -10000)));
        // The extra named position holds the item id, not the row index, so tapping the second row
        // returns 302, not 1.
        i.putExtra("position", mMenuItems.get(position).getItemId());
        setResult(RESULT_OK, i);
        finish();
        Log.d(TAG, "onItemClick. position : " + position + ", id : " + id);
    }

    /**
     * Row model holding the id returned on selection, the label text and a drawable resource id
     * for the icon.
     */
    public class DialogSelectMenuItem {
        private int mItemId;
        private String mItemStr;
        private int mIconId;

        public DialogSelectMenuItem(int itemId, String itemStr, int resId) {
            mItemId = itemId;
            mItemStr = itemStr;
            mIconId = resId;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getItemId() {
            return mItemId;
        }

        public String getItemName() {
            return mItemStr;
        }
    }

    public class SelectDialogMenuAdapter extends ArrayAdapter<DialogSelectMenuItem> {
        private List<DialogSelectMenuItem> menuItems;

        public SelectDialogMenuAdapter(Context context, List<DialogSelectMenuItem> list) {
            // No list is handed to the base class, so getCount and getView are overridden to read
            // menuItems instead.
            super(context, R.layout.common_list_dialog_icon_item);
            menuItems = list;
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when one is offered and inflates a new one otherwise; the text
            // and icon are rebound either way.
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                view = vi.inflate(R.layout.common_list_dialog_icon_item, parent, false);
            } else {
                view = convertView;
            }

            DialogSelectMenuItem item = menuItems.get(position);
            String itemStr = item.getItemName();

            TextView text = (TextView) view.findViewById(R.id.dialog_item_tv);
            text.setText(itemStr);

            ImageView icon = (ImageView) view.findViewById(R.id.dialog_item_iv);
            icon.setImageResource(item.getIconId());
            return view;
        }
    }

    /**
     * On API level 26 exactly, orientation requests are dropped; on every other level they pass
     * through to the base class.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
