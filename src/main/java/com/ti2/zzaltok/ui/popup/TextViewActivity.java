/*
 * Shows one chat message's text full screen under a title bar that holds a date and a close
 * button. onCreate parses the message from a JSON intent extra and finishes at once if that fails;
 * otherwise it builds the title bar and shows the message's plain text. When the message has a
 * local file path, the file is read on a background thread, and its bytes, decoded as UTF-8,
 * replace the text on the UI thread.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class TextViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = TextViewActivity.class.getSimpleName();

    private Context mContext;

    private ChatDataObject mChatData;
    private TextView tv_text;

    private View action_bar_left_btn_layout;
    private TextView action_bar_title;
    private TextView action_bar_title_date;
    private View action_bar_right_btn_layout;
    private ImageView action_bar_right_btn;
    private TextView action_bar_right_text;

    private void initTitleView() {
        action_bar_left_btn_layout = findViewById(R.id.action_bar_left_btn_layout);
        action_bar_left_btn_layout.setOnClickListener(this);
        // Hidden, so the right button is the visible way to close; onClick still handles both
        // buttons the same way.
        action_bar_left_btn_layout.setVisibility(View.INVISIBLE);

        action_bar_title = (TextView) findViewById(R.id.action_bar_title);
        action_bar_title_date = (TextView) findViewById(R.id.action_bar_title_date);
        // updateTitle at the end of this method makes the date visible again, so it ends up shown.
        action_bar_title_date.setVisibility(View.GONE);

        action_bar_right_btn_layout = findViewById(R.id.action_bar_right_btn_layout);
        action_bar_right_btn_layout.setOnClickListener(this);

        action_bar_right_btn = (ImageView) findViewById(R.id.action_bar_right_btn);
        action_bar_right_btn.setVisibility(View.VISIBLE);
        action_bar_right_btn.setImageResource(R.drawable.common_action_bar_cancel_btn_selector);

        action_bar_right_text = (TextView) findViewById(R.id.action_bar_right_text);
        action_bar_right_text.setVisibility(View.GONE);

        updateTitle();
    }

    private void initView() {
        tv_text = (TextView) findViewById(R.id.tv_text);
        // PTTUtil supplies the size in pixels, hence COMPLEX_UNIT_PX rather than sp.
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PTTUtil.getChatTextSize(mContext));
        tv_text.setText(mChatData.getPlainText());

        // A copy-locked message cannot be selected, so its text cannot be copied from this screen.
        if (mChatData.isCopyLock()) {
            tv_text.setTextIsSelectable(false);
        } else {
            tv_text.setTextIsSelectable(true);
        }

        if (tv_text != null) {
            tv_text.setLinksClickable(true);
            // Turns URLs, e-mail addresses, phone numbers and map addresses into links;
            // LinkMovementMethod makes those links respond to taps.
            Linkify.addLinks(tv_text, Linkify.ALL);
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private boolean prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent()", intent);

        try {
            // Any parse failure is only printed, which leaves mChatData null so the method returns
            // false.
            mChatData = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mChatData != null;
    }

    private void setPlainText(byte[] bytes) {
        try {
            // Decoding failures, including a null byte array, are caught, and the text set by
            // initView stays.
            String text = new String(bytes, "UTF-8");
            Utils.setText(tv_text, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle() {
        action_bar_title.setText(R.string.title_show_text_in_detail);
        action_bar_title_date.setVisibility(View.VISIBLE);
        // The date comes from the message's incoming time, formatted by DateUtil.
        action_bar_title_date.setText(DateUtil.timestameToPhotoActivity(mChatData.getIncomingTime()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.action_bar_left_btn_layout :
                finish();
                break;

            case R.id.action_bar_right_btn_layout :
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_text_detail);

        // Stored before initView, which needs a Context to read the text size.
        mContext = this;

        if (!prepareIntent(getIntent())) {
            finish();
            return;
        }

        initTitleView();
        initView();

        // Without a local path, the plain text from the intent is all that is shown.
        if (TextUtils.isEmpty(mChatData.getLocalPath())) {
            return;
        }

        // File reading stays off the UI thread, and the result comes back through runOnUiThread
        // because views may only change there.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = FileUtil.readBytesFromFile(mChatData.getLocalPath());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPlainText(bytes);
                    }
                });
            }
        });
    }
}
