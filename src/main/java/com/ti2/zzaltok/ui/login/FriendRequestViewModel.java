/*
 * Holds no state or logic of its own; it only hands the Application to AndroidViewModel.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class FriendRequestViewModel extends AndroidViewModel {

    public final static String TAG = "FriendRequestViewModel";

    public FriendRequestViewModel(@NonNull Application application) {
        super(application);
    }
}
