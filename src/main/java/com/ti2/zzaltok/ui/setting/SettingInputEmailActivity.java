/*
 * Lets the user type a new email address, checks it against Android's EMAIL_ADDRESS pattern and
 * submits it to the server. Every edit re-checks the trimmed text, showing or hiding the error
 * label and turning the save button on or off to match. Save sends the trimmed text through
 * ProvisionManager.changeEmail. Only an HTTP 200 response stores the address in PTTSettings and
 * finishes with RESULT_OK; any other code shows a toast and keeps the screen open for another try.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

public class SettingInputEmailActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = SettingInputEmailActivity.class.getSimpleName();

    public static final int REQCD_SELECT_RINGTONE   = 100;

    private Context mContext;

    private BaseTitleBar mTitleBar;

    private EditText mInputEmail;
    private Button mBtnSave;
    private TextView mErrorMsg;

    private void initTitleBar()
    {
        Log.d(TAG, "initTitleBar()");

        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);

        mTitleBar.setTitle(getString(R.string.activity_profile_email_title));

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
        mErrorMsg = findViewById(R.id.tv_input_email_error);

        mBtnSave = findViewById(R.id.bt_email_save);
        // Save starts disabled and is enabled only after an edit produces a valid address, so an
        // empty field can never be submitted.
        mBtnSave.setEnabled(false);
        mBtnSave.setOnClickListener(this);

        mInputEmail = (EditText) findViewById(R.id.et_input_email);
        mInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // input 전 호출
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // input 후 호출
            }

            // The only place validation runs; it toggles the error message and the save button
            // together so they always agree.
            @Override
            public void afterTextChanged(Editable s) {
                if (checkEmail()) {
                    mErrorMsg.setVisibility(View.GONE);
                    mBtnSave.setEnabled(true);
                } else {
                    mErrorMsg.setVisibility(View.VISIBLE);
                    mBtnSave.setEnabled(false);
                }
            }
        });
    }

    private boolean checkEmail(){
        String email = mInputEmail.getText().toString().trim();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    private void sendEmail(final String email) {
        Log.v(TAG, "### send Email : "+ email);

        ProvisionManager.getInstance(mContext).changeEmail(email, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "changeEmail/onResponse - " + response.getCode());

                // Any code other than 200 counts as a failure, including other 2xx codes such as
                // 201.
                if(response.getCode() != 200) {
                    Log.e(TAG, "error! - " + response.getCode());
                    PopupManager.getInstance(mContext).showToast("changeEmail/error");

                } else {
                    // The local copy is updated only after the server has accepted the change.
                    PTTSettings.getInstance(mContext).setEmail(email);
                    // The result reaches only a caller that used startActivityForResult; start()
                    // launches this screen with startActivity.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * f is only logged; nothing is passed to the new activity.
     */
    public static void start(Activity activity, String f) {
        Log.d(TAG, "SettingInCallActivity() - f: " + f);

        Intent intent = new Intent(activity, SettingInputEmailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.bt_email_save:
                // Trimmed the same way as in checkEmail, so the address sent is the one that
                // passed validation.
                String inputString = mInputEmail.getText().toString().trim();
                sendEmail(inputString);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_email);

        mContext = this;

        initTitleBar();
        initView();
    }
}
