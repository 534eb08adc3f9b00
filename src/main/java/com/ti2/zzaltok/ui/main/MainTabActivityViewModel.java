/*
 * Each method starts one ProvisionManager request with the application context. mvpinfo and
 * authinfo responses are posted unfiltered to LiveData that the main screen observes and
 * interprets. postValue is used because the listeners may run off the main thread. The push upload
 * is fire-and-forget, with only failures logged.
 */
package com.ti2.zzaltok.ui.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.http.mcs.json.JSLoginInfo;

/**
 * Server checks of the main screen: version/event info (mvpinfo), the periodic auth info, and the
 * contact sync with push-token upload right after a login.
 */
public class MainTabActivityViewModel extends AndroidViewModel {

    public static final String TAG = MainTabActivityViewModel.class.getSimpleName();

    public MutableLiveData<HttpResponse> responseMvpLiveData = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> responseAuthLiveData = new MutableLiveData<>();

    public MainTabActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public void doMvpInfo() {
        Log.d(TAG, "doMvpInfo()");

        // Every response, failed or not, is posted as is.
        ProvisionManager.getInstance(getApplication().getApplicationContext()).mvpinfo("", new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                responseMvpLiveData.postValue(response);
            }
        });
    }

    /**
     * The login info is sent only when both the stored BSS id and password are non-empty.
     */
    public void doAuthInfo(String f) {
        Log.d(TAG, "doAuthInfo() - f: " + f);

        PTTSettings settings = PTTSettings.getInstance(getApplication().getApplicationContext());
        // With either credential empty, authinfo is called with null login info.
        JSLoginInfo info = null;
        if (!TextUtils.isEmpty(settings.getBssId()) && !TextUtils.isEmpty(settings.getBssPwd())) {
            info = new JSLoginInfo();
            info.setBssId(settings.getBssId());
            info.setBssPwd(settings.getBssPwd());
        }

        ProvisionManager.getInstance(getApplication().getApplicationContext()).authinfo(info, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                responseAuthLiveData.postValue(response);
            }
        });
    }

    /**
     * Syncs the contacts with the server and uploads the stored FCM token (push type 3), if any.
     */
    public void doSyncAndPutPush(String f) {
        Log.d(TAG, "doSyncAndPutPush() - f: " + f);

        // The contact sync is started first and does not depend on the token check below.
        ContactsManager.getInstance(getApplication().getApplicationContext()).syncDepartAndMember(false, null);

        String token = PTTSettings.getInstance(getApplication().getApplicationContext()).getPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ProvisionManager.getInstance(getApplication().getApplicationContext()).putPushId(3, token, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // Only failures are logged; the upload is not retried.
                if (response.isFAIL()) {
                    Log.e(TAG, "doSyncAndPutPush() - putPushId failed");
                }
            }
        });
    }
}
