/*
 * Drives SMSReceiver.onReceive directly with hand-built SMS Retriever broadcasts, one per status
 * code, and records every listener callback as a tagged string, so one assertion checks both the
 * order of the callbacks and the text each one was given. The listener has to be set before the
 * first delivery, or nothing is recorded.
 */
package com.ti2.zzaltok.common.sms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS that brings the sign-up code reaches the listener; a timeout and an error are told apart. */
@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {

    /**
     * Callbacks in arrival order; JUnit builds a new test instance per test method, so the list
     * starts empty each time.
     */
    private final List<String> seen = new ArrayList<>();

    private void deliver(SMSReceiver receiver, int code, String sms) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The status travels as a Status object under EXTRA_STATUS, the same way the retriever API
        // delivers it.
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(code));
        // For the failure cases sms is null, but the extra is still put, with a null value.
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
        receiver.onReceive(ApplicationProvider.getApplicationContext(), intent);
    }

    @Test
    public void smsCodeAndFailuresReachTheListener() {
        SMSReceiver receiver = new SMSReceiver();
        receiver.setOTPListener(new SMSReceiver.OTPReceiveListener() {
            @Override public void onOTPReceived(String otp) { seen.add("otp:" + otp); }
            @Override public void onOTPTimeOut() { seen.add("timeout"); }
            @Override public void onOTPReceivedError(String error) { seen.add("error:" + error); }
        });
        deliver(receiver, CommonStatusCodes.SUCCESS, "[code] 123456");
        deliver(receiver, CommonStatusCodes.TIMEOUT, null);
        deliver(receiver, CommonStatusCodes.NETWORK_ERROR, null);
        // The success entry keeps the whole message text "[code] 123456", not just its digits;
        // NETWORK_ERROR arrives with the text "NETWORK ERROR".
        assertEquals(List.of("otp:[code] 123456", "timeout", "error:NETWORK ERROR"), seen);
    }
}
