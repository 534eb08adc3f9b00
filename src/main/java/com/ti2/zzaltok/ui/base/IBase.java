/*
 * Contract for a screen host: lifecycle-state queries, UI-state updates, Context and Activity
 * access, swapping BaseUI screens by object or int id, and a loading indicator.
 */
package com.ti2.zzaltok.ui.base;

import android.app.Activity;
import android.content.Context;

public interface IBase {

    final int state = -1;

    boolean isRESUMED();

    boolean isPAUSED();

    boolean isSTOPPED();

    boolean isCREATED();

    boolean isSTARTED();

    boolean isDESTROYED();

    void updateUIState(int state);

    Context getContext();

    Activity getActivity();

    void replaceUI(BaseUI targetUI);
    void replaceUI(int targetUI);

    BaseUI getBaseUI(int targetUI);

    void hideLoading(String f);

    void showLoading(boolean isCancelable, String f);
}
