/*
 * Holds observable picker state that outlives configuration changes: a list of place maps in the
 * shape LocationJsonParser produces, the current search word, and a flag the constructor sets to
 * false before any observer reads it.
 */
package com.ti2.zzaltok.ui.location;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;
import java.util.List;

public class NearByPickerViewModel extends AndroidViewModel {

    public final static String TAG = "NearByPickerViewModel";

    public MutableLiveData<List<LinkedHashMap<String, String>>> mySearchHash = new MutableLiveData<>();
    public MutableLiveData<String> mySearchWord = new MutableLiveData<>();
    public MutableLiveData<Boolean> myFirstSearch;
    public NearByPickerViewModel(@NonNull Application application) {
        super(application);

        myFirstSearch = new MutableLiveData<>();
        myFirstSearch.setValue(false);
    }
}
