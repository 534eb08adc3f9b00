/*
 * Builds the data behind a friend-invite screen: the user's own country code and name, and a
 * selectable list of countries. The constructor reads the device's phone number country through
 * PTTUtil, then calls makeCountryList, which turns every PhoneNumberManager.CountryType value into
 * a CountryObject. The list is published as Korea entries first, then a separator entry, then the
 * remaining countries sorted by display name. The rest of the LiveData fields start empty and are
 * set by other code.
 */
package com.ti2.zzaltok.ui.main.friend.activity.invite;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.CountryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class FriendInviteViewModel extends AndroidViewModel {
  public static final String TAG = "FriendInviteViewModel";

  /**
   * The three country LiveData fields are set only when PTTUtil.hasPhoneNo is true and stay null
   * otherwise.
   */
  public MutableLiveData<String> countryCode = new MutableLiveData<>();
  public MutableLiveData<String> countryName = new MutableLiveData<>();
  public MutableLiveData<String> countryNameKorean = new MutableLiveData<>();
  public MutableLiveData<ArrayList<CountryObject>> mCountryList = new MutableLiveData<>();
  public MutableLiveData<CountryObject> currentCountry = new MutableLiveData<>();
  public MutableLiveData<ContactObject> currentContact = new MutableLiveData<>();
  public MutableLiveData<Integer> contactType = new MutableLiveData<>();

  public PhoneNumberManager pm;

  public FriendInviteViewModel(@NonNull Application application) {
    super(application);
    pm = PhoneNumberManager.getInstance(application.getApplicationContext());
    if(PTTUtil.hasPhoneNo(application.getApplicationContext())) {
      this.countryCode.setValue(PTTUtil.getCountyCode(application.getApplicationContext()));
      // A Locale with an empty language and only a region makes getDisplayCountry return that
      // country's name in the device's default language.
      Locale loc = new Locale("", PTTUtil.getCountryIso(application.getApplicationContext()));
      this.countryName.setValue(loc.getDisplayCountry());
      Log.d(TAG, "FriendInviteViewModel - " + PTTUtil.getCountyCode(application.getApplicationContext())+ ", - " + loc.getDisplayCountry());
      this.countryNameKorean.setValue(loc.getDisplayCountry());
    }
    // Runs on every construction, so each new ViewModel rebuilds and posts the full list.
    makeCountryList();
  }

  public void makeCountryList() {
    Log.d(TAG, "makeCountryList");
    PhoneNumberManager.CountryType[] countries = PhoneNumberManager.CountryType.values();
    ArrayList<CountryObject> countryKoreaList = new ArrayList<>();
    ArrayList<CountryObject> countryOthersList = new ArrayList<>();
    ArrayList<CountryObject> countryList = new ArrayList<>();
    for(int i = 0; i < countries.length; i++) {
      // The display name from this Locale becomes the real name that the later sort compares.
      Locale loc = new Locale("", countries[i].getIso3166AlphaCode());
      String countryInfo = countries[i].getCountryCode() + ","
              + countries[i].getCountryName() + ","
              + countries[i].getIso3166AlphaCode() + ","
              + loc.getDisplayCountry();
      Log.d(TAG, "makeCountryList - : " + countryInfo);
      if(countries[i].getIso3166AlphaCode() == "KR") {
        CountryObject country = new CountryObject(countries[i].getCountryCode(),
                countries[i].getCountryName(),
                countries[i].getIso3166AlphaCode(),
                loc.getDisplayCountry(),
                countries[i].getLocaleInfo(),
                i);
        countryKoreaList.add(country);
      } else {
        // The i + 1 position is temporary, because the loop after the sort overwrites it.
        CountryObject country = new CountryObject(countries[i].getCountryCode(),
                countries[i].getCountryName(),
                countries[i].getIso3166AlphaCode(),
                loc.getDisplayCountry(),
                countries[i].getLocaleInfo(),
                i + 1);
        countryOthersList.add(country);
      }
    }

    // String.compareTo is a case-sensitive lexical order, so names sort by character code and not
    // by locale collation.
    Collections.sort(countryOthersList, new Comparator<CountryObject>() {
      @Override
      public int compare(CountryObject o1, CountryObject o2) {
        return o1.getCountryRealName().compareTo(o2.getCountryRealName());
      }
    });

    for(int i = 0;i < countryOthersList.size(); i++) {
      CountryObject country = countryOthersList.get(i);
      // Positions start at 2 because slots 0 and 1 are the Korea entry and the separator; for
      // example, the third sorted country gets position 4.
      country.setPosition(i + 2);
    }

    // Korea first, then a separator entry, then the other countries sorted by name
    countryList.addAll(countryKoreaList);
    // The boolean constructor builds the separator row that sits between the Korea entries and the
    // sorted list.
    CountryObject dummy = new CountryObject(true);
    countryList.add(dummy);
    countryList.addAll(countryOthersList);
    // postValue can be called off the main thread, but observers receive the list later, not at
    // once.
    mCountryList.postValue(countryList);
  }
}
