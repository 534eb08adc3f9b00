/*
 * Collects the user's country and phone number and keeps both in PhoneNumberAuthViewModel's
 * LiveData, which observers copy back into the views. The view model delivers the country list; a
 * default country is picked from PhoneNumberManager's region code, and the bottom sheet can
 * replace it. On confirm the view model validates the number. A valid result sets the chosen
 * country's region, converts the number to E.164, and opens PhoneNumberAuthResultActivity, and an
 * OK answer from it closes this screen. A Google hint credential result can also prefill the
 * number.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.credentials.Credential;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.CountryObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public class PhoneNumberAuthActivity extends BaseAppCompatActivity implements
        View.OnClickListener {

    private static final String TAG = PhoneNumberAuthActivity.class.getSimpleName();

    // 구글 HINT 발신번호 가져올때.
    public static final int RESOLVE_HINT = 10102;

    private Activity mActivity;
    private Context mContext;
    private Handler mHandler;
    private PhoneNumberManager mPNManager;
    /**
     * Entries from the view model's country list are appended here and never cleared; it serves as
     * the default-country fallback and as the bottom sheet's contents.
     */
    private ArrayList<CountryObject> mCountryListAll;
    private PhoneNumberAuthViewModel mViewModel;


    // UI COMP
    private TextView tv_title_phone_auth, tv_explain_phone_auth_detail, tv_my_country_number;
    private LinearLayout ll_container;
    private ConstraintLayout ct_country_number_container;
    private ImageView iv_my_country;
    private EditText et_my_number;
    private Button bt_send_confirm_number;
    // 국가 바텀 다이얼로그
    private CountryBottomDialog mCountryBottomDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_auth);
        mActivity = this;
        mContext = this;
        mPNManager = PhoneNumberManager.getInstance(mContext);
        mHandler = new Handler();
        mCountryListAll = new ArrayList<>();
        // Scoped to this activity, so the same view model survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(PhoneNumberAuthViewModel.class);

        initComponent();
        // Runs after initComponent, because the observers write into the views it looks up.
        InitObserve();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        if (mCountryBottomDialog != null) {
            mCountryBottomDialog.dismiss();
        }
    }

    private void initComponent() {

        tv_title_phone_auth = findViewById(R.id.tv_title_phone_auth);
        tv_explain_phone_auth_detail = findViewById(R.id.tv_explain_phone_auth_detail);
        ll_container = findViewById(R.id.ll_container);
        ct_country_number_container = findViewById(R.id.ct_country_number_container);
        tv_my_country_number = findViewById(R.id.tv_my_country_number);
        tv_my_country_number.setOnClickListener(this);
        iv_my_country = findViewById(R.id.iv_my_country);
        iv_my_country.setOnClickListener(this);
        et_my_number = findViewById(R.id.et_my_number);
        bt_send_confirm_number = findViewById(R.id.bt_send_confirm_number);
        bt_send_confirm_number.setOnClickListener(this);


        et_my_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_my_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                /** 전화번호(editText) 상태에 따라서, 리스너 달기. **/
                Log.d(TAG, "onTextChanged - "+s);

                // Each edit goes to the view model, which echoes it back through getMyPhoneNumber;
                // that observer ignores text equal to the field, so the echo ends there.
                mViewModel.setMyNumber(s+"");

                // Fewer than 4 characters keeps confirm disabled: "123" leaves it off, "1234"
                // turns it on.
                if (s.length() < 4) {
                    bt_send_confirm_number.setEnabled(false);
                } else {
                    bt_send_confirm_number.setEnabled(true);
                }

                /** editText 의 커서 위치 중간에서 맨뒤로 잡기. **/
                et_my_number.setSelection(et_my_number.length());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void InitObserve() {

        mViewModel.getmCountryList().observe(this, new Observer<ArrayList<CountryObject>>() {
            @Override
            public void onChanged(ArrayList<CountryObject> countryObjects) {

                Log.d(TAG, "getmCountryList/onChanged : " + mCountryListAll.toString());

                // 한번 다 받으면 끝.
                mCountryListAll.addAll(countryObjects);

                // Divider entries are skipped, and the first entry whose alpha code equals the
                // region code is selected and ends the loop. Each non-matching entry before that
                // selects the first list item, so with no match the first item stays selected.
                for(CountryObject object : countryObjects) {

                    if (object.isDivide()) continue;

                    String countryAlphaCode = object.getAlphaCode();
                    Log.d(TAG, "countryAlphaCode : " + countryAlphaCode);

                    if (countryAlphaCode.equals(PhoneNumberManager.getInstance(mContext).getRegionCode())) {

                        mViewModel.currentCountry.setValue(object);
                        break;
                    } else {

                        Log.e(TAG, "no supported Country!!");
                        mViewModel.currentCountry.setValue(mCountryListAll.get(0));

                    }
                }
            }
        });

        // Any country change, from the default pick or the bottom sheet, updates the derived
        // values: country code 82 becomes "+82", along with the country name.
        mViewModel.currentCountry.observe(this, new Observer<CountryObject>() {
            @Override
            public void onChanged(CountryObject countryObject) {
                Log.d(TAG, "currentCountry/onChanged - "+countryObject.toString());

                mViewModel.setCountryCode("+" + countryObject.getCountryCode());
                mViewModel.setCountryName(countryObject.getCountryRealName());

            }
        });

        mViewModel.getCountryCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "getCountryCode/onChanged - "+s);
                tv_my_country_number.setText(s);

            }
        });

        mViewModel.getMyPhoneNumber().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "getMyPhoneNumber/onChanged - "+s);

                // Writing only on a difference keeps setText from re-firing the TextWatcher with
                // the same value forever.
                if (!s.equals(et_my_number.getText().toString())) {
                    Log.d(TAG, "onChanged - "+s);
                    et_my_number.setText(s);
                }

            }
        });

        // Fires after checkValidNumber, which the confirm button starts.
        mViewModel.getValidNumber().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "getValidNumber/onChanged - "+aBoolean);

                if (!aBoolean) {
                    Log.e(TAG, "validNumber - FALSE!!");
                    PopupManager.getInstance(mContext)
                            .showToast(mContext.getString(R.string.activity_phone_number_error));
                } else {

                    // 변환 국가 설정.
                    mPNManager.setRegionCode(
                            mViewModel.currentCountry.getValue().getAlphaCode()
                    );

                    // 폰번호 가져오기.
                    String myNumber = "";
                    // The region must be set before getE164Number, so the selected country decides
                    // how a local number is read.
                    if (mViewModel.getMyPhoneNumber().getValue() != null) {

                        myNumber = mPNManager.
                                getE164Number(mViewModel.getMyPhoneNumber().getValue(), null);

                    } else {
                        Log.e(TAG, "myNumber - NULL!!");
                        PopupManager.getInstance(mContext)
                                .showToast(mContext.getString(R.string.activity_phone_number_error));
                        myNumber = "";
                    }

                    // The result screen also opens after the null-number toast, with an empty
                    // string; request code 1234 is checked in onActivityResult.
                    Intent intent = new Intent(mActivity, PhoneNumberAuthResultActivity.class);
                    intent.putExtra("key_of_my_number", myNumber);
                    startActivityForResult(intent, 1234);

                }
            }
        });
    }

    private void showBottomSheetDialog() {
        Log.d(TAG, "showBottomSheetDialog");

        if (mCountryListAll != null) {

            // A new sheet is built from the accumulated list on each open. Picking a country sets
            // currentCountry, which refreshes the code label through the observers, and closes the
            // sheet.
            mCountryBottomDialog = new CountryBottomDialog(mContext, mCountryListAll);
            mCountryBottomDialog.show(getSupportFragmentManager(), TAG);

            mCountryBottomDialog.setListener(new CountryBottomDialog.OnClickListener() {
                @Override
                public void onChangeCountry(CountryObject countryObject) {
                    Log.d(TAG, "onChangeCountry - "+countryObject.toString());

                    mViewModel.currentCountry.setValue(countryObject);

                    mCountryBottomDialog.dismiss();

                }
            });

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult : "+requestCode+" , "+resultCode+" , "+data);

        // 구글 hint 전화번호 관련.
        if (requestCode == RESOLVE_HINT && resultCode == Activity.RESULT_OK) {
            // The credential's id carries the hinted phone number.
            Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
            Log.d(TAG, "onActivityResult - myNumber : "+cred.getId());

            // formatNumber can return null when the number cannot be formatted, so the result is
            // checked before use.
            String myNumberLocal = PhoneNumberUtils.formatNumber(cred.getId(), Locale.getDefault().getCountry());

            if (myNumberLocal != null && myNumberLocal.length() != 0) {

                Log.d(TAG, "onActivityResult - myNumberLocal : "+myNumberLocal);

                // 에러처리
                if (myNumberLocal.contains("+")) {

                    // A "+" means the number came out in international form, which is rejected.
                    // Otherwise hyphens are stripped, so "12-345-678" becomes "12345678", and the
                    // view model stores it.
                    PopupManager.getInstance(mContext)
                            .showToast("Number Format Error!!");

                } else {

                    mViewModel.setMyNumber(myNumberLocal.replaceAll("-", ""));

                }

            }
        } else if (resultCode == 1002) {

            // Only logged, and for result 1002 from any request code.
            Log.e(TAG, "sim error");

        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {

            // The result screen reported success, so this screen is done.
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_send_confirm_number:

                mViewModel.checkValidNumber();

                break;

            case R.id.ct_country_number_container :
            case R.id.iv_my_country :
            case R.id.tv_my_country_number :

                // Each of these country views opens the same selection sheet.
                showBottomSheetDialog();
                break;

            default:
                break;
        }

    }
}
