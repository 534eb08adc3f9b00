/*
 * Drives the SMS verification screen: onCreate wires the views, starts listening for the code SMS,
 * then requests the first code. The view model owns the countdown (showCount, authFail) and the
 * authinfo call, and its LiveData feed the timer text, disable confirming on expiry and deliver
 * the final authinfo response. Confirming sends the typed code through ProvisionManager. Only an
 * OK response with status 200 stops the timer, clears the first-time flag and calls doAuthInfo,
 * whose answer arrives through responseAuthLiveData and picks the next screen. The receiver
 * registered in listenForSms is unregistered in onDestroy, where the countdown is also stopped.
 */
package com.ti2.zzaltok.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.sms.SMSReceiver;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.scs.ScsSmsAuthReq;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

/**
 * SMS code step of the registration. An auth code is requested for the E.164 number in extra
 * key_of_my_number and must be entered within three minutes (tv_retry asks for a new one). A
 * code the server accepts ends the first-time flow; authinfo then tells a member (profile screen,
 * mode 1002, or birth screen for a new profile) from a new user (birth screen).
 */
public class PhoneNumberAuthResultActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private static final String TAG = PhoneNumberAuthResultActivity.class.getSimpleName();
    /**
     * Code lifetime in milliseconds: 180 × 1000 = 180000, i.e. three minutes, passed to
     * startCountDownTimer with a 1000 ms tick.
     */
    private static final int AUTH_TIME = 180 * 1000;

    private Context mContext;
    private PhoneNumberAuthResultViewModel mViewModel;
    private String mMyNumber;

    private EditText et_my_auth_number;
    private TextView tv_count;
    private Button bt_send_confirm_number;
    private SMSReceiver mSmsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_auth_result);
        mContext = this;
        // May be null if the extra is absent; requestCode guards the country lookup against that.
        mMyNumber = getIntent().getStringExtra("key_of_my_number");
        mViewModel = new ViewModelProvider(this).get(PhoneNumberAuthResultViewModel.class);

        et_my_auth_number = findViewById(R.id.et_my_auth_number);
        tv_count = findViewById(R.id.tv_count);
        bt_send_confirm_number = findViewById(R.id.bt_send_confirm_number);
        // Starts disabled because the field is empty; the watcher below enables it once text is
        // typed.
        bt_send_confirm_number.setEnabled(false);
        for (int id : new int[]{R.id.bt_send_confirm_number, R.id.tv_retry, R.id.tv_change_phone_number, R.id.iv_auth_cancel}) {
            Utils.setOnClickListener(findViewById(id), this);
        }
        et_my_auth_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only while the field is non-empty and the code has not expired;
                // Boolean.TRUE.equals treats a still-unset authFail as not failed.
                bt_send_confirm_number.setEnabled(s.length() > 0 && !Boolean.TRUE.equals(mViewModel.authFail.getValue()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Observers are attached before the first request so the timer text and expiry show from
        // the first tick.
        initObserve();
        listenForSms();
        // The retriever is started before the code is requested so the SMS sent in reply is not
        // missed.
        requestCode("onCreate");
    }

    /**
     * The code SMS, as the SMS Retriever hands it over, fills the code field (its first run of 4 to
     * 8 digits); the user still confirms it.
     */
    private void listenForSms() {
        mSmsReceiver = new SMSReceiver();
        mSmsReceiver.setOTPListener(new SMSReceiver.OTPReceiveListener() {
            @Override
            public void onOTPReceived(String otp) {
                // Example: a body such as "code 482913" yields 482913; a longer digit run gives
                // only its first 8 digits, and a null message is matched as empty, so nothing is
                // filled.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4,8}").matcher(otp == null ? "" : otp);
                if (m.find()) {
                    // Setting the text fires the TextWatcher, which enables the confirm button
                    // unless the code has expired.
                    et_my_auth_number.setText(m.group());
                }
            }

            @Override
            public void onOTPTimeOut() {
                Log.d(TAG, "onOTPTimeOut");
            }

            @Override
            public void onOTPReceivedError(String error) {
                Log.e(TAG, "onOTPReceivedError - " + error);
            }
        });
        // Exported so Play services can deliver SMS_RETRIEVED_ACTION, but only from senders
        // holding the Play services SEND permission.
        ContextCompat.registerReceiver(this, mSmsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
        // A failure here is only logged; the user can still type the code by hand.
        try {
            SmsRetriever.getClient(this).startSmsRetriever();
        } catch (Exception e) {
            Log.e(TAG, "startSmsRetriever failed", e);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in listenForSms; the countdown is stopped together with it.
        unregisterReceiver(mSmsReceiver);
        mViewModel.stopCountDownTimer("onDestroy");
        super.onDestroy();
    }

    private void initObserve() {
        mViewModel.showCount.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_count.setText(s);
            }
        });

        // The code expired: only a new request (tv_retry) can go on.
        mViewModel.authFail.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean fail) {
                if (fail) {
                    bt_send_confirm_number.setEnabled(false);
                }
            }
        });

        mViewModel.responseAuthLiveData.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                Log.d(TAG, "responseAuthLiveData - " + response.toDisplay());
                // The response can arrive after the screen has gone; then nothing is stored or
                // started.
                if (isDESTROYED()) {
                    return;
                }
                // Transport failure: a toast, and the user stays here even though the code was
                // already accepted.
                if (!response.isEOK()) {
                    PopupManager.getInstance(mContext).showToast(R.string.toast_network_unstable);
                    return;
                }
                PTTSettings settings = PTTSettings.getInstance(mContext);
                // The birth screen is the default target; only the member branch may switch it.
                Intent intent = new Intent(mContext, ProfileBirthActivity.class);
                // 200 is a known member and 204 a new user; any other status shows a server error
                // and stays on this screen.
                switch (response.getCode()) {
                    case 200: {
                        // A member: the profile is kept as SplashActivity keeps it.
                        settings.setCheckMember(true);
                        JSAuthInfoRes res = (JSAuthInfoRes) response.getObject();
                        JSProfileValue profile = res.getProfile();
                        settings.setPicType(profile.getPicType());
                        settings.setDefaultImageNum(profile.getDefaultImg());
                        settings.setLocalName(profile.getNickName());
                        settings.setStatusMessage(profile.getStatusMessage());
                        settings.setProfilePhoto(profile.getImageUrl());
                        settings.setProfilePhotoThum(profile.getThumbUrl());
                        settings.setAuthKey(profile.getAuthKey());
                        // The list is optional; without it only the main profile fields above are
                        // stored.
                        if (res.getProfileList() != null) {
                            MyProfileManager.getInstance(mContext).insertProfile(res.getProfileList());
                        }
                        // A member with no new profile pending goes to the profile screen in mode
                        // 1002; otherwise the birth screen stays the target.
                        if (!settings.getSetNewProfile()) {
                            intent.setClass(mContext, ProfileZzaltokActivity.class);
                            intent.putExtra("key_profile_mode", 1002);
                        }
                        break;
                    }
                    case 204:
                        settings.setCheckMember(false);
                        break;
                    default:
                        PopupManager.getInstance(mContext).showToast(R.string.auth_sms_server_connection_error);
                        return;
                }
                // Clearing the task removes this and the earlier login screens, so Back cannot
                // return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asks the server to send a new code to mMyNumber and restarts the three-minute count.
     */
    private void requestCode(String f) {
        Log.d(TAG, "requestCode() - f: " + f + ", number: " + mMyNumber);
        // Expiry is reset first so confirming can be enabled again for the new code, and the old
        // code is cleared.
        mViewModel.authFail.setValue(false);
        et_my_auth_number.setText("");
        // Restarts the three-minute countdown with one-second ticks; f only tags the log.
        mViewModel.startCountDownTimer(AUTH_TIME, 1000, f);

        // The country is guessed from the digits without the plus sign, e.g. "+44…" is looked up
        // as "44…".
        String countryCode = PhoneNumberManager.getInstance(mContext)
                .guessCountryType(mMyNumber == null ? null : mMyNumber.replace("+", "")).getCountryCode();
        ProvisionManager.getInstance(mContext).smsCodeReq(ScsSmsAuthReq.AUTH, mMyNumber, countryCode, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "smsCodeReq - " + response.toDisplay());
                // A failed transport and a non-200 status show the same toast; the countdown keeps
                // running either way.
                if (!response.isEOK() || response.getCode() != 200) {
                    PopupManager.getInstance(mContext).showToast(R.string.auth_sms_server_connection_error);
                }
            }
        });
    }

    private void confirmCode(String code) {
        // Disabled while the request is in flight so the same code is not sent twice.
        bt_send_confirm_number.setEnabled(false);
        ProvisionManager.getInstance(mContext).smsCodeAuth(ScsSmsAuthReq.AUTH, mMyNumber, code, new ProvisionManager.Listener() {
            @Override
            public void onResponse(final HttpResponse response) {
                // The result is moved to the main thread before views are touched and LiveData
                // setValue is called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "smsCodeAuth - " + response.toDisplay());
                        if (response.isEOK() && response.getCode() == 200) {
                            mViewModel.stopCountDownTimer("smsCodeAuth");
                            // Marks the code as accepted for observers of the view model before
                            // authinfo is requested.
                            mViewModel.checkAuthComplete.setValue(true);
                            // The first-time flow counts as finished from here, even if authinfo
                            // later fails.
                            PTTSettings.getInstance(mContext).setFirstTime(false);
                            mViewModel.doAuthInfo();
                        } else {
                            PopupManager.getInstance(mContext).showToast(R.string.activity_phone_number_error);
                            // After a rejected code, confirming is allowed again unless the three
                            // minutes ran out meanwhile.
                            bt_send_confirm_number.setEnabled(!Boolean.TRUE.equals(mViewModel.authFail.getValue()));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_send_confirm_number) {
            // Surrounding spaces are trimmed before the code is sent.
            confirmCode(et_my_auth_number.getText().toString().trim());
        } else if (id == R.id.tv_retry) {
            requestCode("tv_retry");
        } else if (id == R.id.tv_change_phone_number || id == R.id.iv_auth_cancel) {
            // Changing the number and cancelling both just close this screen.
            finish();
        }
    }
}
