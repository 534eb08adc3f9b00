/*
 * Lets the user edit a chat room's custom title and save it through CRoomManager, returning
 * RESULT_OK to the caller that started it for a result. The room is resolved from the intent
 * extra, and the edit box is filled with the current title, with the room name as its hint. A text
 * watcher and onResume keep an "n / 20" length counter in step with the box. The confirm button in
 * the title bar saves and closes the screen, while the back button closes it without saving.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

public class ChattingTitleActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ChattingTitleActivity.class.getSimpleName();

    /**
     * The caller receives the outcome in onActivityResult under requestCode; f is only logged.
     */
    public static void startForResult(Activity activity, int requestCode, long roomId, String f) {
        Log.d(TAG, "ChattingTitleActivity() - f: " + f);
        Intent intent = new Intent(activity, ChattingTitleActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", roomId);
        activity.startActivityForResult(intent, requestCode);
    }

    private Activity mActivity;
    private Context mContext;
    private BaseTitleBar mTitleBar;
    private ChatRoomObject room;

    private EditText et_title;
    private ImageView iv_erase;
    private TextView tv_word_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_title);
        mActivity = this;
        mContext = this;
        // An unresolvable room closes the screen before initView, which reads room's title and
        // name.
        if (prepareIntent(getIntent()) == false) {
            finish();
            return;
        }
        initTitleBar();
        initView();
    }

    private boolean prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent", intent);
        if (intent == null) {
            Log.e(TAG, "prepareIntent() - intent is null!");
            return false;
        }
        long roomId = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
        room = CRoomManager.getInstance().getRoom(roomId);
        if (room == null) {
            Log.e(TAG, "prepareIntent() - room is null!");
            return false;
        }
        return true;
    }

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
        mTitleBar.setOption2Text(getString(R.string.common_button_confirm));
        mTitleBar.setTitle(getString(R.string.chatting_modify_dialog_name));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    finish();
                } else if (id == R.id.tv_right_option_2) {
                    returnResult();
                    finish();
                }
            }
        });
    }

    private void initView() {
        et_title = (EditText) findViewById(R.id.et_title);
        iv_erase = (ImageView) findViewById(R.id.iv_erase);
        tv_word_count = (TextView) findViewById(R.id.tv_word_count);
        Utils.setOnClickListener(iv_erase, this);
        // The title is set before the watcher is added, so this setText does not update the
        // counter; onResume does that first count. The hint shows the room name whenever the box
        // is empty.
        Utils.setText(et_title, room.getTitle());
        Utils.setHint(et_title, room.getName());
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateWordCount("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Whatever is in the box, an empty string included, is passed to updateModifiedName; the
     * result intent carries no data, so the caller has to read the new title from the room itself.
     */
    private void returnResult() {
        // The table escapes the quotes itself (TBL_CHAT_ROOM.quote), so the text goes as typed.
        String title = et_title.getText().toString();
        CRoomManager.getInstance().updateModifiedName(room.getSid(), title, TAG);
        setResult(Activity.RESULT_OK, new Intent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the counter its first value, because the initial setText ran before the watcher
        // existed.
        updateWordCount("onResume");
    }

    private void updateWordCount(String f) {
        Log.d(TAG, "updateWordCount() - f: " + f);
        int len = et_title.length();
        // Seven characters in the box show "7 / 20"; in this code the 20 only appears in the text
        // and is not checked.
        Utils.setText(tv_word_count, len + " / 20");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_erase:
                // Clearing the box fires the text watcher, so the counter drops to "0 / 20" and
                // the room-name hint appears.
                Utils.setText(et_title, "");
                break;
        }
    }
}
