/*
 * Shows the recent-call tab. The constructor inflates the layout through the base class and hands
 * a shared selection map to RecentCallTabUI, which draws the list. Clicks on the title-bar icons
 * and the floating button arrive in processClickEvent. The floating button starts a two-step flow:
 * a VoIP select popup whose result picks a room type, then a member picker whose result feeds
 * CallManager.makeCall, with both results routed by request code through onActivityResult. update
 * turns numeric actions into tab refreshes, and onResume and action 8003 release missed calls when
 * any exist.
 */
package com.ti2.zzaltok.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.popup.RecentCallMenuPopup;
import com.ti2.zzaltok.ui.popup.VoIPSelectPopup;
import com.ti2.zzaltok.ui.setting.SettingInCallActivity;

import java.util.ArrayList;

public class RecentCallFragment extends BaseTabFragment implements View.OnClickListener{
    private final String TAG = RecentCallFragment.class.getSimpleName();
    private RecentCallTabUI mTabUI;

    /**
     * Keys are history ids of checked rows. The same map object is passed into RecentCallTabUI, so
     * both classes share one selection state.
     */
    private LongSparseArray<String> mSelectedList;

    public RecentCallFragment(Activity activity, LayoutInflater inflater, int position) {
        super(activity, inflater, R.layout.fragment_recent_call, position);

        mSelectedList = new LongSparseArray<String>();

        // mSelectedList must already exist here, because RecentCallTabUI keeps the reference it is
        // given and reads it when binding rows.
        initView(mMyView);
    }

    /**
     * Does nothing when the database reports zero missed calls. Otherwise it does three things in
     * order: updates the missed-call flag with "I_UI_SELECTED", cancels the notification with id
     * 300000, and sends a UI touch event with action 8022.
     */
    private void checkAndReleaseMissedCall() {
        int missedCallCount = DatabaseManager.getInstance(mContext).getMissedCallCount();
        if(missedCallCount > 0) {
            Log.d(TAG, "checkAndReleaseMissedCall. missed call count is over 0");
            DatabaseManager.getInstance(mContext).updateMissedCallFlag("I_UI_SELECTED");
            NotiManager.getInstance(mContext).cancel(300000);
            PTTIntent.sendUITouchEvent(mContext, 8022, "I_UI_SELECTED");
        }
    }

    private void initView(View root) {
        Log.d(TAG, "initView()");

        // The listener is null, so this tab gets no check-change callbacks; RecentCallTabUI tests
        // for null before calling it.
        mTabUI = new RecentCallTabUI(mActivity, root.findViewById(R.id.ll_recent_call), mSelectedList, null);
    }

    /**
     * Handles the member-picker result for request 10012. Each id in the "selected_list" long
     * array is resolved into a contact, and the call is placed with the "room_type" extra, which
     * defaults to 12 when absent. A missing array gives an empty member list, and that list is
     * still passed to makeCall.
     */
    private void procREQCD_PICKER_MODE_CHECKED(int resultCode, Intent intent) {
        Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - resultCode : "+resultCode);

        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        if (intent == null) {
            Log.e(TAG, "procREQCD_PICKER_MODE_CHECKED() - intent is null");
            return;
        }

        ArrayList<ContactObject> memberList = new ArrayList<ContactObject>();

        long[] selectedList = intent.getLongArrayExtra("selected_list");
        if (selectedList!= null) {
            for (int i = 0; i < selectedList.length; i++) {
                memberList.add(ContactsManager.getInstance(mContext).getUCUser(selectedList[i], false, true));
            }
        }
        int roomType = intent.getIntExtra("room_type", 12);

        Log.d(TAG, "procREQCD_PICKER_MODE_CHECKED() - memberList size : "+memberList.size());

        CallManager.getInstance(mContext).makeCall(mActivity, roomType, memberList, 0L, TAG);
    }

    /**
     * Handles the VoIP select result for request 10023. A "position" extra of 301 maps to room
     * type 12; any other value, including the default 0, maps to 22. That room type goes to the
     * member picker, which is started for result with 10012 so its answer reaches
     * procREQCD_PICKER_MODE_CHECKED.
     */
    private void procREQCD_VOIP_SELECT_RESULT(int resultCode, Intent intent) {
        Log.d(TAG, "procREQCD_DIALOG_SELECT_RESULT() - resultCode : "+resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (intent == null) {
            Log.e(TAG, "procREQCD_VOIP_SELECT_RESULT() - intent is null");
            return;
        }

        int pos = intent.getIntExtra("position", 0);
        int roomType = (pos == 301) ? 12 : 22;

        Log.d(TAG, "procREQCD_VOIP_SELECT_RESULT() - pos : "+pos+", roomType : "+roomType);

        Intent friendPickerIntent = PTTIntent.getMemberPickerIntent(
                mContext,
                roomType,
                10012,
                -1L,
                mActivity.getString(R.string.friend_picker_title_friend_choice),
                null,
                -1);
        mActivity.startActivityForResult(friendPickerIntent, 10012);
    }

    /**
     * The view and f arguments only reach the log. Choosing edit opens RecentCallDeleteActivity
     * and choosing setup opens the in-call settings, the same targets as title-bar icons 3 and 4.
     */
    private void showOptionMenuPopup(View view, String f) {

        Log.d(TAG, "showOptionMenuPopup() - f: "+f);

        final RecentCallMenuPopup menuPopup = new RecentCallMenuPopup(mContext);

        menuPopup.setListener(new RecentCallMenuPopup.Listener() {

            @Override
            public void onSelected(int resId) {
                switch(resId) {
                    case R.id.ll_incall_menu_edit: {

                        Intent intent = new Intent(mContext, RecentCallDeleteActivity.class);

                        mActivity.startActivity(intent);
                    }
                    break;

                    case R.id.ll_incall_menu_setup:
                    {
                        SettingInCallActivity.start(mActivity, "id_incall_menu_setup");
                    }
                    break;
                }
            }
        });

        menuPopup.show();
    }

    private void showVoIPSelectPopup() {
        Log.d(TAG, "showVoIPSelectPopup()");

        // Started for result with request code 10023, which onActivityResult routes to
        // procREQCD_VOIP_SELECT_RESULT.
        Intent intent = new Intent(mActivity, VoIPSelectPopup.class);
        mActivity.startActivityForResult(intent, 10023);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult() - requestCode: "+requestCode+", resultCode: "+resultCode);
        IntentUtil.show(TAG, "onActivityResult", data);

        // Request codes other than 10023 and 10012 are ignored here after the base class has
        // handled them.
        if(requestCode == 10023) {
            procREQCD_VOIP_SELECT_RESULT(resultCode, data);
        }
        else if(requestCode == 10012) {
            procREQCD_PICKER_MODE_CHECKED(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        processClickEvent(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        ALog.debug(this, "onResume()");
        // Runs on each resume, so the missed-call flag and notification are reset whenever the
        // fragment comes back.
        checkAndReleaseMissedCall();
    }

    @Override
    public void processClickEvent(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.iv_right_menu_2:
                // Opens the member picker with room type -1 and request code 10015. It uses
                // startActivity, so no result comes back to onActivityResult.
                Intent friendMainIntent = PTTIntent.getMemberPickerIntent(
                        mContext,
                        -1,
                        10015,
                        -1L,
                        mActivity.getString(R.string.chatting_bottom_menu_contact),
                        null,
                        -1);
                mActivity.startActivity(friendMainIntent);
                break;

            case R.id.iv_right_menu_3: {
                Intent intent = new Intent(mContext, RecentCallDeleteActivity.class);
                mActivity.startActivity(intent);
            }
            break;

            case R.id.iv_right_menu_4: {
                SettingInCallActivity.start(mActivity, "iv_right_menu_4");
            }
            break;

            case R.id.dialog_floating: {
                showVoIPSelectPopup();
            }
            break;

        }
    }

    @Override
    public void update(int action) {
        super.update(action);
        // Each action maps to a tag string for updateView, which re-queries the history in every
        // case; only 8003 also releases missed calls. Actions not listed get nothing beyond the
        // base class handling.
        switch (action) {
            case 8022: {
                mTabUI.updateView("I_UI_NEW_CALL");
            }
            break;

            case 8001: {
                mTabUI.updateView("I_UI_RESUMED");
            }
            break;

            case 8002: {
                mTabUI.updateView("I_UI_SELECTED");
            }
            break;

            case 8003: {
                mTabUI.updateView("I_UI_SELECTED_BY_USER");
                checkAndReleaseMissedCall();
            }
            break;
        }
    }
}
