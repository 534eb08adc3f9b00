/*
 * Holds three observable values, an error code, an error kind and a register flag; only register
 * gets an initial value, true, set in the constructor.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ErrorViewModel extends AndroidViewModel {
	public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
	public MutableLiveData<Integer> whatKindOf = new MutableLiveData<>();
	public MutableLiveData<Boolean> register = new MutableLiveData<>();

	public ErrorViewModel(@NonNull Application application) {
		super(application);

		// setValue must run on the main thread, so this view model has to be created there.
		register = new MutableLiveData<>();
		register.setValue(true);
	}
}
