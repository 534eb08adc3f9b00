/*
 * An activity with no title that exists only to host a dialog for choosing the urge-message
 * interval, from none to six hours. A NumberPicker indexes seven labels. onCreate maps the
 * millisecond value stored in PTTSettings to a picker index, and the set button maps the chosen
 * index back to milliseconds and saves it. Any dismissal of the dialog finishes the activity with
 * no transition animation, so the activity lasts exactly as long as the dialog.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class UrgeMessagePopup extends Activity {

    private final String TAG = UrgeMessagePopup.class.getSimpleName();

    /**
     * These are picker indices, not durations: index n stands for n hours and is saved as n * 60 *
     * 60 * 1000 milliseconds. For example, index 2 gives 7,200,000 and index 0 saves 0.
     */
    public static final int SELECT_NOT_USE = 0;
    public static final int SELECT_1_HOUR = 1; // 1시간 ( 1 * 60 * 60 * 1000 )
    public static final int SELECT_2_HOUR = 2; // 2시간
    public static final int SELECT_3_HOUR = 3; // 3시간
    public static final int SELECT_4_HOUR = 4; // 4시간
    public static final int SELECT_5_HOUR = 5; // 5시간
    public static final int SELECT_6_HOUR = 6; // 6시간

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a launch intent, although no extras are read from it.
        if (getIntent() == null) {
            Log.e(TAG, "onCreate. intent is null");
            finish();
            return;
        }

        // Applied to the host activity before any content; the dialog makes its own no-title
        // request further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Dialog dialog = new Dialog(UrgeMessagePopup.this);
        LayoutInflater inflater = LayoutInflater.from(UrgeMessagePopup.this);
        View rootView = inflater.inflate(R.layout.time_select_popup, null);

        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        Utils.setText(title, this.getResources().getString(R.string.settings_chatting_urge_message_time));
        final NumberPicker picker = (NumberPicker) rootView.findViewById(R.id.time_number_picker);
        Button btnSet = (Button) rootView.findViewById(R.id.btn_set);
        Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);

        // The range 0 to 6 matches the seven display labels, and wrapping is off so the wheel
        // stops at the none and six-hour ends.
        picker.setMinValue(0);
        picker.setMaxValue(6);
        picker.setWrapSelectorWheel(false);
        String[] values = new String[7];
        values[0] = getString(R.string.settings_chatting_urge_message_time_unuse);
        values[1] = "1 " + getString(R.string.time_message_unit_hour);
        values[2] = "2 " + getString(R.string.time_message_unit_hour);
        values[3] = "3 " + getString(R.string.time_message_unit_hour);
        values[4] = "4 " + getString(R.string.time_message_unit_hour);
        values[5] = "5 " + getString(R.string.time_message_unit_hour);
        values[6] = "6 " + getString(R.string.time_message_unit_hour);
        picker.setDisplayedValues(values);

        // A stored value of exactly 3 * 60 * 60 * 1000 = 10,800,000 selects index 3. Any value
        // that matches none of the seven cases leaves the picker at its starting value.
        switch (PTTSettings.getInstance(UrgeMessagePopup.this).getUrgeMessage()) {
            case 0: // 0시간
                picker.setValue(0);
                break;
            case 1 * 60 * 60 * 1000: // 1시간
                picker.setValue(1);
                break;
            case 2 * 60 * 60 * 1000: // 2시간
                picker.setValue(2);
                break;
            case 3 * 60 * 60 * 1000: // 3시간
                picker.setValue(3);
                break;
            case 4 * 60 * 60 * 1000: // 4시간
                picker.setValue(4);
                break;
            case 5 * 60 * 60 * 1000: // 5시간
                picker.setValue(5);
                break;
            case 6 * 60 * 60 * 1000: // 6시간
                picker.setValue(6);
                break;
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener below, which finishes the activity;
                // nothing is saved.
                dialog.dismiss();
                dialog.cancel();
            }
        });

        final Context mContext = UrgeMessagePopup.this;

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "value : " + picker.getValue());

                // Starts at 0, so index 0, or any index outside 1 to 6, saves 0.
                int urgeTime = SELECT_NOT_USE;

                switch (picker.getValue()) {
                    case SELECT_1_HOUR: // 1시간
                        urgeTime = 1 * 60 * 60 * 1000;
                        break;
                    case SELECT_2_HOUR: // 2시간
                        urgeTime = 2 * 60 * 60 * 1000;
                        break;
                    case SELECT_3_HOUR: // 3시간
                        urgeTime = 3 * 60 * 60 * 1000;
                        break;
                    case SELECT_4_HOUR: // 4시간
                        urgeTime = 4 * 60 * 60 * 1000;
                        break;
                    case SELECT_5_HOUR: // 5시간
                        urgeTime = 5 * 60 * 60 * 1000;
                        break;
                    case SELECT_6_HOUR: // 6시간
                        urgeTime = 6 * 60 * 60 * 1000;
                        break;

                }
                // The value is saved before dismiss because dismiss leads straight to finish.
                PTTSettings.getInstance(mContext).setUrgeMessage(urgeTime);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss");
                // Ends the host activity together with the dialog; passing 0, 0 suppresses the
                // exit animation.
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // setContentView must follow the feature request. create builds the window so its
        // background can be made transparent before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied after show, giving a full-width dialog whose height follows
        // its content.
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

}
