/*
 * Shows the account settings screen: the local number in international form, the stored birthday
 * and e-mail, and a withdraw action. The birthday and e-mail rows open a picker and an input
 * screen for a result. Both onActivityResult on RESULT_OK and onResume re-read PTTSettings through
 * updateView, so the screen mirrors stored values instead of keeping its own copies. Withdrawal
 * runs from a confirm popup to ProvisionManager.withdraw; on a 200 reply the activity calls
 * finishAffinity at once and posts an app reset and stop 500 ms later on the main looper.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.BirthdaySelectPopup;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.Locale;

/**
 * Setting Account 화면 관리 클래스
 */
public class SettingAccountActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public final static String TAG = SettingAccountActivity.class.getSimpleName();

    /**
     * Both point at this activity once onCreate runs; helpers and the static getActivityContext
     * read them, so they are null before onCreate.
     */
    private Activity mActivity;
    private Context mContext;

    private View ll_phone_no;
    private TextView tv_phone_no;
    private View ll_birthday;
    private TextView tv_birthday_desc;
    private View ll_email;
    private TextView tv_email_desc;
    private View tv_withdraw;

    private BaseTitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_setting_account);

        mActivity = this;
        mContext = this;

        // initView sets the phone number only here, because updateView refreshes just the birthday
        // and e-mail.
        initTitleBar();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads birthday and e-mail each time the screen returns to the front, which picks up
        // changes saved by other screens.
        updateView();
    }


    /**
     * Only the back icon is made visible, and its click finishes this activity; other title-bar
     * ids are logged and ignored.
     */
    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_account));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    finish();
                }
            }

        });
    }

    private void initView() {
        ll_phone_no = findViewById(R.id.ll_phone_no);
        tv_phone_no = findViewById(R.id.tv_phone_no);

        ll_birthday = findViewById(R.id.ll_birthday);
        tv_birthday_desc = findViewById(R.id.tv_birthday_desc);

        ll_email = findViewById(R.id.ll_email);
        tv_email_desc = findViewById(R.id.tv_email_desc);

        tv_withdraw = findViewById(R.id.tv_withdraw);

        // The phone row gets no listener; only the e-mail, birthday and withdraw views route to
        // onClick.
        Utils.setOnClickListener(ll_email, this);
        Utils.setOnClickListener(ll_birthday, this);
        Utils.setOnClickListener(tv_withdraw, this);

        // The E.164 number kept in settings is converted to international display form by
        // PhoneNumberManager.
        String phoneno = PhoneNumberManager.getInstance(mContext).getInternationalNumber(PTTSettings.getInstance(mContext).getLocalE164());
        Utils.setText(tv_phone_no, phoneno);

        Utils.goToEngineerMode(tv_phone_no, mContext, this);
    }


    /**
     * f is only logged; the Intent carries no extras.
     */
    public static void start(Activity activity, String f) {
        Log.d(TAG, "startSettingAccount() - f: " + f);
        Intent it = new Intent(activity, SettingAccountActivity.class);
        activity.startActivity(it);
    }

    private void showWithdrawPopup() {
        // Cancel does nothing, and only the confirm button calls doWithdraw, so the server request
        // is sent only after the user confirms.
        CommonPopup commonMsgPopup = new CommonPopup(SettingAccountActivity.this, null, getString(R.string.settings_withdraw_popup_desc_01), 2,
                getString(R.string.common_button_cancel), getString(R.string.common_button_confirm));
        commonMsgPopup.setRequiredStr(getString(R.string.settings_withdraw_popup_desc_02));
        commonMsgPopup.setListener(new CommonPopup.IPopupMsgListener() {
            @Override
            public void onPositiveClick() {
                doWithdraw();
            }

            @Override
            public void onNagativeClick() {

            }
        });

        commonMsgPopup.show();
    }

    /**
     * 회원 탈퇴(계정 삭제) 동작 수행
     */
    private void doWithdraw() {
        ProvisionManager.getInstance(mContext).withdraw(new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // The reply can arrive after this activity is gone; returning here keeps toasts
                // and finishing off a destroyed screen.
                if (isDESTROYED()) {
                    return;
                }
                // There are two failure paths. A request that did not complete (isEOK false) shows
                // the reason text mapped by PTTUtil.reason2String. A completed request with any
                // status other than 200 shows a generic server-failed toast.
                if (response.isEOK() == false) {
                    PopupManager.getInstance(getActivityContext(SettingAccountActivity.this)).showToast(PTTUtil.reason2String(response.getHttpReason()));
                } else {
                    if (response.getCode() != 200) {
                        PopupManager.getInstance(getActivityContext(SettingAccountActivity.this)).showToast(R.string.loading_text_server_failed);
                    } else {
                        // 앱 초기화 및 종료는 잠시 후에 수행한다.
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PTTUtil.resetApp(getActivityContext(SettingAccountActivity.this), true);
                                PTTUtil.stopApp(SettingAccountActivity.this, true);
                            }
                        }, 500);
                        // finishAffinity closes this task's activities right away, while the
                        // posted runnable resets and stops the app 500 ms later. The Handler is
                        // bound to the main looper, so the runnable still runs after this activity
                        // has finished.
                        finishAffinity();
                    }
                }
            }
        });
    }

    /**
     * Static accessors expose mContext and doWithdraw to callers outside the class; mContext is
     * set only once onCreate has run.
     */
    public static Context getActivityContext(SettingAccountActivity activity) {
        return activity.mContext;
    }

    public static void startWithdraw(SettingAccountActivity activity) {
        activity.doWithdraw();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode + ", " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // 50001 is the request code initSetBirthday uses for the birthday picker, and 111 the code
        // onClick uses for the e-mail screen. Both only refresh the view on RESULT_OK; other
        // request codes are ignored.
        if (requestCode == 50001) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "resultCode != RESULT_OK");
                return;
            } else {
                updateView();
            }
        } else if (requestCode == 111) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "resultCode != RESULT_OK");
                return;
            } else {
                updateView();
            }
        }
    }

    private void initSetBirthday() {
        Log.d(TAG, "initSetBirthday");
        Intent intent = new Intent(mActivity, BirthdaySelectPopup.class);
        // The picker is started from mActivity with request code 50001, which onActivityResult
        // matches to refresh the birthday text.
        intent.putExtra("birthday_value", PTTSettings.getInstance(mContext).getBirthday());
        intent.putExtra("which_activity", TAG);
        mActivity.startActivityForResult(intent, 50001);
    }

    private void updateView() {
        String date = PTTSettings.getInstance(mContext).getBirthday();
        Log.d(TAG, "updateView/birthday - " + date);
        if (!TextUtils.isEmpty(date)) {
            // Dashed values are shown as month and day only. For "1990-03-15" the split gives
            // "1990", "03", "15", so a Korean default locale shows "03월 15일" and any other shows
            // "03/15". Values without a dash go through Utils.birthDayFormat instead.
            if (date.contains("-")) {
                String month = date.split("-")[1];
                String day = date.split("-")[2];
                String monthday;
                // equals matches only a default locale of exactly "ko" or "ko_KR"; any other
                // Korean variant gets the slash form.
                if (!Locale.getDefault().equals(Locale.KOREAN) && !Locale.getDefault().equals(Locale.KOREA)) {
                    monthday = month + "/" + day;
                } else {
                    monthday = month + "월 " + day + "일";
                }
                Utils.setText(tv_birthday_desc, monthday);
            } else {
                Utils.setText(tv_birthday_desc, Utils.birthDayFormat(PTTSettings.getInstance(mContext).getBirthday()));
            }
        } else {
            // A null or empty birthday shows the missing-birthday text.
            Utils.setText(tv_birthday_desc, getString(R.string.settings_birthday_missing));
        }


        String lastEmail = PTTSettings.getInstance(mContext).getEmail();

        // With no stored e-mail, the row shows the e-mail title string as a placeholder.
        if (!TextUtils.isEmpty(lastEmail)) {
            Utils.setText(tv_email_desc, lastEmail);
        } else
            Utils.setText(tv_email_desc, getString(R.string.activity_profile_email_title));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id does nothing.
        int id = v.getId();
        if (id == R.id.ll_email) {
            startActivityForResult(new Intent(SettingAccountActivity.this, SettingInputEmailActivity.class), 111);
        } else if (id == R.id.ll_birthday) {
            initSetBirthday();
        } else if (id == R.id.tv_withdraw) {
            showWithdrawPopup();
        }
    }
}
