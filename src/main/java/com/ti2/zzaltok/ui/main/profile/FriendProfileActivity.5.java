package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the user's own profile or another contact's profile, depending on the number passed
 * to showProfile, and handles unblocking the shown contact.
 */
public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    private FriendProfileViewModel mViewModel;
    private Activity mActivity;
    private Context mContext;
    private ContactObject myContact;


    /**
     * The value 10001 loads the user's own profile. Any other value requests myContact's profile,
     * and nothing is requested when myContact is null. Both callbacks finish the activity if it is
     * already destroyed, before reading the response.
     */
    private void showProfile(int myProfileNumber) {
        Log.d(TAG, "showProfile - " + myProfileNumber);
        if (myProfileNumber == 10001) {
            ProvisionManager.getInstance(mContext).showMyProfile(new ProvisionManager.Listener() {

                @Override
                public void onResponse(final HttpResponse response) {
                    Log.d(TAG, "showProfile/onResponse - " + response.getCode());
                    if (isDESTROYED()) {
                        finish();
                    } else {

                        // A response that is not EOK closes the screen without a message. The
                        // switch on status codes only runs for EOK responses.
                        if (!response.isEOK()) {
                            Log.e(TAG, "showProfile - error!");
                            finish();
                        } else {

                            JSScsProfileRes profileRes = (JSScsProfileRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "response/imageList : " + profileRes.getProfileList());
                                    // The profile list and main index go into PTTSettings first
                                    // because the loop below reads the main index back from
                                    // PTTSettings, not from the response. Moving these lines after
                                    // the loop would compare against the previously stored index.
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(profileRes.getProfileList()));
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setMainProfileIndex(profileRes.getMainProfile());
                                    Log.d(TAG, "getMainProfileIndex - " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex());
                                    Log.d(TAG, "getCurrentProfileIndex - " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex());

                                    // This starts as an empty object, so if no item matches, the
                                    // wallpaper settings below get that object's default field
                                    // values. If several items match the main index, the last one
                                    // wins.
                                    JSScsProfileAllList mainProfile = new JSScsProfileAllList();
                                    for (JSScsProfileAllList item : profileRes.getProfileList()) {
                                        if (item.getProfileIndex().equals(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex())) {
                                            mainProfile = item;
                                        }
                                    }

                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileSize(profileRes.getProfileList().size());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setMainWallpaper(mainProfile.getWallpaper());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setWallType(mainProfile.getWallType());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setDefaultWallNum(mainProfile.getDefaultWallNum());

                                    // The list is rebuilt by parsing the JSON just stored, so the
                                    // stored copy and the inserted copy match. The parsed list can
                                    // be null, which only the insert below checks for.
                                    List<JSScsProfileAllList> myProfileListAll = JSUtil.jsonList2Object(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray(), JSScsProfileAllList[].class);

                                    if (myProfileListAll != null) {
                                        getMyProfileManager(FriendProfileActivity.this).insertProfile(myProfileListAll);
                                    }

                                    Log.v(TAG, "myProfileListAll : " + myProfileListAll.toString());

                                    // LiveData's postValue may be called from any thread.
                                    // Observers receive the value later, not during this call.
                                    getViewModel(FriendProfileActivity.this).myProfileData.postValue(getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("showProfile"));

                                    // The wallpaper follows the current profile index, not the
                                    // main index used above. Only the first match is applied, and
                                    // with no match the wallpaper is left as it was.
                                    getHandler(FriendProfileActivity.this).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (JSScsProfileAllList item : myProfileListAll) {

                                                if (item.getProfileIndex().intValue() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex()) {
                                                    applyWallpaper(FriendProfileActivity.this, item.getWallType(), item.getDefaultWallNum(), item.getWallpaper(), "showProfile");
                                                    break;
                                                }
                                            }
                                        }
                                    });

                                    break;

                                default:
                                    // The dialog is posted after 100 ms. Only the confirm button
                                    // closes the activity, and the other button does nothing.
                                    getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The code is appended after " -", so a 500 response
                                            // shows the error text followed by " -500".
                                            PopupManager.getInstance(getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null, getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile) + " -" + response.getCode(),
                                                    getContext(FriendProfileActivity.this).getResources().getString(R.string.common_button_confirm),
                                                    null, new CommonPopup.IPopupMsgListener() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onNagativeClick() {

                                                        }
                                                    });
                                        }
                                    }, 100);

                                    break;
                            }
                        }
                    }
                }
            });

        } else {
            if (myContact != null) {
                // The request is keyed by both the contact's iuid and its E164 number.
                ProvisionManager.getInstance(mContext).showOtherProfile(myContact.getIuid(), myContact.getE164(), new ProvisionManager.Listener() {

                    @Override
                    public void onResponse(final HttpResponse response) {

                        Log.d(TAG, "showOtherProfile/onResponse - " + response.getCode());
                        if (isDESTROYED()) {
                            finish();
                        } else {

                            if (!response.isEOK()) {
                                Log.e(TAG, "showOtherProfile - error!");
                                finish();
                            } else {

                                final JSScsProfileRes jsonResponse = (JSScsProfileRes) response.getObject();

                                int code = response.getCode();
                                switch (code) {
                                    case 200:
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).targetProfileUpdate(jsonResponse.getTargetProfile(), jsonResponse.getIuid(), "showOtherProfile/onResponse");
                                        // This contact stays unfilled when getMyContact returns
                                        // null. It is still passed to updateFriend and, for caller
                                        // 10003, to putUnknown.
                                        ContactObject newContact = new ContactObject();
                                        if (getMyContact(FriendProfileActivity.this) != null) {
                                            getMyContact(FriendProfileActivity.this).set(jsonResponse);

                                            // Target index, contact and change count are posted
                                            // separately, so observers may see them arrive one at
                                            // a time.
                                            getViewModel(FriendProfileActivity.this).targetIndex.postValue(jsonResponse.getTargetProfile());
                                            getViewModel(FriendProfileActivity.this).profileData.postValue(getMyContact(FriendProfileActivity.this));
                                            getViewModel(FriendProfileActivity.this).changeCount.postValue(jsonResponse.getChangeCount());

                                            newContact.set(jsonResponse);
                                        }
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateFriend(newContact, "showOtherProfile/onResponse");
                                        PTTIntent.sendUITouchEvent(getContext(FriendProfileActivity.this), 8011, "showOtherProfile/onResponse");

                                        // Only the 10003 caller also records the fetched contact
                                        // through putUnknown; other callers skip this step.
                                        if (myProfileNumber == 10003) {
                                            ContactsManager.getInstance(getContext(FriendProfileActivity.this)).putUnknown(newContact, "showOtherProfile/onResponse", true);
                                        }
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setTargetIndex(jsonResponse.getTargetProfile());
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(jsonResponse.getProfileList()));
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileSize(jsonResponse.getProfileList().size());
                                        Log.d(TAG, "getProfileArray : " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray());
                                        List<JSScsProfileAllList> profileAllList = JSUtil.jsonList2Object(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray(), JSScsProfileAllList[].class);

                                        List<ProfileObject> myProfileAll = getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("showOtherProfile/onResponse");

                                        // The dialog list is replaced with a new empty list before
                                        // own profiles are added, so repeated responses do not
                                        // keep appending to the earlier entries.
                                        setDialogList(FriendProfileActivity.this, new ArrayList<ProfileObject>());

                                        getProfileObjects(FriendProfileActivity.this).addAll(myProfileAll);

                                        // Exactly one entry can be checked. With a change count of
                                        // 0 it is the stored main profile; with a non-zero or null
                                        // count it is the response's target profile. If no index
                                        // matches, every entry is unchecked.
                                        for (ProfileObject item : (List<ProfileObject>) getProfileObjects(FriendProfileActivity.this)) {
                                            if (jsonResponse.getChangeCount() != null) {
                                                if (jsonResponse.getChangeCount().intValue() == 0) {
                                                    Log.d(TAG, "not changed yet");
                                                    if (item.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex()) {
                                                        item.setCheckItem(true);
                                                    } else {
                                                        item.setCheckItem(false);
                                                    }

                                                } else {
                                                    Log.d(TAG, "already changed");
                                                    if (item.getProfileIndex() == jsonResponse.getTargetProfile().intValue()) {
                                                        item.setCheckItem(true);
                                                    } else {
                                                        item.setCheckItem(false);
                                                    }
                                                }
                                            } else {
                                                Log.e(TAG, "change count NULL!!");
                                                if (item.getProfileIndex() == jsonResponse.getTargetProfile().intValue()) {
                                                    item.setCheckItem(true);
                                                } else {
                                                    item.setCheckItem(false);
                                                }
                                            }
                                        }

                                        // The parsed list is inserted after the check marks are
                                        // set. The marking loop works on the profiles read before
                                        // this insert.
                                        if (profileAllList != null) {
                                            getMyProfileManager(FriendProfileActivity.this).insertProfile(profileAllList);
                                        }

                                        // background change!
                                        getHandler(FriendProfileActivity.this).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This wallpaper comes from the response's top-level
                                                // fields, not from an item in the profile list.
                                                applyWallpaper(FriendProfileActivity.this,
                                                        jsonResponse.getWallType(), jsonResponse.getDefaultWallNum(), jsonResponse.getWallpaper(), "showOtherProfile/onResponse");
                                            }
                                        });

                                        // This receives the parsed list as is, which may be null.
                                        getViewModel(FriendProfileActivity.this).myImageData.postValue(profileAllList);


                                        break;

                                    // Codes 204 and 400 are handled the same way: a toast,
                                    // notFoundUser for the shown contact, then the activity
                                    // closes.
                                    case 204:
                                    case 400:
                                        PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast(R.string.popup_no_member);
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).notFoundUser(getMyContact(FriendProfileActivity.this).getIuid(), "showOtherProfile - 204/400");
                                        finish();
                                        break;

                                    // Code 500 has no body of its own and falls through into the
                                    // 403/404 case, so all three get the same delayed error
                                    // dialog. Any other success code matches no case, and the
                                    // activity stays open with nothing updated.
                                    case 500:

                                    case 403:
                                    case 404:
                                        getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupManager.getInstance(getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null, getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile) + " -" + response.getCode(),
                                                        getContext(FriendProfileActivity.this).getResources().getString(R.string.common_button_confirm),
                                                        null, new CommonPopup.IPopupMsgListener() {
                                                            @Override
                                                            public void onPositiveClick() {
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onNagativeClick() {

                                                            }
                                                        });
                                            }
                                        }, 100);

                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * This only acts when a profile is loaded. After the user confirms, it sends modifyFriend with
     * TYPE_ADD using the shown contact's iuid and name.
     */
    private void unBlockFriend() {

        Log.d(TAG, "blockFriend()");
        if (mViewModel.profileData.getValue() != null) {
            PopupManager.getInstance(mActivity).showDialog(mActivity, null,
                    mContext.getResources().getString(R.string.long_unblock_friend),
                    mActivity.getResources().getString(R.string.cancel),
                    mActivity.getResources().getString(R.string.unknown_friend_unblock), false,
                    new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {

                            // Checked again because profileData may change between showing the
                            // dialog and the click.
                            if (getViewModel(FriendProfileActivity.this).profileData.getValue() != null) {
                                ProvisionManager.getInstance(getContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_ADD,
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(),
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().getName(),
                                        new ProvisionManager.Listener() {
                                            @Override
                                            public void onResponse(final HttpResponse response) {
                                                Log.d(TAG, "modifyFriend/response - " + response.getCode());

                                                if (!response.isEOK()) {
                                                    Toast.makeText(getContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    final JSScsContactValue result = (JSScsContactValue) response.getObject();
                                                    switch (response.getCode()) {
                                                        case 200:

                                                            final ContactObject contact = new ContactObject();

                                                            contact.setContactZzaltok(result);

                                                            // The shown contact gets its new status and unknown
                                                            // flag before updateFriendStatus, so the manager
                                                            // receives the updated state.
                                                            getViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_ADD);
                                                            getViewModel(FriendProfileActivity.this).profileData.getValue().updateUnknown(false, "unBlockFriend/modifyFriend");

                                                            ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateFriendStatus(getViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_ADD, "ll_profile_block/onClick");
                                                            // A new profile screen is opened with the contact
                                                            // built from the server result, and this one closes.
                                                            PTTIntent.startProfileActivity(getContext(FriendProfileActivity.this), contact, 10002);
                                                            finish();
                                                            break;

                                                        // On 204 the activity stays open; only a toast is
                                                        // shown.
                                                        case 204:
                                                            PopupManager.getInstance(getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                                            break;

                                                        default:
                                                            PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast("error!!");
                                                            Log.e(TAG, "Error! - " + response.getCode());
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onNagativeClick() {
                        }
                    });
        }
    }

    /**
     * Every code is logged, but only codes other than 200 show a toast. The code and info are
     * joined with no separator, so 404 with "x" shows "404x".
     */
    private void updateErrInfo(int code, String info) {
        Log.d(TAG, "|Http Response| " + code + " | " + info);

        if (code != 200) {
            Toast.makeText(mContext, code + info, Toast.LENGTH_SHORT).show();
        }
    }
}
