package com.ti2.zzaltok.ui.main.profile;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * State of the profile edit screen: the name, status line, staged images and edit dialog of the
 * profile screens, which it shares.
 */
public class FriendProfileEditViewModel extends FriendProfileViewModel {

    public FriendProfileEditViewModel(@NonNull Application application) {
        super(application);
    }
}
