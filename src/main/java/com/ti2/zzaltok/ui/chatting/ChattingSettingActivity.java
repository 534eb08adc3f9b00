/*
 * Shows how much storage one chat room's content takes up, grouped by integer type keys, and lets
 * the user delete the files of one group or of all groups. onCreate resolves the room from the
 * intent, builds the views and asks CRoomManager for the per-key sizes. The listener stores the
 * returned map in the capacities field and redraws the rows on the UI thread. A row tap opens a
 * confirmation popup, and a confirmed delete walks that same map's content paths. It then reloads
 * the sizes, so the rows and the total show what is left.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.HashMap;

public class ChattingSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ChattingSettingActivity.class.getSimpleName();

    /**
     * Only roomId travels in the intent; f is written to the log and nowhere else.
     */
    public static void start(Activity activity, long roomId, String f) {
        Log.d(TAG, "ChattingSettingActivity() - f: " + f);
        Intent intent = new Intent(activity, ChattingSettingActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", roomId);
        activity.startActivity(intent);
    }

    private Context mContext;
    private BaseTitleBar mTitleBar;
    private ChatRoomObject room;
    /**
     * Holds the map from the last completed load, keyed by the same integers that onClick passes
     * to showRemovePopup; it is null until the first load answers, and both updateCapacity and
     * removeEach read from it.
     */
    private HashMap<Integer, CRoomManager.Capacity> capacities;

    private View ll_remove_photo;
    private View ll_remove_video;
    private View ll_remove_file;
    private View ll_remove_audiozzal;
    private View ll_remove_videozzal;
    private View ll_remove_all;
    private TextView tv_remove_photo_size;
    private TextView tv_remove_video_size;
    private TextView tv_remove_file_size;
    private TextView tv_remove_audiozzal_size;
    private TextView tv_remove_videozzal_size;
    private TextView tv_remove_all_size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_setting);
        mContext = this;
        // If the room cannot be resolved the activity closes before any view or load is set up, so
        // the later steps may assume room is non-null.
        if (prepareIntent(getIntent()) == false) {
            finish();
            return;
        }
        initTitleBar();
        initView();
        loadChattingCapacity();
    }

    private boolean prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent", intent);
        if (intent == null) {
            Log.e(TAG, "prepareIntent() - intent is null!");
            return false;
        }
        // A missing extra reads as 0, which then goes through the same room lookup; a failed
        // lookup ends in finish().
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
        mTitleBar.setTitle(getString(R.string.chatting_setup_dialog_room));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    private void initView() {
        ll_remove_photo = findViewById(R.id.ll_remove_photo);
        ll_remove_video = findViewById(R.id.ll_remove_video);
        ll_remove_file = findViewById(R.id.ll_remove_file);
        ll_remove_audiozzal = findViewById(R.id.ll_remove_audiozzal);
        ll_remove_videozzal = findViewById(R.id.ll_remove_videozzal);
        ll_remove_all = findViewById(R.id.ll_remove_all);
        tv_remove_photo_size = (TextView) findViewById(R.id.tv_remove_photo_size);
        tv_remove_video_size = (TextView) findViewById(R.id.tv_remove_video_size);
        tv_remove_file_size = (TextView) findViewById(R.id.tv_remove_file_size);
        tv_remove_audiozzal_size = (TextView) findViewById(R.id.tv_remove_audiozzal_size);
        tv_remove_videozzal_size = (TextView) findViewById(R.id.tv_remove_videozzal_size);
        tv_remove_all_size = (TextView) findViewById(R.id.tv_remove_all_size);

        Utils.setOnClickListener(ll_remove_photo, this);
        Utils.setOnClickListener(ll_remove_video, this);
        Utils.setOnClickListener(ll_remove_file, this);
        Utils.setOnClickListener(ll_remove_audiozzal, this);
        Utils.setOnClickListener(ll_remove_videozzal, this);
        Utils.setOnClickListener(ll_remove_all, this);
    }

    private void loadChattingCapacity() {
        // Runs at start and again after each delete; the result arrives through the listener, so
        // the UI work is posted with runOnUiThread rather than done inside onComplete.
        CRoomManager.getInstance().loadChattingCapacity(room.getSid(), new CRoomManager.CapacityListener() {
            @Override
            public void onComplete(HashMap<Integer, CRoomManager.Capacity> contentHashMap) {
                // The map is stored before the UI update is posted, so a delete started from the
                // redrawn rows works on the same map that was drawn.
                capacities = contentHashMap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCapacity(capacities);
                    }
                });
            }
        }, TAG);
    }

    private void updateCapacity(HashMap<Integer, CRoomManager.Capacity> contentHashMap) {
        CRoomManager.Capacity capa;
        long capaTotalSize;

        // Each row reads one fixed key: 3 for photos, 4 for videos, 5 for files, 9 and 10 for the
        // two zzal rows, matching the keys in onClick.
        capa = contentHashMap.get(3);
        capaTotalSize = capa.totalSize;
        // The size text is written even when it is zero, but a zero-size row is disabled so it
        // cannot open a delete popup.
        Utils.setText(tv_remove_photo_size, Utils.byte2Readable((int)capaTotalSize));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_photo, true);
        } else {
            Utils.setEnabled(ll_remove_photo, false);
        }

        capa = contentHashMap.get(4);
        capaTotalSize = capa.totalSize;
        Utils.setText(tv_remove_video_size, Utils.byte2Readable((int)capaTotalSize));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_video, true);
        } else {
            Utils.setEnabled(ll_remove_video, false);
        }

        capa= contentHashMap.get(5);
        capaTotalSize = capa.totalSize;
        Utils.setText(tv_remove_file_size, Utils.byte2Readable((int)capaTotalSize));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_file, true);
        } else {
            Utils.setEnabled(ll_remove_file, false);
        }

        capa = contentHashMap.get(9);
        capaTotalSize = capa.totalSize;
        Utils.setText(tv_remove_audiozzal_size, Utils.byte2Readable((int)capaTotalSize));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_audiozzal, true);
        } else {
            Utils.setEnabled(ll_remove_audiozzal, false);
        }

        capa = contentHashMap.get(10);
        capaTotalSize = capa.totalSize;
        Utils.setText(tv_remove_videozzal_size, Utils.byte2Readable((int)capaTotalSize));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_videozzal, true);
        } else {
            Utils.setEnabled(ll_remove_videozzal, false);
        }

        // The total adds up every entry in the map, not only the five keys shown above; for
        // example, photos 300 and videos 200 plus an entry under some other key of 100 give 600.
        capaTotalSize = 0L;
        for (CRoomManager.Capacity each : new ArrayList<>(contentHashMap.values())) {
            capaTotalSize += each.totalSize;
        }
        Utils.setText(tv_remove_all_size, Utils.byte2Readable((int)(capaTotalSize)));
        if (capaTotalSize != 0) {
            Utils.setEnabled(ll_remove_all, true);
        } else {
            Utils.setEnabled(ll_remove_all, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to the same key its size came from; the "all" row passes -1, which
        // remove treats as every key in the map.
        switch (v.getId()) {
            case R.id.ll_remove_photo:
                showRemovePopup(3);
                break;

            case R.id.ll_remove_video:
                showRemovePopup(4);
                break;

            case R.id.ll_remove_file:
                showRemovePopup(5);
                break;

            case R.id.ll_remove_audiozzal:
                showRemovePopup(9);
                break;

            case R.id.ll_remove_videozzal:
                showRemovePopup(10);
                break;

            case R.id.ll_remove_all:
                showRemovePopup(-1);
                break;
        }
    }

    /**
     * Nothing is deleted unless the positive button is pressed; the final target is captured by
     * the listener for that click.
     */
    private void showRemovePopup(final int target) {
        PopupManager.getInstance(mContext).showDialog(this, null, getString(R.string.chatting_remove_capacity_selected),
                getString(R.string.common_button_cancel), getString(R.string.chatting_remove_capacity_confirm),
                new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        remove(target);
                    }

                    @Override
                    public void onNagativeClick() {
                    }
                });
    }

    private void remove(final int target) {
        // A tap that lands before the first load has finished deletes nothing, since there is no
        // map yet to find paths in.
        if (capacities == null) {
            return;
        }
        showLoading(false, "remove");
        // The deletion is handed to Utils.runNew; when it ends, the loading indicator is hidden
        // and the sizes are reloaded, which replaces capacities and redraws every row.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // -1 removes every content type
                if (target == -1) {
                    // Iterates over a copy of the key set rather than over the map's own keys.
                    for (int each : new ArrayList<>(capacities.keySet())) {
                        removeEach(each);
                    }
                } else {
                    removeEach(target);
                }
                hideLoading("remove");
                loadChattingCapacity();
            }
        });
    }

    private void removeEach(int target) {
        // A key with no entry is skipped silently; the map itself is not edited, and the reload
        // after deletion builds a fresh one.
        CRoomManager.Capacity capa = capacities.get(target);
        if (capa != null) {
            for (CRoomManager.Content content : capa.contents) {
                Log.d(TAG, "remove() - path: " + content.path);
                FileUtil.deleteFile(content.path);
            }
        }
    }
}
