/*
 * Edits a name in a dialog with a text field, a clear button, and confirm and cancel buttons. A
 * constructor stores the title, current name, original name and a sequence number, and onCreate
 * inflates the layout and lets setLayout copy those values into the views. Confirm hands the typed
 * text and the stored sequence number to the IPopupListener, and cancel only notifies it. Neither
 * button closes the dialog, so the listener decides when to dismiss.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

public class RenamePopup extends Dialog implements View.OnClickListener {

    private static final String TAG = RenamePopup.class.getSimpleName();

    public interface IPopupListener {
        void onPositiveClick(String name, long seq);
        void onNegativeClick();
    }

    private Context mContext;
    private EditText mEditText;
    private TextView mConfirm;
    private TextView mCancel;
    private ImageView mClearBtn;
    private InputMethodManager mIms;
    private IPopupListener mBtnListener;
    private String mCurRoomName;
    private String mOriginalName;
    private long mSId;
    private String mTitleText;
    private TextView mTitle;

    private void hideKeyboard() {
        mIms.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void setLayout() {
        mTitle = (TextView) findViewById(R.id.edit_popup_title);
        mTitle.setText(mTitleText);

        mIms = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText = (EditText) findViewById(R.id.edit_popup_edit);
        // The current name fills the field, while the original name is only the hint, visible once
        // the field is emptied, for example by the clear button.
        mEditText.setText(mCurRoomName);
        mEditText.setHint(mOriginalName);

        mCancel = (TextView) findViewById(R.id.edit_popup_cancel);
        mCancel.setOnClickListener(this);

        mConfirm = (TextView) findViewById(R.id.edit_popup_confirm);
        mConfirm.setOnClickListener(this);

        mClearBtn = (ImageView) findViewById(R.id.edit_popup_clear_btn);
        mClearBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String name;

        switch (view.getId()) {
        case R.id.edit_popup_confirm:
            name = mEditText.getText().toString();
            Log.d(TAG, "onClick. name : " + name);
            // The text is passed exactly as typed, so an empty or whitespace-only name reaches the
            // listener unchecked. mBtnListener must have been set through setListener before this
            // tap.
            mBtnListener.onPositiveClick(name, mSId);
            break;

        case R.id.edit_popup_cancel:
            mBtnListener.onNegativeClick();
            break;

        case R.id.edit_popup_clear_btn:
            if(mEditText != null)
                mEditText.setText("");
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.edit_name_popup);
        setLayout();
    }

    /**
     * This constructor sets no title, names or sequence number, so the views show empty text and
     * confirm reports a sequence of 0.
     */
    public RenamePopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public RenamePopup(@NonNull Context context, String curRoomName, long seq, String originalName) {
        // Same as the five-argument form, with the default rename title taken from resources.
        this(context, context.getResources().getString(R.string.chat_title_rename), curRoomName, seq, originalName);
    }

    public RenamePopup(@NonNull Context context, String title, String curRoomName, long seq, String originalName) {
        super(context);
        mContext = context;
        mCurRoomName = curRoomName;
        mSId = seq;
        mOriginalName = originalName;
        mTitleText = title;
    }

    public void setListener(IPopupListener listener) {
        mBtnListener = listener;
    }
}
