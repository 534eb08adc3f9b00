/*
 * Shows the call history as a list. queryMyHistory supplies a cursor, and RecentCallAdapter binds
 * each row into a MyHistoryObject plus a resolved contact. updateView swaps in a fresh cursor and
 * switches between the list and an empty view. In edit mode rows show check buttons, and a row tap
 * toggles its id in a selection map shared with the caller, who is told through an optional
 * CheckChangedListener. Outside edit mode each row offers a call button, and the profile image
 * opens the friend profile in both modes.
 */
package com.ti2.zzaltok.ui.main;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MyHistoryObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.List;

public class RecentCallTabUI {
    private final String TAG = RecentCallTabUI.class.getSimpleName();
    private View mRoot = null;

    private Activity mActivity = null;
    private Context mContext = null;

    private LayoutInflater mInflater = null;

    /**
     * When true, rows show a check button and toggle selection on tap instead of showing the call
     * button. setEditMode changes it and then rebinds the list.
     */
    private boolean mEditMode = false;

    private ListView lv_recent_call;
    private View ll_empty;

    private RecentCallAdapter mAdapter;

    /**
     * Raw-typed map from history id to an empty string; the presence of a key is what marks a row
     * as selected. The instance belongs to the caller and is changed in place here.
     */
    private LongSparseArray mSelectedList;

    /**
     * Called after each selection toggle in edit mode, so the owner can react to the changed
     * selection.
     */
    public interface CheckChangedListener {
        void onCheckChanged();
    }

    private CheckChangedListener mListener;

    public RecentCallTabUI(Activity activity, View view, LongSparseArray selectedList, CheckChangedListener listener) {
        mActivity = activity;
        mContext = activity;

        mRoot = view;

        mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSelectedList = selectedList;

        mListener = listener;

        // initView reads mRoot, mContext and mInflater-dependent state, so every field must be
        // assigned before this call.
        initView();
    }

    private void initView() {
        lv_recent_call = (ListView) mRoot.findViewById(R.id.lv_recent_call);
        ll_empty = mRoot.findViewById(R.id.ll_empty);

        lv_recent_call.setItemsCanFocus(true);

        Cursor recentCallCursor = null;
        // Any exception while querying or building the adapter is printed and not rethrown.
        try {
            try {
                recentCallCursor = DatabaseManager.getInstance(mContext).queryMyHistory(true);
                mAdapter = new RecentCallAdapter(mContext, recentCallCursor);

                lv_recent_call.setAdapter(mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (recentCallCursor != null) recentCallCursor.close();
        }

        // updateView replaces the adapter's cursor with a fresh query, so the list and the empty
        // view are set up at once.
        updateView("initView");
    }

    /**
     * Each call adds one more empty footer below the list; mEditMode is only logged.
     */
    public void addFooter() {
        Log.d(TAG, "addFooter() - isEditMode : "+mEditMode);

        LayoutInflater inflater = this.mInflater;
        View emptyFooterView = inflater.inflate(R.layout.empty_footer, null);
        lv_recent_call.addFooterView(emptyFooterView);
    }

    public View getRootView() {
        return mRoot;
    }

    public void setEditMode(boolean editMode) {
        Log.d(TAG, "setEditMode() - editMode: "+editMode);

        mEditMode = editMode;

        updateView("setEditMode");
    }

    public void setSelectAll(boolean select) {
        Log.d(TAG, "setSelectAll() - selectAll: "+select);

        updateView("setSelectAll");
    }

    /**
     * Re-queries the history on every call; changeCursor closes the previous cursor, as
     * CursorAdapter does. With zero rows getCount is 0, so the list is hidden and ll_empty is
     * shown; with rows the reverse happens. f is only a log tag naming the caller.
     */
    public void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f + ", missedCallCount: " + DatabaseManager.getInstance(mContext).getMissedCallCount());

        mAdapter.changeCursor(DatabaseManager.getInstance(mContext).queryMyHistory(true));
        if(mAdapter.getCount() != 0 ) {
            mAdapter.notifyDataSetChanged();
            lv_recent_call.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        else {
            lv_recent_call.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * newView inflates list_item_recentcall, and bindView fills it from the row at the cursor's
     * current position.
     */
    public class RecentCallAdapter extends CursorAdapter {

        private String searchKey;
        private List<MyHistoryObject> data = null;

        public RecentCallAdapter(Context context, Cursor c) {
            super(context, c);
        }

        /**
         * Resolves the contact by iuid and also passes the name and number stored in the history
         * row.
         */
        private ContactObject getTargetMember(MyHistoryObject history) {
            return ContactsManager.getInstance(mActivity).getUCUser(
                    history.getTargetIuid(),
                    false,
                    true, history.getTargetName(), history.getTargetMdn());
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            DateUtil.d(TAG, "bindView() .......... enter");

            final View ll_data_area = view.findViewById(R.id.ll_data_area);
            ImageView iv_profile = (ImageView) view.findViewById(R.id.iv_profile);
            final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_call_state = (ImageView) view.findViewById(R.id.iv_call_state);
            TextView tv_datetime = (TextView) view.findViewById(R.id.tv_datetime);
            ImageView iv_makecall = (ImageView) view.findViewById(R.id.iv_makecall);
            Button bt_check = (Button) view.findViewById(R.id.bt_check);
            View vw_list_item_divider = view.findViewById(R.id.vw_list_item_divider);
            TextView tv_call_time = (TextView) view.findViewById(R.id.tv_call_time);

            // fetchMyHistory reads the row at the cursor's current position, so it has to run
            // inside bindView, where the adapter has already positioned the cursor.
            final MyHistoryObject history = DatabaseManager.getInstance(mActivity).fetchMyHistory(cursor);
            final ContactObject targetMember = getTargetMember(history);
            Log.d(TAG, "same company. history: " + history);
            Log.d(TAG, "same company. member: " + targetMember.toString());

            GlideUtil.loadProfileCircle(mActivity, iv_profile, targetMember, TAG);

            Utils.setText(tv_title, targetMember.getUserName(context));

            // A row counts as checked when its history id is a key in the shared map, whatever
            // value is stored.
            boolean selected = (mSelectedList.get(history.getHistoryId()) != null);
            Utils.setSelected(bt_check, selected);

            String datetime = Utils.callTime2FormatShort(mActivity, history.getStartTime());
            Utils.setText(tv_datetime, datetime);

            Utils.callState2ImageView(iv_call_state, history, true, TAG);

            // result 5: missed call, shown in red
            if (history.getResult() == 5) {

                Utils.setTextColor(tv_title, ContextCompat.getColor(mActivity, R.color.color_ff4b4b));

            } else {
                Utils.setTextColor(tv_title, ContextCompat.getColor(mActivity, R.color.color_292929));
            }

            if (history.isVideo()) {
                Utils.setImageResource(iv_makecall, R.drawable.action_btn_call_member_picker_video_selector);
            } else {
                Utils.setImageResource(iv_makecall, R.drawable.action_btn_call_member_picker_audio_selector);
            }

            // Both branches set the click listener on ll_data_area because row views are recycled.
            // Without the null in the else branch, a view bound in edit mode would keep its toggle
            // listener after edit mode ends.
            if (mEditMode) {

                Utils.setVisibility(bt_check, View.VISIBLE);
                Utils.setVisibility(iv_makecall, View.GONE);

                Utils.setOnClickListener(ll_data_area, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick(ll_data_area)");

                        // Toggles the row: an existing key is removed, and a missing one is added
                        // with an empty value. The owner is then told, and notifyDataSetChanged
                        // rebinds so the check button matches the map.
                        if (mSelectedList.get(history.getHistoryId()) != null) {
                            mSelectedList.remove(history.getHistoryId());
                        } else {
                            mSelectedList.put(history.getHistoryId(),"");
                        }
                        if (mListener != null) {
                            mListener.onCheckChanged();
                        }

                        notifyDataSetChanged();
                    }
                });
            } else {
                Utils.setVisibility(bt_check, View.GONE);
                Utils.setVisibility(iv_makecall, View.VISIBLE);
                ll_data_area.setOnClickListener(null);
            }

            // The call uses the room type stored with the history row, so redialling repeats the
            // same kind of room.
            Utils.setOnClickListener(iv_makecall, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSUser user = new JSUser(history.getTargetIuid(), history.getTargetName(), history.getTargetMdn());
                    CallManager.getInstance(mActivity).makeCall(
                            mActivity,
                            history.getRoomType(),
                            ContactsManager.getInstance(mActivity).getUCUser(user),
                            TAG);
                }
            });

            Utils.setOnClickListener(iv_profile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PTTIntent.startFriendProfile(mActivity, history.getTargetIuid(), TAG);
                }
            });

            DateUtil.d(TAG, "bindView() .......... leave");
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.list_item_recentcall, parent, false);

            return view;
        }
    }
}
