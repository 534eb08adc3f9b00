/*
 * Shows a list of calling sounds and lets the user pick one. onCreate builds an in-memory list
 * from a string array of names paired with PTTDefine.SOUND_CALLING, and a RecyclerView adapter
 * reads that list through the static getSounds accessor. Tapping a row plays the sound through
 * RingerManager on the ring stream, writes its index to PTTSettings as the calling sound id and
 * rebinds every row, so the row whose index matches the stored id shows as selected. Closing the
 * screen stops any preview still playing.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.RingerManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.SettingObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingCallingSoundActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = SettingCallingSoundActivity.class.getSimpleName();

    private Context mContext;

    private BaseTitleBar mTitleBar;


    private RecyclerView rv_list;

    private SoundAdapter adapter;

    private List<SettingObject> mSounds;


    /**
     * Pairs each name with the sound entry at the same index and stops at whichever array is
     * shorter; with five names and three sounds, only rows 0 to 2 are built. Each SettingObject
     * stores its index, which later serves as both the adapter position and the stored calling
     * sound id. The method appends to mSounds, so that list must already exist.
     */
    private void initSound() {
        String[] ss = getResources().getStringArray(R.array.calling_sound_name);
        for (int i = 0; i < ss.length; i++) {
            if (i >= PTTDefine.SOUND_CALLING.length) {
                break;
            }
            mSounds.add(new SettingObject(i, ss[i], PTTDefine.SOUND_CALLING[i]));
        }
    }


    /**
     * Only the back icon acts, and it closes the screen; other ids reported by the title bar are
     * just logged.
     */
    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        View titlebar_area = findViewById(R.id.ll_titlebar_area);
        mTitleBar = new BaseTitleBar(titlebar_area);
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_incall_calling_sound));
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

    /**
     * The adapter keeps no copy of the data; it reads mSounds on every count and bind, so the rows
     * follow the list as it stands.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(manager);

        adapter = new SoundAdapter();
        rv_list.setAdapter(adapter);
    }


    /**
     * The f argument is only logged and is not passed to the new activity.
     */
    public static void start(Activity from, String f) {
        Log.d(TAG, "SettingCallingSoundActivity() - f: " + f);
        Intent i = new Intent(from, SettingCallingSoundActivity.class);
        from.startActivity(i);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alarm_sound);

        mContext = this;

        // The list must exist before initSound fills it and before the adapter asks for its size.
        mSounds = new ArrayList<>();

        initSound();

        initTitleBar();

        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the preview a row tap may have started, so the sound does not keep playing after
        // the screen closes.
        RingerManager.getInstance(mContext).stopCalling(TAG);
    }


    public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundHolder> {

        public class SoundHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public SoundHolder(final View itemView) {
                super(itemView);

                tv_name = itemView.findViewById(R.id.tv_name);

                // Tapping a row previews the sound and stores it as the calling sound
                Utils.setOnClickListener(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION while the holder is detached or a
                        // layout is pending; the tap is then ignored instead of indexing the list
                        // with -1.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        SettingObject item = (SettingObject) getSounds(SettingCallingSoundActivity.this).get(position);
                        Context context = getActivityContext(SettingCallingSoundActivity.this);
                        Utils.showVolumeControl(context, AudioManager.STREAM_RING, TAG);
                        // Stops whatever is playing first, so consecutive taps replace the preview
                        // instead of overlapping it.
                        RingerManager.getInstance(getActivityContext(SettingCallingSoundActivity.this)).stopCalling(TAG);
                        RingerManager.getInstance(getActivityContext(SettingCallingSoundActivity.this)).startCalling(item.position, AudioManager.STREAM_RING, false, TAG);

                        PTTSettings.getInstance(getActivityContext(SettingCallingSoundActivity.this)).setCallingSoundId(item.position);
                        // Rebinds every row, so the old selection clears and the tapped row, which
                        // now matches the stored id, becomes selected.
                        notifyDataSetChanged();
                    }
                });
            }

            /**
             * Uses the same position check as the click handler but logs and returns null, so
             * callers must handle a missing item.
             */
            public SettingObject getHolderItem(String f) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }
                return (SettingObject) getSounds(SettingCallingSoundActivity.this).get(position);
            }

            public void onBind(int position) {
                SettingObject item = (SettingObject) getSounds(SettingCallingSoundActivity.this).get(position);

                Utils.setText(tv_name, item.name);

                // Selection compares the row position with the stored id. This works only because
                // initSound gives each item a position equal to its list index.
                Utils.setSelected(itemView, position == PTTSettings.getInstance(getActivityContext(SettingCallingSoundActivity.this)).getCallingSoundId());
            }
        }

        @Override
        public int getItemCount() {
            return getSounds(SettingCallingSoundActivity.this).size();
        }

        @Override
        public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public SoundHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm_sound, parent, false);
            return new SoundHolder(v);
        }

    }

    /**
     * These static accessors let the adapter and holder reach the activity's context and sound
     * list.
     */
    public static Context getActivityContext(SettingCallingSoundActivity activity) {
        return activity.mContext;
    }

    public static List getSounds(SettingCallingSoundActivity activity) {
        return activity.mSounds;
    }
}
