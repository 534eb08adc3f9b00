/*
 * Shows a list of notification sounds and lets the user pick the one used for chatting alarms.
 * onCreate builds mAlarmSounds from a string array and PTTDefine.SOUND_MESSAGE, and only then
 * attaches SoundAdapter, whose count and rows read that same list through getAlarmSounds. Tapping
 * a row plays the sound through PoolManager, stores its id in PTTSettings and rebinds every row,
 * so the highlight moves to the row whose position matches the stored id.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ti2.zzaltok.common.PoolManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.SettingObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingAlarmSoundActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = SettingAlarmSoundActivity.class.getSimpleName();
    private Context mContext;
    private BaseTitleBar mTitleBar;
    private RecyclerView rv_list;
    /**
     * Filled once in onCreate and never changed afterwards, so a list index is the same as an
     * adapter position for every row.
     */
    private List<SettingObject> mAlarmSounds;
    private SoundAdapter adapter;

    /**
     * Pairs name i with sound entry i and stops at whichever array is shorter. For example, 6
     * names and 4 sound entries give 4 rows, and 3 names with 4 entries give 3 rows.
     */
    private void initAlarmSound(){
        String[] soundName = getResources().getStringArray(R.array.noti_sound_name);
        for (int i=0; i<soundName.length; i++) {
            if (i < PTTDefine.SOUND_MESSAGE.length) {
                mAlarmSounds.add(new SettingObject(i, soundName[i], PTTDefine.SOUND_MESSAGE[i]));
            }else{
                break;
            }
        }
    }

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_alarm_sound));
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

    private void initView(){

        LinearLayoutManager llm_channel = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(llm_channel);
        adapter = new SoundAdapter();
        rv_list.setAdapter(adapter);
    }

    /**
     * The from argument is only logged. The intent carries no extras, so the screen always starts
     * from the stored setting.
     */
    public static void start(Activity activity, String from) {
        Log.d(TAG, "SettingAlarmSoundActivity() - f: " + from);
        Intent intent = new Intent(activity, SettingAlarmSoundActivity.class);
        activity.startActivity(intent);
    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alarm_sound);
        mContext = this;
        // The list must exist before initAlarmSound adds to it and before initView attaches the
        // adapter, because getItemCount reads its size on the first layout.
        mAlarmSounds = new ArrayList<>();
        initAlarmSound();
        initTitleBar();
        initView();
    }

    public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundHolder> {

        @Override
        public int getItemCount() {
            return getAlarmSounds(SettingAlarmSoundActivity.this).size();
        }

        @Override
        public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
            holder.onBind(position);
        }

        @NonNull
        @Override
        public SoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm_sound, parent, false);
            return new SoundHolder(view);
        }

        public class SoundHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public SoundHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);

                // getAdapterPosition returns NO_POSITION while the holder is being removed or
                // rebound, so such taps are ignored rather than indexing the list with -1.
                Utils.setOnClickListener(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION){
                            SettingObject threat = (SettingObject) getAlarmSounds(SettingAlarmSoundActivity.this).get(position);
                            Utils.showVolumeControl(getActivityContext(SettingAlarmSoundActivity.this), 5, TAG);
                            PoolManager.getInstance(getActivityContext(SettingAlarmSoundActivity.this)).playChattingDefault(threat.position, TAG);
                            // The id is stored before notifyDataSetChanged because the rebind
                            // calls onBind for every visible row, and onBind re-reads the stored
                            // id to decide which row is selected.
                            PTTSettings.getInstance(getActivityContext(SettingAlarmSoundActivity.this)).setChattingAlarmSoundId(threat.position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            /**
             * Returns null instead of throwing when the holder has no adapter position. The f
             * argument only labels the log line.
             */
            public SettingObject getHolderItem(String f) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }
                SettingObject threat = (SettingObject) getAlarmSounds(SettingAlarmSoundActivity.this).get(position);
                return threat;
            }

            public void onBind(int position){
                SettingObject threat = (SettingObject) getAlarmSounds(SettingAlarmSoundActivity.this).get(position);
                Utils.setText(tv_name,threat.name);
                // The selected flag is set on every bind, whether true or false, so a recycled
                // view never keeps the mark from the row it showed before.
                Utils.setSelected(itemView, position == PTTSettings.getInstance(getActivityContext(SettingAlarmSoundActivity.this)).getChattingAlarmSoundId());
            }
        }
    }

    /**
     * These static accessors give the nested adapter and holder the activity's list and context,
     * and callers must pass the owning activity.
     */
    public static List getAlarmSounds(SettingAlarmSoundActivity activity) {
        return activity.mAlarmSounds;
    }

    public static Context getActivityContext(SettingAlarmSoundActivity activity) {
        return activity.mContext;
    }
}
