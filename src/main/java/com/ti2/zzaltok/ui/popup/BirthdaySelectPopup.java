/*
 * Lets the user pick a birthday in a DatePicker shown inside a Dialog that this activity hosts,
 * with no content view of its own. onCreate reads the caller name and the current birthday from
 * the intent, preloads the picker from either a dashed or a compact eight-digit date, and shows
 * the dialog. The picker's listener keeps the chosen date in dateResult, and onClick saves it:
 * locally for most callers, or through the server first when called from SettingAccountActivity.
 * Dismissing the dialog finishes the activity, and destroying the activity dismisses the dialog.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;

import java.util.Calendar;

public class BirthdaySelectPopup extends Activity implements View.OnClickListener {
    private final String TAG = BirthdaySelectPopup.class.getSimpleName();

    public static final int INIT_VIEW = 50001;

    private Context mContext;

    private DatePicker dpDatePicker;
    private Button btn_cancel;
    private Button btn_set;
    private Dialog mDialog;

    /**
     * Birthday passed in as "birthday_value"; empty or missing means no stored date.
     */
    private String myBirthday = "";
    /**
     * Caller name from "which_activity"; decides whether Set saves locally or through the server.
     */
    private String whichActivity = "";
    /**
     * Written only by the date listener in "year-month-day" form without zero padding; stays empty
     * until the listener runs.
     */
    private String dateResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "onCreate. intent is null");
            finish();
            return;
        }

        whichActivity = intent.getStringExtra("which_activity");
        myBirthday = intent.getStringExtra("birthday_value");

        Log.d(TAG, "onCreate/myBirthday - " + myBirthday);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Dialog dialog = new Dialog(this);
        mDialog = dialog;
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.birthday_select_popup, null);

        // Any way the dialog closes (back, outside touch, onDestroy) ends the activity, with no
        // transition animation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                finish();
                overridePendingTransition(0, 0);
            }
        });

        dpDatePicker = (DatePicker) v.findViewById(R.id.dp_date_picker);

        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_set = (Button) v.findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);

        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so picking 7 March 1995 (month 2) gives
                // "1995-3-7".
                dateResult = year + "-" + (month + 1) + "-" + dayOfMonth;

                Log.d(TAG, "onDateChanged - " + dateResult);
            }
        };

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DATE);

        // Starts at today's date, then the next step moves it to the stored birthday or the
        // default.
        dpDatePicker.init(nowYear, nowMonth, nowDay, onDateChangedListener);

        if (TextUtils.isEmpty(myBirthday)) {
            // With no stored birthday the picker shows 1 January 2000, month 0 being January.
            dpDatePicker.updateDate(2000, 0, 1);
        }
        else {
            if (myBirthday.contains("-")) {
                // Dashed form: "1995-03-07" splits into 1995, 3 - 1 = 2 and 7.
                dpDatePicker.updateDate(Integer.parseInt(myBirthday.split("-")[0]), Integer.parseInt(myBirthday.split("-")[1]) - 1, Integer.parseInt(myBirthday.split("-")[2]));
            }
            else {
                // Compact form needs at least eight characters: "19950307" gives "1995", "03" and
                // "07".
                String tempYear = myBirthday.substring(0, 4);
                String tempMonth = myBirthday.substring(4, 6);
                String tempDay = myBirthday.substring(6, 8);

                dpDatePicker.updateDate(Integer.parseInt(tempYear), Integer.parseInt(tempMonth) - 1, Integer.parseInt(tempDay));
            }
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.create();

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's current window attributes are copied, widened to full width with wrapped
        // height, and applied once the dialog is shown.
        lp.copyFrom(dialog.getWindow().getAttributes());

        int popupWidth = WindowManager.LayoutParams.MATCH_PARENT; // 가로 길이
        int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT; // 세로 길이

        lp.width = popupWidth;
        lp.height = popupHeight;

        dialog.show();

        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity; the dismiss listener then
        // calls finish again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_cancel) {
            finish();
        }
        else if (id == R.id.btn_set) {
            // Callers other than SettingAccountActivity only get the date saved in local settings
            // with RESULT_OK.
            if (!whichActivity.equals("SettingAccountActivity")) {
                PTTSettings.getInstance(mContext).setBirthday(dateResult);

                setResult(RESULT_OK);
                finish();
            }
            else {
                // From the account settings the date goes to the server first and is stored
                // locally only after a 200 reply.
                ProvisionManager.getInstance(mContext).changeBirthday(dateResult, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse httpResponse) {
                        Log.d(TAG, "changeBirthday/onResponse - " + httpResponse.getCode());

                        // On any non-200 code a toast is shown and the popup stays open so the
                        // user can retry or cancel.
                        if (httpResponse.getCode() != 200) {
                            Log.e(TAG, "error! - " + httpResponse.getCode());

                            PopupManager.getInstance(mContext).showToast("changeBirthday/error");
                        }
                        else {
                            PTTSettings.getInstance(mContext).setBirthday(dateResult);

                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        }

    }
}
