/*
 * A DialogFragment that shows the dialog_full_screen layout without a title bar and forwards taps
 * on its next-step text to a caller-supplied CallbackResult. The callback is read when the tap
 * happens, so setOnCallbackResult can be called before or after the view is created. Without a
 * callback, taps do nothing.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ti2.zzaltok.R;

public class DialogFullscreenFragment extends DialogFragment {

    private View root_view;
    private TextView tvNextStep;
    public CallbackResult callbackResult;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested here, before the fragment's view becomes the dialog's
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialog_full_screen, container, false);
        tvNextStep = (TextView) root_view.findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null check lets the dialog be shown with no listener set.
                if(callbackResult!=null){
                    callbackResult.onClickNextStep();
                }
            }
        });
        return root_view;
    }

    public interface CallbackResult {
        public void onClickNextStep();
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }
}
