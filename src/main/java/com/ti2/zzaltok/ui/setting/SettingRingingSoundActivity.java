/*
 * Shows a list of ringing sounds, plays the tapped one as a preview, and saves its index as the
 * chosen ringtone. onCreate fills mSounds from a string array paired with PTTDefine.SOUND_RINGING,
 * then builds the title bar and the RecyclerView. The inner adapter and holder read that same list
 * through the outer instance. A tap stops any ringing, starts the new preview on the ring stream,
 * stores the index in PTTSettings and rebinds every row, so the highlight follows the saved index.
 * onDestroy stops the preview when the screen goes away.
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

public class SettingRingingSoundActivity extends BaseAppCompatActivity implements View.OnClickListener {

	    public static final String TAG = SettingRingingSoundActivity.class.getSimpleName();
	
	    private Context mContext;
	    private BaseTitleBar mTitleBar;
	    private RecyclerView rv_list;
	    private SoundAdapter adapter;
	    /**
	     * Filled once in onCreate, in index order, so a row's list position equals the index that
	     * is stored as the ringing sound id.
	     */
	    private List<SettingObject> mSounds;
	
	    /**
	     * Pairs each display name with the sound at the same index and stops at the shorter of the
	     * two arrays. With 5 names and 3 sounds, only indices 0 to 2 are added, so no item points
	     * past PTTDefine.SOUND_RINGING.
	     */
	    private void initSound() {
	        String[] names = getResources().getStringArray(R.array.ringing_sound_name);
	        for (int i = 0; i < names.length; i++) {
	            if (i >= PTTDefine.SOUND_RINGING.length) {
	                break;
	            }
	            mSounds.add(new SettingObject(i, names[i], PTTDefine.SOUND_RINGING[i]));
	        }
	    }
	
	    private void initTitleBar() {
	        Log.d(TAG, "initTitleBar()");
	
	        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
	        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
	        mTitleBar.setTitle(getString(R.string.settings_incall_ringing_sound));
	        mTitleBar.setListener(new BaseTitleBar.Listener() {
	            @Override
	            public void onActionBarClick(int viewId) {
	                Log.d(TAG, "onActionBarClick() - id: " + viewId);
	                if(viewId == R.id.iv_left_back) {
	                    finish();
	                }
	            }
	        });
	    }
	
	    private void initView() {
	        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
	        rv_list = (RecyclerView) findViewById(R.id.rv_list);
	        rv_list.setLayoutManager(layoutManager);
	
	        adapter = new SoundAdapter();
	        rv_list.setAdapter(adapter);
	    }
	
	    /**
	     * The from argument is only logged; no extras are put on the intent.
	     */
	    public static void start(Activity context, String from) {
	        Log.d(TAG, "SettingRingingSoundActivity() - f: " + from);
	        final Intent intent = new Intent(context, SettingRingingSoundActivity.class);
	        context.startActivity(intent);
	    }
	
	    /// Life Cycle
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_setting_alarm_sound);
	
	        mContext = this;
	        // The list has to exist before initSound adds to it, and it is filled before initView
	        // attaches the adapter that reads it.
	        mSounds = new ArrayList<>();
	
	        initSound();
	        initTitleBar();
	        initView();
	    }
	
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Stops the preview a list tap may have started, so leaving the screen ends the sound.
	        RingerManager.getInstance(mContext).stopRingingNormal();
	    }
	
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	
	        }
	    }
	
	    public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundHolder> {
	
	        @Override
	        public SoundHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
	            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm_sound, parent, false);
	            return new SoundHolder(view);
	        }
	
	        @Override
	        public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
	            holder.onBind(position);
	        }
	
	        @Override
	        public int getItemCount() {
	            return SettingRingingSoundActivity.this.mSounds.size();
	        }
	
	        public class SoundHolder extends RecyclerView.ViewHolder {
	            public TextView tv_name;
	
	            public SoundHolder(final View view) {
	                super(view);
	                tv_name = (TextView) view.findViewById(R.id.tv_name);
	                /* For List Item Click */
	                Utils.setOnClickListener(view, new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        // A tap can arrive while the row has no adapter position, for example
	                        // during the rebind after notifyDataSetChanged; such taps are ignored.
	                        int position = getAdapterPosition();
	                        if (position == RecyclerView.NO_POSITION) {
	                            return;
	                        }
	                        SettingObject item = SettingRingingSoundActivity.this.mSounds.get(position);
	                        Utils.showVolumeControl(mContext, AudioManager.STREAM_RING, TAG);
	                        // Any ringing is stopped first, and the tapped sound is then started
	                        // on the ring stream, whose volume panel was just shown; item.position
	                        // is the array index built in initSound.
	                        RingerManager.getInstance(mContext).stopRinging(TAG);
	                        RingerManager.getInstance(mContext).startRingingNormal(item.position, AudioManager.STREAM_RING, false);
	                        PTTSettings.getInstance(mContext).setRingingSoundId(item.position);
	                        // Rebinds all rows, because both the previously selected row and the
	                        // new one must change their selected state.
	                        SettingRingingSoundActivity.SoundAdapter.this.notifyDataSetChanged();
	                    }
	                });
	            }
	
	            /**
	             * Returns the row's item, or logs and returns null when the holder has no adapter
	             * position, so callers must check for null.
	             */
	            public SettingObject getHolderItem(String item) {
	                int position = getAdapterPosition();
	                if (position == RecyclerView.NO_POSITION) {
	                    Log.e(TAG, String.format("onClick() - f: %s, no position", item));
	                    return null;
	                }
	                return SettingRingingSoundActivity.this.mSounds.get(position);
	            }
	
	            public void onBind(int position) {
	                SettingObject item = SettingRingingSoundActivity.this.mSounds.get(position);
	                Utils.setText(this.tv_name, item.name);
	                // A row is selected when its position equals the saved id; because positions
	                // match the indices from initSound, saving 2 highlights the third row.
	                Utils.setSelected(itemView, position == PTTSettings.getInstance(mContext).getRingingSoundId());
	            }
	
	        }
	    }

}
