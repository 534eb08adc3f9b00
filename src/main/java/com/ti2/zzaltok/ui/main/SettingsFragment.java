/*
 * Shows the settings tab: the user's own profile card at the top, a list of rows that each open a
 * settings screen, an app version row and, when the engineer flag allows it, a shop row. The
 * constructor looks up every view and makes this fragment the click handler for all of them before
 * filling the profile card. The profile card is filled again whenever update or updateView(Intent)
 * receives its matching reason code. The version row acts only when a newer app version exists: it
 * posts a short-delayed popup that can send the user to the market page and close the host
 * activity.
 */
package com.ti2.zzaltok.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.chat.activity.SettingChattingActivity;
import com.ti2.zzaltok.ui.main.friend.activity.SettingFriendActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.FakeProgressPopup;
import com.ti2.zzaltok.ui.setting.SettingAccountActivity;
import com.ti2.zzaltok.ui.setting.SettingAlarmActivity;
import com.ti2.zzaltok.ui.setting.SettingAppLockActivity;
import com.ti2.zzaltok.ui.setting.SettingContentSecurityActivity;
import com.ti2.zzaltok.ui.setting.SettingInCallActivity;
import com.ti2.zzaltok.ui.setting.SettingNoticeActivity;
import com.ti2.zzaltok.ui.setting.SettingServiceCenterActivity;
import com.ti2.zzaltok.ui.zzalconshop.ZzalconShopActivity;

public class SettingsFragment extends BaseTabFragment implements View.OnClickListener {
    public final String TAG = SettingsFragment.class.getSimpleName();
    private View ll_chatting;
    private View ll_profile;
    private TextView tv_profile_name;
    private TextView tv_profile_phoneno;
    private ImageView iv_profile_image;

    private View ll_account;
    private View ll_contents_security;
    private View ll_app_lock;
    private View ll_alarm;
    private View ll_friend;

    private View ll_incall;
    private View ll_notice;
    private View ll_service_center;
    private View ll_app_version;
    private TextView tv_recent_version;
    private TextView tv_category_shop;
    private View ll_emo_shop;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; showUpdatePopup runs its dialog code through it.
     */
    private Handler mHandler = new Handler();

    /**
     * initView must run before updateView, because updateView writes into the text and image views
     * that initView looks up in mMyView, the view the base class provides for
     * R.layout.fragment_settings.
     */
    public SettingsFragment(Activity activity, LayoutInflater inflater, int id) {
        super(activity, inflater, R.layout.fragment_settings, id);
        initView(mMyView);
        updateView("SettingsFragment");
    }

    private void initView(View parent) {
        ll_profile = parent.findViewById(R.id.ll_profile);
        tv_profile_name = (TextView) parent.findViewById(R.id.tv_profile_name);
        tv_profile_phoneno = (TextView) parent.findViewById(R.id.tv_profile_phoneno);
        iv_profile_image = (ImageView) parent.findViewById(R.id.iv_profile_image);

        ll_account = parent.findViewById(R.id.ll_account);
        ll_contents_security = parent.findViewById(R.id.ll_contents_security);
        ll_app_lock = parent.findViewById(R.id.ll_app_lock);
        ll_alarm = parent.findViewById(R.id.ll_alarm);
        ll_friend = parent.findViewById(R.id.ll_friend);
        ll_chatting = parent.findViewById(R.id.ll_chatting);
        ll_incall = parent.findViewById(R.id.ll_incall);
        ll_notice = parent.findViewById(R.id.ll_notice);
        ll_service_center = parent.findViewById(R.id.ll_service_center);
        ll_app_version = parent.findViewById(R.id.ll_app_version);
        tv_recent_version = (TextView) parent.findViewById(R.id.tv_recent_version);

        tv_category_shop = (TextView) parent.findViewById(R.id.tv_category_shop);
        ll_emo_shop = parent.findViewById(R.id.ll_emo_shop);

        Utils.setOnClickListener(iv_profile_image, SettingsFragment.this);
        Utils.setOnClickListener(ll_account, SettingsFragment.this);
        Utils.setOnClickListener(ll_contents_security, SettingsFragment.this);
        Utils.setOnClickListener(ll_app_lock, SettingsFragment.this);
        Utils.setOnClickListener(ll_alarm, SettingsFragment.this);
        Utils.setOnClickListener(ll_friend, SettingsFragment.this);
        Utils.setOnClickListener(ll_chatting, SettingsFragment.this);
        Utils.setOnClickListener(ll_incall, SettingsFragment.this);
        Utils.setOnClickListener(ll_notice, SettingsFragment.this);
        Utils.setOnClickListener(ll_service_center, SettingsFragment.this);
        Utils.setOnClickListener(ll_app_version, SettingsFragment.this);
        Utils.setOnClickListener(ll_emo_shop, SettingsFragment.this);

        // When a newer version is known, the row reads the update string in blue and onClick acts
        // on it; otherwise it shows the installed version in grey and a click does nothing.
        if (AppUtils.hasNewAppVersion(mContext)) {

            Utils.setText(tv_recent_version, mContext.getResources().getString(R.string.update));
            Utils.setTextColor(tv_recent_version, mContext.getResources().getColor(R.color.color_4a8eff));
        } else {
            // Concatenating with the empty string turns whatever getAppVersion returns into text,
            // so a numeric value works here as well as a String.
            Utils.setText(tv_recent_version, "" + AppUtils.getAppVersion());
            Utils.setTextColor(tv_recent_version, mContext.getResources().getColor(R.color.color_7d7d7d));
        }

        // The shop header and the shop row are toggled together, so one is never shown without the
        // other; this is decided once at construction and updateView does not check it again.
        if (PTTEngineer.getInstance(mActivity).getZZalShop()) {
            tv_category_shop.setVisibility(View.VISIBLE);
            ll_emo_shop.setVisibility(View.VISIBLE);
        } else {
            tv_category_shop.setVisibility(View.GONE);
            ll_emo_shop.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the profile screen for the user's own contact in MY_PROFILE mode; the contact is read
     * at click time, so changes made elsewhere are picked up.
     */
    private void procProfileImage() {
        Log.d(TAG, "procProfileImage()");
        ContactObject cobj = ContactsManager.getInstance(mContext).getMyObject();
        PTTIntent.startProfileActivity(mActivity, cobj, FriendProfileActivity.MY_PROFILE);
    }

    /**
     * Shows the update dialog after delay milliseconds on mHandler's thread; onClick passes 100.
     * Both listeners given to the dialog open the market page.
     */
    private void showUpdatePopup(long delay){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showUpdateDialog(mActivity, false, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        try{
                            // The market address comes from Utils.getUrlInfo with the stored app
                            // market number; ACTION_VIEW lets the system pick an app for that URI,
                            // and the host activity is finished right after it is started.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Context mContext = SettingsFragment.this.mContext;

                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNagativeClick() {
                        Log.d(TAG, "showUpdatePopup/onNagativeClick");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Context mContext = SettingsFragment.this.mContext;

                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, delay);

    }

    private void test02() {
        new FakeProgressPopup(mContext).startFakeProgress(false, 5000, TAG);
    }

    /**
     * Fills the profile card from the user's own contact: circle photo through Glide, name, and
     * the local E.164 number rewritten by PhoneNumberManager into international format. The
     * argument f only goes to the log, to record what asked for the refresh.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);
        ContactObject cobj = ContactsManager.getInstance(mContext).getMyObject();

        GlideUtil.loadProfileCircle(mContext, iv_profile_image, cobj, TAG);
        Utils.setText(tv_profile_name, cobj.getUserName());

        String localPhoneNumber = PTTSettings.getInstance(mContext).getLocalE164();
        localPhoneNumber = PhoneNumberManager.getInstance(mContext).getInternationalNumber(localPhoneNumber);
        Utils.setText(tv_profile_phoneno, localPhoneNumber);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() - v: " + v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_profile_image:
                procProfileImage();
                break;
            case R.id.ll_account:
                SettingAccountActivity.start(mActivity, "ll_account");
                break;
            case R.id.ll_contents_security:
                SettingContentSecurityActivity.start(mActivity, "ll_contents_security");
                break;
            case R.id.ll_app_lock:
                SettingAppLockActivity.start(mActivity, "ll_app_lock");
                break;
            case R.id.ll_alarm:
                SettingAlarmActivity.start(mActivity, "ll_alarm");
                break;
            case R.id.ll_friend:
                SettingFriendActivity.start(mActivity, "ll_friend");
                break;
            case R.id.ll_chatting:
                SettingChattingActivity.start(mActivity, "ll_chatting");
                break;
            case R.id.ll_incall:
                SettingInCallActivity.start(mActivity, "ll_incall");
                break;
            case R.id.ll_notice:
                SettingNoticeActivity.start(mActivity, "ll_notice");
                break;
            case R.id.ll_service_center:
                SettingServiceCenterActivity.start(mActivity, "ll_service_center");
                break;
            case R.id.ll_app_version:

                // The version check is repeated at click time, so if no newer version is known now
                // the click does nothing, even if the label set at construction reads update.
                if (AppUtils.hasNewAppVersion(mContext)) {
                    showUpdatePopup(100);
                }
                break;
            case R.id.ll_emo_shop:
                // Started through the host activity with request code 101, so any result goes to
                // that activity's onActivityResult.
                Intent intent = new Intent(mContext, ZzalconShopActivity.class);
                mActivity.startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void update(int reason) {
        super.update(reason);
        switch (reason) {
            case 8001:
                Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_RESUMED");
                updateView("update/" + PTTDefine.TOUCH_REASON.valueOf(reason));
                break;
        }
    }

    @Override
    public void updateView(Intent i) {
        super.updateView(i);
        int r = i.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
        switch (r) {
            case 8056:
                Log.d(TAG, "PTTDefine.TOUCH_REASON." + PTTDefine.TOUCH_REASON.valueOf(r));
                updateView("update/" + PTTDefine.TOUCH_REASON.valueOf(r));
                break;
        }
    }

}
