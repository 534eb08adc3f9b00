/*
 * Backs the phone-number entry screen: it preloads the stored number and country, builds the
 * country picker list with an entry preselected, validates the typed number and runs a countdown.
 * The constructor fills checkCountryCode and either countryCode or tempCountryName, and only then
 * calls makeCountryList, which reads those values to decide which entry to mark. checkValidNumber
 * reads myPhoneNumber and currentCountry and posts its result to validNumber. The setters all use
 * postValue, so observers see the new values after the main thread next runs, not when the setter
 * returns.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.data.CountryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PhoneNumberAuthViewModel extends AndroidViewModel {
    public final static String TAG = PhoneNumberAuthViewModel.class.getSimpleName();

    public PhoneNumberManager pm;
    public MutableLiveData<String> countryCode = new MutableLiveData<>();
    public MutableLiveData<String> countryName = new MutableLiveData<>();
    public MutableLiveData<String> myPhoneNumber = new MutableLiveData<>();
    public MutableLiveData<Boolean> validNumber = new MutableLiveData<>();
    public MutableLiveData<Integer> count = new MutableLiveData<>();
    public MutableLiveData<String> showCount = new MutableLiveData<>();

    public MutableLiveData<String> myAuthNumber = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkAuthComplete = new MutableLiveData<>();
    public MutableLiveData<Boolean> authFail = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> responseAuthLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<CountryObject>> mCountryList = new MutableLiveData<>();
    public MutableLiveData<CountryObject> currentCountry = new MutableLiveData<>();

    private int mCountDown;
    private CountDownTimer mCountDownTimer;
    public boolean checkCountryCode = false;
    public String tempCountryName = "";

    public PhoneNumberAuthViewModel(@NonNull Application application) {
        super(application);
        pm = PhoneNumberManager.getInstance(application.getApplicationContext());
        checkCountryCode = false;
        tempCountryName = "";
        String countyCode, nationalNumber;

        checkAuthComplete.setValue(false);

        // Without a stored number, only the country from PTTUtil.getCountryIso is logged;
        // checkCountryCode stays false and tempCountryName keeps its initial value for
        // makeCountryList.
        if (PTTUtil.hasPhoneNo(application.getApplicationContext())) {
            countyCode = PTTUtil.getCountyCode(application.getApplicationContext());
            Log.d(TAG, "countryCode - " + countyCode);

            // An empty code or the value "+-1" counts as unknown and takes the else branch.
            if (!TextUtils.isEmpty(countyCode) && !countyCode.equals("+-1")) {
                checkCountryCode = true;
                // setValue, not the posting setter, so makeCountryList below can already read this
                // code through getValue when it marks the matching entry.
                countryCode.setValue(countyCode);
                nationalNumber = PTTUtil.getLocalNumberWithoutHyphen(application.getApplicationContext());
                setMyNumber(nationalNumber);
            }
            else {
                nationalNumber = PTTUtil.getLocalNumberWithoutHyphen(application.getApplicationContext());

                // The stored local number is reformatted in national form and its hyphens
                // stripped, giving the digits placed in myPhoneNumber.
                nationalNumber = pm.getNumberWithFormat(
                        nationalNumber,
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

                nationalNumber = nationalNumber.replaceAll("-", "");
                Log.d(TAG, "nationalNumber/isEmpty - " + nationalNumber);

                // With no usable code the region is guessed from the stored E.164 number;
                // makeCountryList later selects the entry whose alpha code equals it and posts
                // that entry's country code.
                String resionCode =  pm.guessResionCode(PTTSettings.getInstance(application.getApplicationContext()).getLocalE164());
                tempCountryName = resionCode;
                Log.d(TAG, "countryCode/isEmpty - " + countyCode);

                setMyNumber(nationalNumber);
            }
        }
        else {
            Log.d(TAG, "Can't find Number");
            Locale locale;
            locale = new Locale("", PTTUtil.getCountryIso(application.getApplicationContext()));
            Log.d(TAG, "Country : " + locale.getDisplayCountry());
        }

        makeCountryList();
    }

    /**
     * currentCountry must be set before calling: it is dereferenced in the log and in the check,
     * so a null value throws NullPointerException. The result is posted, so validNumber changes
     * after this returns.
     */
    public void checkValidNumber() {
        Log.d(TAG, "checkValidNumber - " + getMyPhoneNumber().getValue()
                + " and - " + currentCountry.getValue().toString());

        // A number containing either listed digit string anywhere is reported valid without the
        // per-country check.
        if(getMyPhoneNumber().getValue() != null
                && (getMyPhoneNumber().getValue().contains("01000000001") || getMyPhoneNumber().getValue().contains("01000000002"))) {
            setValidNumber(true);
            return;
        }
        setValidNumber(pm.checkValidMobileNumberAll(
                getMyPhoneNumber().getValue(),
                currentCountry.getValue().getAlphaCode()
        ));
    }

    public MutableLiveData<String> getCountryCode() {
        return countryCode;
    }
    public MutableLiveData<String> getCountryName() {
        return countryName;
    }
    public MutableLiveData<String> getMyAuthNumber() {
        return myAuthNumber;
    }
    public MutableLiveData<String> getMyPhoneNumber() {
        return myPhoneNumber;
    }
    public MutableLiveData<Boolean> getValidNumber() {
        return validNumber;
    }

    public MutableLiveData<ArrayList<CountryObject>> getmCountryList() {
        return mCountryList;
    }

    /**
     * Builds one CountryObject per PhoneNumberManager.CountryType value, puts entries matched by
     * the "KR" test first, then a divider, then the rest sorted by getCountryRealName, and marks
     * the preselected entry before posting the list to mCountryList.
     */
    public void makeCountryList() {
        Log.d(TAG, "makeCountryList");

        PhoneNumberManager.CountryType[] typeArr = PhoneNumberManager.CountryType.values();
        ArrayList<CountryObject> arrayKor = new ArrayList<>();
        ArrayList<CountryObject> arrayList = new ArrayList<>();
        ArrayList<CountryObject> arrayListTmp = new ArrayList<>();
        Locale locale;
        for (int i = 0; i < typeArr.length; i++){
            // A Locale built from only the alpha code supplies getDisplayCountry, the country name
            // in the device's default language.
            locale = new Locale("", typeArr[i].getIso3166AlphaCode());
            String dbValue = "";
            dbValue += typeArr[i].getCountryCode() + ",";
            dbValue += typeArr[i].getCountryName() + ",";
            dbValue += typeArr[i].getIso3166AlphaCode() + ",";
            dbValue += locale.getDisplayCountry();

            Log.d(TAG, "makeCountryList - : " + dbValue);
            if (typeArr[i].getIso3166AlphaCode() == "KR")
            {
                arrayKor.add(new CountryObject(typeArr[i].getCountryCode(), typeArr[i].getCountryName(),
                        typeArr[i].getIso3166AlphaCode(), locale.getDisplayCountry(), typeArr[i].getLocaleInfo(), i));
            }
            else
            {
                arrayList.add(new CountryObject(typeArr[i].getCountryCode(), typeArr[i].getCountryName(),
                        typeArr[i].getIso3166AlphaCode(), locale.getDisplayCountry(), typeArr[i].getLocaleInfo(), i + 1));
            }
        }

        Collections.sort(arrayList, new Comparator<CountryObject>() {
            @Override
            public int compare(CountryObject o1, CountryObject o2) {
                return o1.getCountryRealName().compareTo(o2.getCountryRealName());
            }
        });

        // Repositioning
        for(int i=0; i<arrayList.size(); i++) {
            // Renumbering after the sort makes each sorted country's position equal its index in
            // the combined list when one entry precedes the divider; three sorted countries get 2,
            // 3 and 4.
            arrayList.get(i).setPosition(i+2);
        }

        arrayListTmp.addAll(arrayKor);
        // CountryObject(true) is the divider; the loop below skips it through isDivide.
        arrayListTmp.add(new CountryObject(true));
        arrayListTmp.addAll(arrayList);

        for(CountryObject item : arrayListTmp) {
            if(item.isDivide())
                continue;
            // No stored code: match on the guessed region in tempCountryName and post that entry's
            // code, which reaches countryCode only after this method returns.
            if(!checkCountryCode) {
                if(item.getAlphaCode().equals(tempCountryName)) {
                    Log.d(TAG, "typeArr[i].getCountryCode() - " + item.getCountryCode());
                    setCountryCode(item.getCountryCode());
                    item.setSelectCheck(true);
                }
            }
            else {
                // The stored code was set with setValue in the constructor, so it is readable
                // here; every entry whose country code equals it is marked, so duplicates are all
                // selected.
                if(getCountryCode().getValue() != null) {
                    if(getCountryCode().getValue().equals(item.getCountryCode())) {
                        item.setSelectCheck(true);
                    }
                }
                else {
                    // Fallback when the code is missing: entries with alpha code KR are selected.
                    Log.e(TAG, "countryCode.getValue() = NULL!!");
                    if(item.getAlphaCode().equals("KR")) {
                        item.setSelectCheck(true);
                    }
                }
            }
        }

        // postValue lets this run from the constructor; observers receive the finished list later
        // on the main thread.
        mCountryList.postValue(arrayListTmp);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode.postValue(countryCode);
    }
    public void setCountryName(String countryName) {
        this.countryName.postValue(countryName);
    }
    public void setMyAuthNumber(String authNumber) {
        Log.d(TAG, "setMyAuthNumber - " + authNumber);
        myAuthNumber.postValue(authNumber);
    }

    public void setMyNumber(String myPhoneNumber) {
        this.myPhoneNumber.postValue(myPhoneNumber);
    }
    public void setValidNumber(boolean check) {
        this.validNumber.postValue(check);
    }

    /**
     * gap must be non-zero; for timestamp 180000 and gap 1000, count runs 180, 179 and so on. Any
     * running timer is cancelled first so only one writes to count and showCount.
     */
    public void startCountDownTimer(final int timestamp, final int gap, final String from) {
        Log.d(TAG, "[" + from + "] startCountDownTimer() - mCountDownTimer: " + mCountDownTimer);
        if (mCountDownTimer != null)
            stopCountDownTimer("startCountDownTimer");

        mCountDown = timestamp / gap;

        // The timer runs 1000 ms past timestamp: with 180000 and 1000 the first tick has about
        // 181000 ms left, shown as 03:01 while count is 180.
        mCountDownTimer = new CountDownTimer(timestamp + 1000, gap) {
            public void onTick(long millisUntilFinished) {
                // The subtraction changes nothing below one hour: for fewer than 3600000 ms left
                // the quotient is 0 and showValue equals millisUntilFinished.
                long showValue = millisUntilFinished - (millisUntilFinished / (60 * 60 * 1000));

                String minute = String.format("%02d", Integer.parseInt(String.valueOf(showValue / (gap * 60))));
                String second = String.format("%02d", Integer.parseInt(String.valueOf(showValue % (gap * 60) / gap)));
                String timeFormat = minute + ":" + second;
                Log.d(TAG, "startCountDownTimer() - timeFormat : " + timeFormat);

                // setValue needs the main thread; ticks run on the looper of the thread that
                // started the timer.
                count.setValue(mCountDown);
                showCount.setValue(timeFormat);
                mCountDown = mCountDown - 1;
            }
            public void onFinish() {
                Log.d(TAG, "startCountDownTimer - " + "onFinish()");
                authFail.setValue(false);
            }
        }.start();
    }

    /**
     * Synchronized; clearing the field makes later calls, including the one in
     * startCountDownTimer, do nothing.
     */
    public synchronized void stopCountDownTimer(String from) {
        Log.d(TAG, "[" + from + "] stopCountDownTimer() - mCountDownTimer: " + mCountDownTimer);
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
