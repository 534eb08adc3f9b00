/*
 * Holds the LiveData state for an authentication-result screen: a countdown, an auth number and
 * the server reply to an auth-info request. doAuthInfo reads the stored bss id and password from
 * PTTSettings, hands them to ProvisionManager and posts the reply to responseAuthLiveData.
 * startCountDownTimer updates count and showCount on each tick and sets authFail to true when time
 * runs out. It cancels any running timer first, so at most one timer per view model is held in
 * mCountDownTimer. checkAuthComplete and authFail start as false.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.CountryObject;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;

import java.util.ArrayList;

public class PhoneNumberAuthResultViewModel extends AndroidViewModel {
    public final static String TAG = PhoneNumberAuthResultViewModel.class.getSimpleName();
    public PhoneNumberManager pm;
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

    public PhoneNumberAuthResultViewModel(@NonNull Application application) {
        super(application);

        checkAuthComplete.setValue(false);
        authFail.setValue(false);
    }

    public void doAuthInfo() {
        Log.d(TAG, "doAuthInfo()");

        String authBssId = PTTSettings.getInstance(getApplication().getApplicationContext()).getBssId();
        String authBssPwd = PTTSettings.getInstance(getApplication().getApplicationContext()).getBssPwd();

        JSLoginInfo loginInfo = null;
        // Credentials are sent only when both are non-empty; if either is missing, authinfo
        // receives null instead of a JSLoginInfo.
        if(!TextUtils.isEmpty(authBssId) && !TextUtils.isEmpty(authBssPwd)) {
            loginInfo = new JSLoginInfo();
            loginInfo.setBssId(authBssId);
            loginInfo.setBssPwd(authBssPwd);
        }

        ProvisionManager.getInstance(getApplication().getApplicationContext()).authinfo(loginInfo, new ProvisionManager.Listener() {
            @Override
            public void onResponse(final HttpResponse httpResponse) {
                Log.d(TAG, "doAuthInfo - " + "onResponse");
                // postValue rather than setValue, so observers get the reply on the main thread
                // whatever thread runs this listener.
                responseAuthLiveData.postValue(httpResponse);
            }
        });
    }

    public MutableLiveData<String> getMyAuthNumber() {
        return myAuthNumber;
    }

    public MutableLiveData<ArrayList<CountryObject>> getmCountryList() {
        return mCountryList;
    }

    public void setMyAuthNumber(String authNumber) {
        Log.d(TAG, "setMyAuthNumber - " + authNumber);
        // The field is public and can be reassigned, so a null one is replaced before posting;
        // postValue lets this be called from any thread.
        if (myAuthNumber == null)
            myAuthNumber = new MutableLiveData<>();
        myAuthNumber.postValue( authNumber);
    }

    public void startCountDownTimer(final int timestamp, final int gap, final String from) {
        Log.d(TAG, "[" + from + "] startCountDownTimer() - mCountDownTimer: " + mCountDownTimer);
        // Cancelling first keeps a restart from leaving an older timer still ticking into the same
        // LiveData.
        if (mCountDownTimer != null)
            stopCountDownTimer("startCountDownTimer");

        // gap must be non-zero or this division throws ArithmeticException; for timestamp 180000
        // and gap 1000, count starts at 180 and falls by one per tick.
        mCountDown = timestamp / gap;

        // The extra 500 ms keeps each truncated second on its intended value when ticks arrive a
        // few milliseconds late: with 180000 and 1000 the first tick has about 180500 ms left,
        // shown as 03:00.
        mCountDownTimer = new CountDownTimer(timestamp + 500, gap) {
            public void onTick(long millisUntilFinished) {
                long showValue = millisUntilFinished - (millisUntilFinished / (60 * 60 * 1000));

                // Minutes and seconds assume gap is one second in milliseconds: with gap 1000,
                // 125000 ms left gives 125000 / 60000 = 2 minutes and 5000 / 1000 = 5 seconds, so
                // 02:05.
                String minute = String.format("%02d", Integer.parseInt(String.valueOf(showValue / (gap * 60))));
                String second = String.format("%02d", Integer.parseInt(String.valueOf(showValue % (gap * 60) / gap)));
                String timeFormat = minute + ":" + second;
                Log.d(TAG, "startCountDownTimer() - timeFormat : " + timeFormat);

                // setValue needs the main thread; ticks arrive on the looper of the thread that
                // created the timer, so startCountDownTimer must be called from the main thread.
                count.setValue(mCountDown);
                showCount.setValue(timeFormat);
                mCountDown = mCountDown - 1;
            }
            public void onFinish() {
                Log.d(TAG, "startCountDownTimer - " + "onFinish()");
                // Expiry counts as failure; a timer cancelled through stopCountDownTimer never
                // reaches here.
                authFail.setValue(true);
            }
        }.start();
    }

    /**
     * Synchronized, and it clears the field, so a later call, including the one from
     * startCountDownTimer, finds nothing to cancel.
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
