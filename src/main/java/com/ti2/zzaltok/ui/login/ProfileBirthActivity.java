/*
 * Collects an optional birthday and a required e-mail address, then opens ProfileZzaltokActivity
 * with both. onCreate clears the stored birthday and e-mail in PTTSettings before wiring the
 * views, so each visit starts blank. The birthday button opens BirthdaySelectPopup with request
 * code 50001, and onActivityResult redraws the button from the stored birthday when that popup
 * returns OK. The confirm button stays disabled until the e-mail text matches the address pattern;
 * pressing it stores the e-mail and calls goToNextStep, which reads both values back from
 * PTTSettings.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.popup.BirthdaySelectPopup;

import java.util.Locale;

public class ProfileBirthActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ProfileBirthActivity.class.getSimpleName();
    private EditText mInputEmail;
    private TextView tvSkip, mErrorMsg;
    private Button bt_select_birth, btLoginConfirm;
    private Activity mActivity;
    private Context mContext;


    private boolean checkEmail() {
        // The text is trimmed before matching. matches() accepts only text that is a full
        // address.
        String email = mInputEmail.getText().toString().trim();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        return false;
    }

    private void initComponent() {
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        // The skip view starts hidden but keeps its click handler; when used it clears the
        // birthday and moves on.
        tvSkip.setVisibility(View.GONE);
        tvSkip.setOnClickListener(this);

        bt_select_birth = (Button) findViewById(R.id.bt_select_birth);
        bt_select_birth.setOnClickListener(this);

        btLoginConfirm = (Button) findViewById(R.id.bt_login_confirm);
        // Stays disabled until afterTextChanged sees a valid address.
        btLoginConfirm.setEnabled(false);
        btLoginConfirm.setOnClickListener(this);

        mErrorMsg = (TextView) findViewById(R.id.tv_input_email_error);
        mErrorMsg.setVisibility(View.GONE);

        mInputEmail = (EditText) findViewById(R.id.et_input_email);
        mInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the error shows as soon as the text stops matching,
                // including when it is erased, and the button's state follows it.
                if (checkEmail() == true) {
                    mErrorMsg.setVisibility(View.GONE);
                    btLoginConfirm.setEnabled(true);
                } else {
                    mErrorMsg.setVisibility(View.VISIBLE);
                    btLoginConfirm.setEnabled(false);
                }
            }
        });

    }

    private void initSetBirthday() {
        Log.d(TAG, "initSetBirthday");
        Intent intent = new Intent(mActivity,
                BirthdaySelectPopup.class);
        // The stored birthday is passed as the popup's starting value; request code 50001 must
        // match the one checked in onActivityResult.
        intent.putExtra("birthday_value", PTTSettings.getInstance(mContext).getBirthday());
        intent.putExtra("which_activity", TAG);
        mActivity.startActivityForResult(intent, 50001);
    }

    private void updateView() {

        // Read back from PTTSettings rather than the result intent, so the button shows whatever
        // is stored once the popup returns.
        String birthday = PTTSettings.getInstance(mContext).getBirthday();

        Log.d(TAG, "updateView/birthday - " + birthday);
        if (!TextUtils.isEmpty(birthday)) {
            if (birthday.contains("-")) {
                // A dashed value needs at least three parts or the index 2 lookup throws;
                // "1990-05-17" becomes 1990/05/17 outside a Korean default locale, or the parts
                // joined with the escaped unit characters in one.
                String mYear = birthday.split("-")[0];
                String mMonth = birthday.split("-")[1];
                String mDay = birthday.split("-")[2];

                String birthdayUnit;
                if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
                    birthdayUnit = mYear + "\ub144 " + mMonth + "\uc6d4 " + mDay + "\uc77c";
                } else {
                    birthdayUnit = mYear + "/" + mMonth + "/" + mDay;
                }
                Utils.setText(bt_select_birth, birthdayUnit);
            }
            else
                Utils.setText(bt_select_birth, Utils.birthDayFormat(PTTSettings.getInstance(mContext).getBirthday()));
        } else {
            // An empty birthday shows the missing-birthday string, which is also the state right
            // after onCreate clears it.
            Utils.setText(bt_select_birth, getString(R.string.settings_birthday_missing));
        }
    }

    public void goToNextStep() {
        Log.d(TAG, "goToNextStep");

        Intent intent = new Intent();
        intent.setClass(mContext, ProfileZzaltokActivity.class);
        // Both extras are read from PTTSettings at this moment; after skip the e-mail is the value
        // onCreate stored, as nothing else in this activity sets it.
        intent.putExtra("key_profile_mode", 1001);
        intent.putExtra("key_birth_data", PTTSettings.getInstance(mContext).getBirthday());
        intent.putExtra("key_email_data", PTTSettings.getInstance(mContext).getEmail());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        com.ti2.mvp.proto.common.Log.e(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode + ", " + intent);
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 50001) {

            // A cancelled or failed popup leaves the button text unchanged.
            if (resultCode != Activity.RESULT_OK) {
                com.ti2.mvp.proto.common.Log.e(TAG, "resultCode != RESULT_OK");
            } else {
                updateView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skip clears the birthday so a date picked earlier is not passed on.
                PTTSettings.getInstance(mContext).setBirthday("");
                goToNextStep();
                break;
            case R.id.bt_select_birth:
                initSetBirthday();
                break;
            case R.id.bt_login_confirm:
                Log.d(TAG, "onClick - " + PTTSettings.getInstance(mContext).getBirthday() + ", " + PTTSettings.getInstance(mContext).getEmail());
                // The e-mail is stored trimmed, as checkEmail matched it, before goToNextStep
                // reads it.
                PTTSettings.getInstance(mContext).setEmail(mInputEmail.getText().toString().trim());

                goToNextStep();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_birth);
        mActivity = this;
        mContext = this;
        // Clearing both stored values first means an earlier run's birthday or e-mail never
        // carries into this screen.
        PTTSettings.getInstance(this).setBirthday("");
        PTTSettings.getInstance(mContext).setEmail("");
        initComponent();
    }
}
