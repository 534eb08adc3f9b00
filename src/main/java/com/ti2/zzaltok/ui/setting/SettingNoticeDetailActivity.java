/*
 * Shows one notice's title and text on its own screen. start packs both into the intent extras,
 * and onCreate reads them back in prepareIntent. It then shows the title in the title bar, whose
 * back button closes the screen, and the text in a text view.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

/*
 *
 * Setting - Notice Detail
 * Activity
 */
public class SettingNoticeDetailActivity extends BaseAppCompatActivity {

    public static final String TAG = "SettingNoticeDetailActivity";

    /**
     * Extra keys are built from the class's simple name plus a suffix; start writes them and
     * prepareIntent reads them.
     */
    public static final String EXTRA_TITLE = SettingNoticeDetailActivity.class.getSimpleName() + ".title";
    public static final String EXTRA_TEXT = SettingNoticeDetailActivity.class.getSimpleName() + ".text";

    // properties
    private Context mContext;
    private BaseTitleBar mTitleBar;
    private String mTitle;
    private String mText;

    private TextView tv_text;

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(mTitle);
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int viewId) {
                Log.d(TAG, "onActionBarClick() - id: " + viewId);
                if (viewId == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    private void initView() {

        tv_text = findViewById(R.id.tv_text);
        // The size from PTTUtil.getChatTextSize is applied as raw pixels. The text is set as a
        // plain string, so any HTML markup in it is shown as written.
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PTTUtil.getChatTextSize(mContext));
        tv_text.setText(mText);
    }


    private boolean prepareIntent(final Intent intent) {
        IntentUtil.show(TAG, "prepareIntent()", intent);

        try {
            // A missing extra leaves the field null, and initTitleBar and initView then receive
            // null.
            mTitle = intent.getStringExtra(EXTRA_TITLE);
            mText = intent.getStringExtra(EXTRA_TEXT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public static void start(Activity activity, String title, String text, String from) {
        Log.d(TAG, "SettingsNoticeDetailActivity() - f: " + from);

        Intent intent = new Intent(activity, SettingNoticeDetailActivity.class);

        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice_detail);

        mContext = this;

        if (!this.prepareIntent(getIntent())) {
            this.finish();
            return;
        }
        // The title bar must be set up after prepareIntent, since it reads mTitle.
        this.initTitleBar();
        this.initView();
    }

}
