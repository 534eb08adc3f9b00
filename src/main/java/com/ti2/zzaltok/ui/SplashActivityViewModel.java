/*
 * Backs the splash screen: doAuthInfo and doMvpInfo call ProvisionManager and post each
 * HttpResponse to a LiveData the screen observes. initPermission checks through ActivityCompat
 * whether rationale can still be shown for the dangerous permissions and raises rationaleFlag when
 * it cannot. initZzaltokIntro sets the earliest time to leave the intro and starts the member info
 * request. initPermission and initZzaltokIntro use setValue and must run on the main thread, while
 * the network callbacks use postValue.
 */
package com.ti2.zzaltok.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;

/*
 * 6.0 이상 권한(Android Runtime Permission)
 *
 * ActivityCompat.shouldShowRequestPermissionRationale()
 * 사용자가 권한을 거부하여 강제할 필요가 있을때 사용자에게 해당 권한이 필요한 이유를 설명하단 메시지 창을 팝업시켜주는 함수이다.
 * 이 함수는 사용자가 이전에 권한을 거부한 적이 있는 경우에 "true"를 리턴하고,
 * "돈 애스킹 어게인(Don't ask again)" 체크박스를 체크한 상태에서 권한을 거부하였거나 단말 정책의 설정에 의해 권한이 금지되어 있는 경우에는 "false"를 리턴시킨다.
 * 사용자가 "돈 애스킹 어게인" 체크박스를 체크하면 권한팝업을 다시 표시할 수 없다.
 *
 * */
public class SplashActivityViewModel extends AndroidViewModel {

    public static final String TAG = SplashActivityViewModel.class.getSimpleName();

    /**
     * Observers may see true and then false within a single initPermission call.
     */
    public MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();
    public MutableLiveData<Boolean> rationaleFlag = new MutableLiveData<>();
    public MutableLiveData<Long> mNextTime = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> responseMvpLiveDataNewMember = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> responseMvpLiveDataOldMember = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> responseAuthLiveData = new MutableLiveData<>();

    /**
     * rationaleFlag starts false so observers get a defined value; the other LiveData hold null
     * until first set.
     */
    public SplashActivityViewModel(@NonNull Application application) {
        super(application);

        rationaleFlag.setValue(false);
    }

    /**
     * f is only logged; the reply reaches observers through responseAuthLiveData.
     */
    public void doAuthInfo(String f) {
        Log.d(TAG, "doAuthInfo() - f: " + f);

        PTTSettings.getInstance(getApplication().getApplicationContext()).getCpCode();
        String bssId = PTTSettings.getInstance(getApplication().getApplicationContext()).getBssId();
        String bssPwd = PTTSettings.getInstance(getApplication().getApplicationContext()).getBssPwd();

        JSLoginInfo info = null;

        // When either stored value is empty, info stays null and authinfo is called with null.
        if(!TextUtils.isEmpty(bssId) && !TextUtils.isEmpty(bssPwd)) {
            info = new JSLoginInfo();
            info.setBssId(bssId);
            info.setBssPwd(bssPwd);
        }

        ProvisionManager.getInstance(getApplication().getApplicationContext()).authinfo(info, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "doAuthInfo - onResponse");
                // postValue works from any thread, so it does not matter which thread
                // ProvisionManager calls back on.
                responseAuthLiveData.postValue(response);
            }
        });
    }

    /**
     * memberNewOld only picks the LiveData for the reply: false posts to
     * responseMvpLiveDataNewMember, and true posts to responseMvpLiveDataOldMember.
     */
    public void doMvpInfo(boolean memberNewOld) {
        Log.d(TAG, "doMvpInfo()/memberNewOld - " + memberNewOld);

        String f = "";

        ProvisionManager.getInstance(getApplication().getApplicationContext())
                .mvpinfo(f, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if(!memberNewOld) {
                    responseMvpLiveDataNewMember.postValue(response);
                } else {
                    responseMvpLiveDataOldMember.postValue(response);
                }
            }
        });
    }

    /**
     * Exposes mIsUpdating as read-only LiveData.
     */
    public LiveData<Boolean> getIsUpdateing() {
        return mIsUpdating;
    }

    /**
     * Uses setValue, so it must run on the main thread. mIsUpdating is true while checking and is
     * always false on return. activity is the screen that asks for the permissions.
     */
    public void initPermission(Activity activity) {
        Log.d(TAG, "initPermission()");
        mIsUpdating.setValue(true);

        PTTSettings pttSettings = PTTSettings.getInstance(getApplication().getApplicationContext());
        // The check runs only when the app has started before; on a first start just the
        // mIsUpdating toggle happens.
        if(pttSettings.getAlreadyStarted()) {
            boolean bPermisssion = false;

            // The SDK picks the list: API 33 and up uses DANGEROUS_PERMISSIONS_OVER_T, 30 to 32
            // uses DANGEROUS_PERMISSIONS_OVER_R, and older versions use DANGEROUS_PERMISSIONS.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS_OVER_T) {
                    // The first permission that returns false sets rationaleFlag and ends the
                    // loop; if all return true, the flag is left as it was. Nothing here resets
                    // it, so once true it stays true for this ViewModel.
                    bPermisssion = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    if(!bPermisssion) {
                        rationaleFlag.setValue(true);
                        mIsUpdating.setValue(false);
                        break;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS_OVER_R) {
                    bPermisssion = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    if(!bPermisssion) {
                        rationaleFlag.setValue(true);
                        mIsUpdating.setValue(false);
                        break;
                    }
                }
            } else {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS) {
                    bPermisssion = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    if(!bPermisssion) {
                        rationaleFlag.setValue(true);
                        mIsUpdating.setValue(false);
                        break;
                    }
                }
            }
        }

        mIsUpdating.setValue(false);
    }

    public void initZzaltokIntro() {
        Log.d(TAG, "initZzaltokIntro()");

        DisplayUtil.checkDisplay(getApplication().getApplicationContext());

        // Earliest leave time in epoch milliseconds, one second ahead: a call at 5000 gives 6000.
        mNextTime.setValue(System.currentTimeMillis() + 1000);
        Log.d(TAG, "initOKTKIntro() - mNextTime : " + mNextTime.getValue());

        Log.d(TAG, "NetworkType  : " + PhoneUtil.getNetworkType(getApplication().getApplicationContext()));
        Log.d(TAG, "NetworkOperatorName : " + PhoneUtil.getNetworkOperatorName(getApplication().getApplicationContext()));
        Log.d(TAG, "LocalId  : " + PTTSettings.getInstance(getApplication().getApplicationContext()).getLocalId());
        Log.d(TAG, "LocalE164: " + PTTUtil.getLocalE164(getApplication().getApplicationContext()));
        Log.d(TAG, "BssId: " + PTTSettings.getInstance(getApplication().getApplicationContext()).getBssId());
        Log.d(TAG, "JoinCompleted : " + PTTSettings.getInstance(getApplication().getApplicationContext()).getJoinCompleted());

        // The value is false here, so the reply goes to responseMvpLiveDataNewMember.
        boolean newMemeber = false;
        doMvpInfo(newMemeber);
    }
}
