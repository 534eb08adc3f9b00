/*
 * Handles Firebase Cloud Messaging. A data message's "body" field is parsed as JSScfDataRcv and
 * dispatched by content type, either to start ringing or to force a logout; an unknown type ends
 * handling. Otherwise a 1500 ms lock is taken through CurrentManager and a push intent is sent to
 * the service. Parse failures and messages without data also reach that step. New tokens are saved
 * to settings and registered through ProvisionManager.
 */
package com.ti2.zzaltok.component;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.ui.popup.EmptyResetActivity;

public class FCMService extends FirebaseMessagingService {

    public static final String TAG = FCMService.class.getSimpleName();

    /**
     * Takes a wake lock that turns the screen on bright and releases itself after 3000 ms;
     * ON_AFTER_RELEASE keeps the screen lit briefly after that.
     */
    private void acquireLock() {
        Log.d(TAG, "acquireLock()");

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG + ":Screen");
        wl.acquire(3000);
    }

    /**
     * dataRcv is not read. Login is cleared first, then a toast is shown, then the reset screen is
     * started.
     */
    private void handleUserControlForceLogout(Context context, JSScfDataRcv dataRcv) {
        Log.v(TAG, "handleUserControlForceLogout()");

        // 무조건 로그아웃
        PTTSettings.getInstance(context).clearLogin();
        PopupManager.getInstance(context).showToast(R.string.user_withdraw_by_account);
        EmptyResetActivity.startEmptyReset(context);
    }

    private boolean procIncoming(Context context, JSScfDataRcv dataRcv) {
        Log.d(TAG, "procIncoming() - dataRcv: " + dataRcv);

        // The content type string is mapped to a numeric code; code 20704 starts ringing, 20801
        // forces logout, and anything else returns false.
        int contentType = SCF.valueOfCType(dataRcv.getContentType());
        switch (contentType) {
            case 20704:
                CallManager.getInstance(context).ringing(dataRcv, TAG);
                break;

            case 20801:
                handleUserControlForceLogout(context, dataRcv);
                break;

            default:
                Log.e(TAG, "procIncoming() - unknown contentType: " + dataRcv.getContentType());
                return false;
        }
        return true;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived()");

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                JSScfDataRcv dataRcv = JSUtil.json2Object(remoteMessage.getData().get("body"), JSScfDataRcv.class);
                // An unknown type returns here and skips the lock and push below; an exception
                // from parsing or dispatch is caught, and processing continues.
                if (!procIncoming(getApplicationContext(), dataRcv))
                    return;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Check if message contains a notification payload.

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Reached for notification-only messages as well as handled data messages.
        CurrentManager.getInstance(getApplicationContext()).acquireAlwaysLock(1500, "onMessageReceived");

        PTTIntent.sendPushToService(getApplicationContext(), "onMessageReceived");
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "onNewToken() - token: " + token);

        // TextUtils.isEmpty covers both null and "", so neither is saved or registered.
        if (TextUtils.isEmpty(token)) {
            Log.d(TAG, "onNewToken() - skip... isEmpty!");
            return;
        }
        PTTSettings.getInstance(getApplication().getApplicationContext()).setPushToken(token);
        // The token is already saved locally; a failed registration is only logged and not retried
        // here.
        ProvisionManager.getInstance(getApplication().getApplicationContext()).putPushId(3, token, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL()) {
                    Log.e(TAG, "doPushToken() - failed to....");
                }
            }
        });
    }
}
