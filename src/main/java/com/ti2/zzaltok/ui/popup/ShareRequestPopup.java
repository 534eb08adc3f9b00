/*
 * Shows a dialog that cannot be cancelled by back press or outside tap while a share request
 * between a sender and a receiver waits for an answer. Callers set the title, texts, contacts,
 * MssInfo and listener before show, because onCreate reads them once to fill the views and load
 * both profile pictures. A 60-second timer on mHandler calls retry, which switches to a timed-out
 * state with a retry button. Retrying sends the request again and re-arms the timer only when the
 * answer has result 0. After rejected(), retry leaves the views alone.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MssInfo;
import com.ti2.zzaltok.common.glide.GlideUtil;

public class ShareRequestPopup extends Dialog {
    public static final String TAG = ShareRequestPopup.class.getSimpleName();
    /**
     * Delay before the request counts as timed out, in milliseconds: 60000 ms is 60 seconds.
     */
    public static final int REQUEST_TIMEO = 60000;

    public interface Listener {
        void onCancel();
    }

    private ImageView iv_sender, iv_receiver, iv_sequence;
    private TextView tv_title, tv_comment, tv_cancel, tv_confirm;
    private View ll_cancel, ll_confirm;

    private ContactObject sender, receiver;
    private String title, comment, cancel;
    private Listener listener;

    private AnimationDrawable sequenceAnimation;

    private MssInfo mssInfo;
    /**
     * Once set, this flag stays true for the life of the dialog and keeps the timed-out state from
     * replacing the rejection text.
     */
    private boolean rejected = false;

    public ShareRequestPopup(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    private Runnable mTimedAction = new Runnable() {
        @Override
        public void run() {
            retry();
        }
    };

    /**
     * Created on the thread that constructs the dialog, so mTimedAction runs on that thread's
     * looper, normally the main thread, where view updates are allowed.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog then closes only through the cancel button, a failed retry or a call to
        // dismiss.
        setCancelable(false);
        setContentView(R.layout.dialog_share_request);

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_sender = (ImageView) findViewById(R.id.iv_sender);
        iv_receiver = (ImageView) findViewById(R.id.iv_receiver);
        iv_sequence = (ImageView) findViewById(R.id.iv_sequence);

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        ll_cancel = findViewById(R.id.ll_cancel);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_confirm = findViewById(R.id.ll_confirm);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        Utils.setText(tv_title, title);

        // Puts the waiting comment and cancel text in place and hides the confirm button, which
        // appears only after a timeout.
        requesting();

        Utils.setOnClickListener(ll_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        Utils.setOnClickListener(ll_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 재요청
                SCFManager.getInstance(getContext()).sendMssMessage(27, mssInfo, new MESSAGE.Listener() {
                    @Override
                    public void onResponse(FlowedMessage rsp) {
                        // Result 0 is the only answer that arms a new 60-second timeout. Any other
                        // result shows a toast, closes the dialog and reports a cancel.
                        if (rsp.getResult() == 0) {
                            mHandler.postDelayed(mTimedAction, REQUEST_TIMEO);
                        } else {
                            PopupManager.getInstance(getContext()).showToast(R.string.mss_share_retry_failed);
                            dismiss();
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }
                });

                // Runs right after sending, without waiting for the response, so the waiting text
                // returns and the retry button hides at once.
                requesting();
            }
        });

        GlideUtil.loadProfileCircle(getContext(), iv_sender, sender, TAG);
        GlideUtil.loadProfileCircle(getContext(), iv_receiver, receiver, TAG);

        // The background of iv_sequence must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        sequenceAnimation = (AnimationDrawable) iv_sequence.getBackground();
        sequenceAnimation.start();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sequenceAnimation != null) {
                    sequenceAnimation.stop();
                    // Removing the pending timeout keeps retry from running after the dialog has
                    // closed.
                    mHandler.removeCallbacks(mTimedAction);
                }
            }
        });

        // First timeout for the initial request; the confirm handler arms any later ones.
        mHandler.postDelayed(mTimedAction, REQUEST_TIMEO);
    }

    public void rejected(String rejectStr) {
        Log.d(TAG, "rejected() - rejectStr: " + rejectStr);
        // Cancels a pending timeout so it cannot later switch the views to the retry state.
        mHandler.removeCallbacks(mTimedAction);

        rejected = true;

        if (sequenceAnimation != null) {
            sequenceAnimation.stop();
        }

        // Replaces the running animation with a single still frame.
        Utils.setBackgroundResource(iv_sequence, R.drawable.sequence_request_07);

        Utils.setText(tv_comment, rejectStr);
        // The cancel button now reads as a confirm button, while its handler still dismisses and
        // calls onCancel.
        Utils.setText(tv_cancel, getContext().getString(R.string.common_button_confirm));

        Utils.setVisibility(ll_confirm, View.GONE);
    }

    public void requesting() {
        Utils.setText(tv_comment, comment);
        Utils.setText(tv_cancel, cancel);

        Utils.setVisibility(ll_confirm, View.GONE);
    }

    public void retry() {
        // A timeout after a rejection would overwrite the rejection text and offer a retry; the
        // flag stops that.
        if (rejected) {
            Log.e(TAG, "retry() - already rejected!");
            return;
        }

        Utils.setText(tv_comment, R.string.mss_share_timer_expired);
        Utils.setText(tv_confirm, getContext().getString(R.string.common_button_retry_to_request));

        Utils.setVisibility(ll_confirm, View.VISIBLE);
    }

    public void setCancelStr(String cancel) {
        this.cancel = cancel;
    }

    public void setCommentStr(String comment) {
        this.comment = comment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMssInfo(MssInfo mssInfo) {
        this.mssInfo = mssInfo;
    }

    public void setReceiver(ContactObject receiver) {
        this.receiver = receiver;
    }

    public void setSender(ContactObject sender) {
        this.sender = sender;
    }

    /**
     * This overloads rather than overrides Dialog.setTitle(CharSequence), so the value only
     * reaches tv_title in onCreate, not the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
