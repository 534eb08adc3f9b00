/*
 * Base for AppCompat screens that records the last lifecycle callback in the public state field
 * and reports creation, visibility and destruction to CurrentManager. onCreate registers the
 * activity as running, onResume adds it to the visible set, onPause removes it from that set, and
 * onDestroy removes it from running, so each registration is undone by its paired callback.
 * Loading popups go through PopupManager, and releasing the end-call key sends the user home.
 */
package com.ti2.zzaltok.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.VariantManager;

public class Base2Activity extends AppCompatActivity implements IBase
{

    /**
     * Holds -1 until onCreate runs, then 0 to 5 for created, started, resumed, paused, stopped and
     * destroyed, matching the is* checks below.
     */
    public int state = -1;

    /**
     * Logs the old and new state before overwriting, so the log shows each transition; every
     * lifecycle override below calls this after its super call.
     */
    @Override
    public void updateUIState(int uiState)
    {
        Log.v(Base2Activity.class.getSimpleName(), "updateUIState() - " + getLocalClassName() + ": " + PTTDefine.UI_STATE.valueOf(state) + " --> " + PTTDefine.UI_STATE.valueOf(uiState));

        state = uiState;
    }

    public synchronized void replaceUI(BaseUI baseUI)
    {

    }

    /**
     * getBaseUI returns null here, so this does nothing unless a subclass overrides getBaseUI.
     */
    public synchronized void replaceUI(int uiCode)
    {
        BaseUI baseUI = getBaseUI(uiCode);
        if (baseUI != null) replaceUI(baseUI);
    }

    public Activity getActivity()
    {
        return this;
    }

    public Context getContext()
    {
        return this;
    }

    public BaseUI getBaseUI(int uiCode)
    {
        return null;
    }

    @Override
    public boolean isCREATED()
    {
        return state == 0;
    }

    @Override
    public boolean isSTARTED()
    {
        return state == 1;
    }

    @Override
    public boolean isRESUMED()
    {
        return state == 2;
    }

    @Override
    public boolean isPAUSED()
    {
        return state == 3;
    }

    @Override
    public boolean isSTOPPED()
    {
        return state == 4;
    }

    @Override
    public boolean isDESTROYED()
    {
        return state == 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        updateUIState(0);

        VariantManager.onActivityCreate(this);

        CurrentManager.getInstance(this)
                      .putRunning(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        updateUIState(1);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        updateUIState(2);

        CurrentManager.getInstance(this)
                      .putVisible(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        updateUIState(3);

        CurrentManager.getInstance(this)
                      .removeVisible(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        updateUIState(4);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        updateUIState(5);

        CurrentManager.getInstance(this)
                      .removeRunning(this);
    }

    @Override
    public void showLoading(boolean visible, String msg)
    {
        PopupManager.getInstance(this)
                    .showLoading(this,
                                 visible,
                                 msg);
    }

    @Override
    public void hideLoading(String msg)
    {
        PopupManager.getInstance(this)
                    .hideLoading(msg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Releasing the end-call key goes to the home screen through AppUtils and returns true, so
        // the event is consumed and not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ENDCALL)
        {
            AppUtils.goToHome(this);

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
