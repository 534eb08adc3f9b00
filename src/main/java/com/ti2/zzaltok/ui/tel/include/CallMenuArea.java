/*
 * Holds the speaker, mute and Bluetooth buttons of a call screen and sets their selected state to
 * match audio routing. The constructor finds these buttons by id in the container.
 * updateAudioState reads HeadsetManager to mark Bluetooth or speaker, with Bluetooth taking
 * precedence. updateMuteState flips the mute button, and initAudioState clears the speaker
 * selection. setOnClickListener sends clicks on all of them to one listener.
 */
package com.ti2.zzaltok.ui.tel.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.ui.base.BaseArea;

public class CallMenuArea extends BaseArea
{
    public static final String TAG = CallMenuArea.class.getSimpleName();


    public View ll_call_menu_videotoggle;

    public View ll_call_menu_speaker;
    public View ll_call_menu_mute;
    public ImageView iv_btn_call_bluetooth;



    public CallMenuArea(Context context, ViewGroup containerView)
    {
        super(context, containerView);

        ll_call_menu_speaker = findViewById(R.id.iv_btn_call_speaker);
        ll_call_menu_mute = findViewById(R.id.iv_btn_call_mute);
        iv_btn_call_bluetooth = (ImageView)findViewById(R.id.iv_btn_call_bluetooth);
    }


    public void initAudioState(String strFrom)
    {
        Log.d(TAG, "[" + strFrom + "] initAudioState()");

        // Only the speaker is cleared; the Bluetooth and mute selections keep whatever state they
        // had.
        setSelected(ll_call_menu_speaker, false);
    }


    // set OnClickListener
    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        setOnClickListener(ll_call_menu_speaker, listener);
        setOnClickListener(ll_call_menu_mute, listener);
        setOnClickListener(iv_btn_call_bluetooth, listener);
        setOnClickListener(ll_call_menu_videotoggle, listener);
    }

    public void updateAudioState(String strFrom)
    {
        Log.d(TAG, "[" + strFrom + "] updateAudioState()");
        boolean selected = isSelected(ll_call_menu_speaker);
        // Bluetooth is checked first, so when both Bluetooth and speakerphone are on, only the
        // Bluetooth button is selected.
        if(HeadsetManager.getInstance().isBluetoothOn())
        {
            setSelected(iv_btn_call_bluetooth, true);
            setSelected(ll_call_menu_speaker, false);
        }
        else
        {
            if(HeadsetManager.getInstance().isSpeakerphoneOn())
            {
                setSelected(iv_btn_call_bluetooth, false);
                setSelected(ll_call_menu_speaker, true);
            }
            else
            {
                // Neither output is active, so both buttons are deselected.
                setSelected(iv_btn_call_bluetooth, false);
                setSelected(ll_call_menu_speaker, false);
            }
        }

    }


    public void updateMuteState(Call NDXCall, String strFrom)
    {
        Log.d(TAG, "[" + strFrom + "] updateMuteState()");
        // This is a toggle of the button's own current state that reads neither the call nor the
        // audio system, so each call must match exactly one real mute change or the icon drifts.
        boolean selected = !(ll_call_menu_mute.isSelected());
        setSelected(ll_call_menu_mute, selected);
    }
}
