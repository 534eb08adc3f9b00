/*
 * Shares one LongSparseArray of checked ids with the embedded RecentCallTabUI: the list writes
 * checks into it and calls back to updateCount, while select-all rebuilds it from the database and
 * tells the list to redraw. updateCount derives the title toggle, delete button and delete bar
 * from the array's size and the history count. Deleting removes each checked id from the database
 * and closes the screen.
 */
package com.ti2.zzaltok.ui.main;

import android.database.Cursor;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.Button;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

/**
 * Edit mode of the recent-calls list: the user checks history rows (or all of them) and deletes
 * them. The calls tab re-reads the history when the main screen resumes.
 */
public class RecentCallDeleteActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = RecentCallDeleteActivity.class.getSimpleName();

    private BaseTitleBar mTitleBar;
    private RecentCallTabUI mTabUI;
    private Button bt_count;
    private View ll_delete;

    /**
     * Checked history ids; only key presence matters, as in RecentCallTabUI.
     */
    private LongSparseArray<String> mSelectedList = new LongSparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_call_delete);

        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setTitle(getString(R.string.message_delete));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
        mTitleBar.setOption2Text(getString(R.string.common_select_all));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int resId) {
                if (resId == R.id.iv_left_back) {
                    finish();
                } else if (resId == R.id.tv_right_option_2) {
                    // A toggle: when every row is checked it clears all, otherwise it checks all.
                    selectAll(!isAllSelected());
                }
            }
        });

        ll_delete = findViewById(R.id.ll_delete);
        bt_count = findViewById(R.id.bt_count);
        Utils.setOnClickListener(bt_count, this);

        mTabUI = new RecentCallTabUI(this, findViewById(R.id.ll_recent_call), mSelectedList, new RecentCallTabUI.CheckChangedListener() {
            @Override
            public void onCheckChanged() {
                updateCount();
            }
        });
        mTabUI.setEditMode(true);
        // Initial state: nothing checked, so the delete bar is hidden.
        updateCount();
    }

    private boolean isAllSelected() {
        int all = DatabaseManager.getInstance(this).countMyHistory(true);
        // An empty history never counts as all selected, so the option keeps reading select all.
        return all != 0 && all == mSelectedList.size();
    }

    private void selectAll(boolean select) {
        // Cleared first so deselecting leaves it empty and selecting keeps no stale ids.
        mSelectedList.clear();
        if (select) {
            Cursor c = DatabaseManager.getInstance(this).queryMyHistory(true);
            try {
                // A null cursor adds nothing; the rows come from the same query kind (true) that
                // isAllSelected counts, so its comparison can succeed afterwards.
                while (c != null && c.moveToNext()) {
                    mSelectedList.put(DatabaseManager.getInstance(this).fetchMyHistory(c).getHistoryId(), "");
                }
            } finally {
                // Closed even if fetching a row throws.
                if (c != null) c.close();
            }
        }
        // The list is told after the array is rebuilt so it redraws from the new checks.
        mTabUI.setSelectAll(select);
        updateCount();
    }

    /**
     * The delete bar shows while rows are checked, with their count on the button.
     */
    private void updateCount() {
        int selected = mSelectedList.size();
        // Example: with 5 history rows, 5 checked shows deselect all and 4 checked shows select
        // all.
        mTitleBar.setOption2Text(getString(isAllSelected() ? R.string.common_deselect_all : R.string.common_select_all));
        Utils.setEnabled(bt_count, selected > 0);
        // Example: 3 checked rows label the button with the delete text followed by " (3)"; with
        // none it shows the text alone.
        Utils.setText(bt_count, getString(R.string.message_delete) + (selected > 0 ? " (" + selected + ")" : ""));
        Utils.setVisibility(ll_delete, selected > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_count) {
            Log.d(TAG, "onClick(bt_count) - delete: " + mSelectedList.size());
            // Deletes by key, which is the history id; the stored values are ignored.
            for (int i = 0; i < mSelectedList.size(); i++) {
                DatabaseManager.getInstance(this).deleteMyHistory(mSelectedList.keyAt(i));
            }
            // Closes right after deleting, with no confirmation step.
            finish();
        }
    }
}
