/*
 * Sets up the action bar of an audio call screen. The constructor looks up the power button, a
 * second title and three signal icons inside the container, hides the power button and puts the
 * name from PTTUtil.getCpName in the title. setOnClickListener attaches the given listener to the
 * power button only, and updateView leaves every view as it is.
 */
package com.ti2.zzaltok.ui.tel.include;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.ui.base.BaseArea;

public class AudioCallActionBarArea extends BaseArea
{
    public static final String TAG = AudioCallActionBarArea.class.getSimpleName();

    public View ll_action_btn_power_onoff;


    public TextView tv_main_title_2;

    public View ll_call_sign;
    public ImageView iv_call_sign_antenna;
    public ImageView iv_call_sign_wifi;
    public ImageView iv_call_sign_lte;


    public AudioCallActionBarArea(Context context, ViewGroup containerView)
    {
        super(context, containerView);

        ll_action_btn_power_onoff = findViewById(R.id.ll_action_btn_power_onoff);
        tv_main_title_2 = (TextView) findViewById(R.id.tv_main_title_2);

        ll_call_sign = findViewById(R.id.ll_call_sign);
        iv_call_sign_antenna = (ImageView) findViewById(R.id.iv_call_sign_antenna);
        iv_call_sign_wifi = (ImageView) findViewById(R.id.iv_call_sign_wifi);
        iv_call_sign_lte = (ImageView) findViewById(R.id.iv_call_sign_lte);

        // The button is made invisible rather than gone, so it still takes up its space in the
        // layout.
        setVisibility(ll_action_btn_power_onoff, View.INVISIBLE);

        // The title is set once here, when the object is built, and no other method in this class
        // changes it.
        setText(tv_main_title_2, PTTUtil.getCpName(mContext));
    }


    // set OnClickListener
    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // The listener is attached even though the button starts invisible; an invisible view gets
        // no touch events until it is made visible.
        setOnClickListener(ll_action_btn_power_onoff, listener);
    }

    public void updateView(Call call)
    {
    }
}
