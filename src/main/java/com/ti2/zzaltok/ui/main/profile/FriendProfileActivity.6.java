package com.ti2.zzaltok.ui.main.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Observer;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FavoritesManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen for the user's own profiles (type 10001) and for a friend (type 10002). The edit
 * dialog writes names and status messages back through the view model.
 */
public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    private File thumOutFile;
    private File orgOutFile;
    private FriendProfileViewModel mViewModel;
    private ImageView iv_edit_close;
    /**
     * Returning null from an InputFilter keeps the typed characters unchanged, so this filter
     * accepts all input.
     */
    public InputFilter specialCharacterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            return null;
        }
    };


    /**
     * Registers every LiveData observer with this activity as lifecycle owner, so callbacks only
     * run while it is started.
     */
    public void initObserve() {
        mViewModel.profileData.observe(this, new Observer<ContactObject>() {
            @Override
            public void onChanged(ContactObject contactObject) {
                Log.d(TAG, "profileData/onChanged - " + contactObject.toString());
                refreshProfileState(FriendProfileActivity.this, "profileData/onChanged");

                // 10001 is logged as MY_PROFILE and 10002 as MY_FRIEND. Any other type only shows
                // the contact's own image.
                if (getProfileType(FriendProfileActivity.this) == 10001) {
                    Log.d(TAG, "profileData/onChanged - MY_PROFILE");
                    ProfileObject myProfile = getProfileManager(FriendProfileActivity.this).getMyProfileForIndex(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "profileData/onChanged");
                    setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                            myProfile.getThumbUrl(),
                            myProfile.getDefaultImg(),
                            "profileData/MY_PROFILE");
                } else if (getProfileType(FriendProfileActivity.this) == 10002) {
                    Log.d(TAG, "profileData/onChanged - MY_FRIEND");
                    // The favourite state is recomputed on every contact update, and the mFavorite
                    // observer at 399 updates the star.
                    if(FavoritesManager.getInstance(getContext(FriendProfileActivity.this)).isFav(1, contactObject.getIuid())){
                        getViewModel(FriendProfileActivity.this).mFavorite.setValue(true);
                    }else{
                        getViewModel(FriendProfileActivity.this).mFavorite.setValue(false);
                    }
                    setProfileImage(FriendProfileActivity.this, getFriendMainImage(FriendProfileActivity.this),
                            contactObject.getThumbUrl(),
                            contactObject.getDefaultImageNum(),
                            "profileData/MY_FRIEND");

                        // Only the friend branch applies the contact's wallpaper. For the user's
                        // own profile it comes from myProfileData at 476.
                        setWallpaper(FriendProfileActivity.this, contactObject.getWallType(), contactObject.getDefaultWallNum(), contactObject.getWallpaperUrl(), "profileData/MY_FRIEND");

                    Log.d(TAG, "checkChangeCount - " + contactObject.getChangeCount());
                    // With a changeCount of 1, the sub image and nickname come from the own
                    // profile whose index equals the contact's target profile. Otherwise the first
                    // own profile is used.
                    if (contactObject.getChangeCount() == 1) {
                        if(getMyProfileList(FriendProfileActivity.this) != null) {
                            for (ProfileObject profileObject : (List<ProfileObject>) getMyProfileList(FriendProfileActivity.this)) {
                                // Each non-matching entry sets the first profile as the fallback.
                                // A later match overwrites it and ends the loop, so the first
                                // profile stays only when no entry matches.
                                if (profileObject.getProfileIndex() == contactObject.getTargetProfile()) {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            profileObject.getThumbUrl(),
                                            profileObject.getDefaultImg(),
                                            "profileData/onChanged - getChangeCount == 1/MATCHED");

                                    getNickNameView(FriendProfileActivity.this).setText(profileObject.getNickName());
                                    break;
                                } else {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getThumbUrl(),
                                            ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getDefaultImg(),
                                            "profileData/onChanged - getChangeCount == 1/NOT MATCHED");

                                    getNickNameView(FriendProfileActivity.this).setText(((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getNickName());
                                }
                            }
                        }else{
                            setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                    ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getThumbUrl(),
                                    ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getDefaultImg(),
                                    "profileData/onChanged - mMyProfileList == 0");

                            getNickNameView(FriendProfileActivity.this).setText(((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getNickName());
                        }
                    } else {
                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getThumbUrl(),
                                ((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getDefaultImg(),
                                "profileData/onChanged - getChangeCount == 0");

                        getNickNameView(FriendProfileActivity.this).setText(((ProfileObject) getMyProfileList(FriendProfileActivity.this).get(0)).getNickName());
                    }

                } else {
                    setProfileImage(FriendProfileActivity.this, getFriendMainImage(FriendProfileActivity.this),
                            contactObject.getThumbUrl(),
                            contactObject.getDefaultImageNum(),
                            "profileData/ELSE");
                }
                // Name and status are set last. setValue runs their observers at once, which fill
                // both the visible views and the backup views.
                getViewModel(FriendProfileActivity.this).profileName.setValue(contactObject.getUserName());
                getViewModel(FriendProfileActivity.this).profileOneLine.setValue(contactObject.getStatusMessage());
            }
        });

        mViewModel.profileName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                Log.d(TAG, "profileName/onChanged - " + name);
                getNameView(FriendProfileActivity.this).setText(name);
                // The name is written to ContactsManager only while checkModifyNickname is true. A
                // null flag counts as false.
                if(getViewModel(FriendProfileActivity.this).checkModifyNickname.getValue()!=null && getViewModel(FriendProfileActivity.this).checkModifyNickname.getValue()) {
                    ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateModifiedName(getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(), name,
                            "mViewModel.profileName.observe");
                }
                // The backup view keeps the last name so the edit dialog can prefill from it.
                getNameBackupView(FriendProfileActivity.this).setText(name);
            }
        });
        mViewModel.profileOneLine.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String oneLine) {
                Log.d(TAG, "profileOneLine/onChange - " + oneLine);
                getOneLineView(FriendProfileActivity.this).setText(oneLine);
                // As with the name, the backup copy is what the one-line dialog prefills from.
                getOneLineBackupView(FriendProfileActivity.this).setText(oneLine);

                // getLineCount is only valid after layout, so the check is posted to run after the
                // new text has been measured.
                getHandler(FriendProfileActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "checkLineCount : " + getOneLineView(FriendProfileActivity.this).getLineCount());
                        // Text longer than one line is cut to one line with an ending ellipsis,
                        // and the expand control is shown.
                        if (getOneLineView(FriendProfileActivity.this).getLineCount() > 1) {
                            getExpandView(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                            getOneLineView(FriendProfileActivity.this).setMaxLines(1);
                            getOneLineView(FriendProfileActivity.this).setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            getExpandView(FriendProfileActivity.this).setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        mViewModel.stepEditMyProfile.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "stepEditMyProfile/onChanged - " + integer);
                // A step of 0 only refreshes the profile state. Any other value opens the edit
                // screen, but only once myProfileData is loaded.
                if (integer == 0) {
                    refreshProfileState(FriendProfileActivity.this, "stepEditMyProfile/onChanged");
                    return;
                }

                if (getViewModel(FriendProfileActivity.this).myProfileData.getValue() != null) {
                    PTTIntent.startProfileEditActivity(getActivityContext(FriendProfileActivity.this));
                } else {
                    Log.e(TAG, "stepEditMyProfile/onClick - error!!");
                }
            }
        });
        mViewModel.openDialogStats.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean follow) {
                Log.d(TAG, "openDialogStats/onChanged - " + follow);
                if (follow) {
                    // A sortOfDialog of 0 opens nothing.
                    if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == 0) {
                        return;
                    }
                    // A new Dialog is built each time the flag turns true. It is stored through
                    // setEditDialog so the buttons and the false branch can dismiss it.
                    setEditDialog(FriendProfileActivity.this, new Dialog(getContext(FriendProfileActivity.this)));
                    getEditDialog(FriendProfileActivity.this).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getEditDialog(FriendProfileActivity.this).setContentView(R.layout.dialog_profile_edit);
                    getEditDialog(FriendProfileActivity.this).setCancelable(true);
                    WindowManager.LayoutParams lpEditDialog = new WindowManager.LayoutParams();
                    lpEditDialog.copyFrom(getEditDialog(FriendProfileActivity.this).getWindow().getAttributes());
                    lpEditDialog.width = (ViewGroup.LayoutParams.MATCH_PARENT);
                    lpEditDialog.height = (ViewGroup.LayoutParams.MATCH_PARENT);
                    getEditDialog(FriendProfileActivity.this).getWindow().setBackgroundDrawableResource(R.color.color_cc000000);

                    final EditText etEditInput = getEditDialog(FriendProfileActivity.this).findViewById(R.id.et_edit_input);
                    // Enter is consumed for both key down and key up, so the input never gets a
                    // line break.
                    etEditInput.setOnKeyListener(new View.OnKeyListener() {
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_ENTER: {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                    TextView titleFriendLastName = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_title_friend_last_name);
                    titleFriendLastName.setVisibility(View.VISIBLE);
                    final TextView tvFriendLastName = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_friend_last_name);
                    tvFriendLastName.setVisibility(View.VISIBLE);

                    if (getMyContact(FriendProfileActivity.this) != null) {
                        Log.e(TAG, "myContact - " + getMyContact(FriendProfileActivity.this).getName());
                        tvFriendLastName.setText(getMyContact(FriendProfileActivity.this).getName());
                    }
                    final TextView tvCheckTextCount = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_check_text_count);

                    // Only the nickname dialog shows the friend-name row; the one-line dialog
                    // hides it at 256.
                    if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getNicknameDialogType(FriendProfileActivity.this)) {
                        if (getNameBackupView(FriendProfileActivity.this) != null) {
                            // The prefill runs before the filters at 233 and the watcher at 234
                            // are attached. That is why the counter is set by hand here; the
                            // filters only affect later edits.
                            etEditInput.setText(getNameBackupView(FriendProfileActivity.this).getText());
                            etEditInput.setSelection(getNameBackupView(FriendProfileActivity.this).getText().length());
                            // The counter reads as "typed/limit". A backed-up name "Kim" gives
                            // "3/20", and 20 matches the LengthFilter below.
                            tvCheckTextCount.setText(getNameBackupView(FriendProfileActivity.this).getText().length() + "/20");
                        } else {
                            tvCheckTextCount.setText("0/20");
                        }
                        Utils.setHint(etEditInput, getMyContact(FriendProfileActivity.this).getUserNameNoChange());
                        // The filters run in array order: specialCharacterFilter first, then the
                        // 20-character cap.
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(20)});
                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/20");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                Log.d(TAG, "afterTextChanged");
                                // The length check stops recursion: setText("") fires this
                                // callback again with empty text, which then fails the check.
                                // Whitespace-only input such as "   " is cleared to "" and the
                                // counter shows "0/20".
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }
                            }
                        });
                    } else if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getOneLineDialogType(FriendProfileActivity.this)) {
                        // The status message edit has no name row.
                        titleFriendLastName.setVisibility(View.GONE);
                        tvFriendLastName.setVisibility(View.GONE);
                        if (getOneLineBackupView(FriendProfileActivity.this) != null) {
                            etEditInput.setText(getOneLineBackupView(FriendProfileActivity.this).getText());
                            etEditInput.setSelection(getOneLineBackupView(FriendProfileActivity.this).getText().length());
                            tvCheckTextCount.setText(getOneLineBackupView(FriendProfileActivity.this).getText().length() + "/50");
                        } else {
                            tvCheckTextCount.setText("0/50");
                        }
                        // Same setup as the nickname branch, but with a 50-character limit.
                        // Example: "hello" shows "5/50".
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(50)});
                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/50");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Same whitespace-only clearing as 249, with the same length guard
                                // against recursion.
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }
                            }
                        });
                    }

                    final ImageView ivEditClose = getEditDialog(FriendProfileActivity.this).findViewById(R.id.iv_edit_close);
                    ivEditClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getEditDialog(FriendProfileActivity.this).dismiss();
                        }
                    });


                    final ImageView iv_edit_cancel = getEditDialog(FriendProfileActivity.this).findViewById(R.id.iv_edit_cancel);
                    iv_edit_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only empties the field and the dialog stays open. The watcher
                            // resets the counter to "0/limit".
                            etEditInput.setText("");
                        }
                    });

                    final Button btEditOk = getEditDialog(FriendProfileActivity.this).findViewById(R.id.bt_edit_confirm);
                    btEditOk.setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.activity_group_title_edit_save));
                    btEditOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getNicknameDialogType(FriendProfileActivity.this)) {
                                // An empty field on save removes the stored modified name (null)
                                // and falls back to the hint, which holds getUserNameNoChange from
                                // 232. It returns early, so the flag at 326 is not touched.
                                if (etEditInput.getText().toString().length() == 0) {
                                    Log.d(TAG, "modifyname - Delete!!");
                                    ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateModifiedName(getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid()
                                            , null, "mViewModel.profileName.observe");
                                    getViewModel(FriendProfileActivity.this).profileName.setValue(etEditInput.getHint().toString().trim());
                                    if (getViewModel(FriendProfileActivity.this).profileData.getValue() != null) {
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().setModifiedName(null);
                                    }
                                    if (getEditDialog(FriendProfileActivity.this) != null) {
                                        getEditDialog(FriendProfileActivity.this).dismiss();
                                    }
                                    return;
                                }
                                // The flag is set before profileName changes so the profileName
                                // observer sees it and writes the new name through
                                // updateModifiedName. Typing back the unchanged user name leaves
                                // the flag as it was.
                                if (!etEditInput.getText().toString().trim().equals(getViewModel(FriendProfileActivity.this).profileData.getValue().getUserName())) {
                                    getViewModel(FriendProfileActivity.this).checkModifyNickname.setValue(true);
                                }
                                getViewModel(FriendProfileActivity.this).profileName.setValue(etEditInput.getText().toString().trim());
                            } else if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getOneLineDialogType(FriendProfileActivity.this)) {
                                getViewModel(FriendProfileActivity.this).profileOneLine.setValue(etEditInput.getText().toString().trim());
                            }
                            // Both dialog types close here after saving. The empty-nickname path
                            // closes earlier at 321.
                            getEditDialog(FriendProfileActivity.this).dismiss();
                        }
                    });

                    // The Runnable is posted before show() but runs 100 ms later, once the dialog
                    // window is attached. Clearing focus first makes requestFocus take effect
                    // again before the soft keyboard is asked for.
                    getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etEditInput.clearFocus();
                            etEditInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etEditInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                    getEditDialog(FriendProfileActivity.this).show();
                    // The full-screen size is applied after show(), on the live window. The copy
                    // taken at 197 keeps the dialog's other attributes.
                    getEditDialog(FriendProfileActivity.this).getWindow().setAttributes(lpEditDialog);

                } else {
                    // A false value closes the dialog only if one exists and is showing.
                    if (getEditDialog(FriendProfileActivity.this) != null && getEditDialog(FriendProfileActivity.this).isShowing()) {
                        getEditDialog(FriendProfileActivity.this).dismiss();
                    }
                }
            }
        });
        // A non-null bitmap is a freshly picked thumbnail. Null falls back to the stored profile
        // thumbnail URL and the contact's default image number.
        mViewModel.thumResultImage.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmapThumbImage) {
                Log.d(TAG, "thumResultImage/onChanged - " + bitmapThumbImage);
                if (bitmapThumbImage != null) {
                        getMyImage(FriendProfileActivity.this).setImageBitmap(getViewModel(FriendProfileActivity.this).thumResultImage.getValue());
                } else {
                            setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfilePhotoThum(),
                                    getViewModel(FriendProfileActivity.this).profileData.getValue().getDefaultImageNum(),
                                    "thumResultImage/onChanged");
                }
            }
        });

        // A null background bitmap is ignored, so the current wallpaper stays.
        mViewModel.mBackImageResult.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bgBitmap) {
                Log.d(TAG, "mBackImageResult/onChanged - " + bgBitmap);
                if (bgBitmap != null) {
                    BitmapDrawable background = new BitmapDrawable(getResources(), bgBitmap);
                    getBackImageLayout(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                    getBackImageView(FriendProfileActivity.this).setImageDrawable(background);
                }
            }
        });
        // Choosing a default wallpaper drops any custom back image, hides its layout and shows
        // pf_bg.
        mViewModel.mBackDefaultImgNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer defaultImgNum) {
                Log.d(TAG, "mBackDefaultImgNum/onChanged - " + defaultImgNum);
                getViewModel(FriendProfileActivity.this).mBackImage.setValue(null);
                getBackImageLayout(FriendProfileActivity.this).setVisibility(View.GONE);
                getBackImageView(FriendProfileActivity.this).setImageDrawable(getContext(FriendProfileActivity.this).getResources().getDrawable(R.drawable.pf_bg));
            }
        });
        mViewModel.mDefaultImgNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer defaultImgNum) {
                // Choosing a default image clears the pending thumbnail and original output files,
                // so a photo picked earlier is not kept with it.
                getViewModel(FriendProfileActivity.this).thumOutFile.setValue(null);
                getViewModel(FriendProfileActivity.this).orgOutFile.setValue(null);
                BitmapDrawable drawable = Utils.getDrawableThumb(getContext(FriendProfileActivity.this), defaultImgNum);
                getMyImage(FriendProfileActivity.this).setImageBitmap(drawable.getBitmap());
            }
        });
        mViewModel.mFavorite.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFav) {
                // Activation drives the favourite icon's state-list drawable.
                getFavoriteView(FriendProfileActivity.this).setActivated(isFav);
            }
        });
        mViewModel.myImageData.observe(this, new Observer<List<JSScsProfileAllList>>() {
            @Override
            public void onChanged(List<JSScsProfileAllList> jsScsProfileAllLists) {
                List<ProfileObject> myProfileListAll = getProfileManager(FriendProfileActivity.this).getMyProfileAll("myImageData/onChanged");
                List<ProfileObject> notCurrentList = new ArrayList<>();
                // Only a friend's profile shows one of the user's own profiles as the sub image. A
                // null profile list closes the screen.
                if (getProfileType(FriendProfileActivity.this) == 10002) {
                    if (myProfileListAll != null) {
                        for (ProfileObject profileObjects : myProfileListAll) {
                            // finish() only schedules the close, so the loop keeps running. The
                            // continue stops the later comparisons from unboxing a null
                            // targetIndex.
                            if (getViewModel(FriendProfileActivity.this).targetIndex.getValue() == null) {
                                Log.e(TAG, "targetIndex - error!!");
                                finish();
                                continue;
                            }
                            // A changeCount of 0 shows the main profile. Any other value, or null,
                            // shows the profile whose index equals targetIndex.
                            if (getViewModel(FriendProfileActivity.this).changeCount.getValue() != null) {
                                if (getViewModel(FriendProfileActivity.this).changeCount.getValue() == 0) {
                                    if (profileObjects.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex()) {
                                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                                profileObjects.getThumbUrl(),
                                                profileObjects.getDefaultImg(),
                                                "myImageData/onChanged - MY_FRIEND/1");
                                        getNickNameView(FriendProfileActivity.this).setText(profileObjects.getNickName());
                                    }
                                } else {
                                    if (profileObjects.getProfileIndex() == getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                                profileObjects.getThumbUrl(),
                                                profileObjects.getDefaultImg(),
                                                "myImageData/onChanged - MY_FRIEND/2");
                                        getNickNameView(FriendProfileActivity.this).setText(profileObjects.getNickName());
                                    }
                                }
                            } else {
                                if (profileObjects.getProfileIndex() == getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            profileObjects.getThumbUrl(),
                                            profileObjects.getDefaultImg(),
                                            "myImageData/onChanged - MY_FRIEND/2");
                                    getNickNameView(FriendProfileActivity.this).setText(profileObjects.getNickName());
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "error - myProfileListAll NULL!!!");
                        finish();
                    }

                }
            }
        });
        mViewModel.checkChangeProfile.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean change) {
                Log.d(TAG, "checkChangeProfile - " + change);
            }
        });
        mViewModel.myProfileData.observe(this, new Observer<List<ProfileObject>>() {
            @Override
            public void onChanged(List<ProfileObject> profileObjects) {
                List<ProfileObject> notCurrentList = new ArrayList<>();
                // Only the user's own profile fills the main slot and the left and right sub
                // slots.
                if (getProfileType(FriendProfileActivity.this) == 10001) {
                    Log.d(TAG, "myProfileData/onChanged/profileObjects.size() - " + profileObjects.size());
                    refreshProfileState(FriendProfileActivity.this, "myProfileData/onChanged");
                    for (ProfileObject profileObject : profileObjects) {
                        Log.v(TAG, "myProfileData/getProfileIndex - " + profileObject.getProfileIndex());
                        // The profile whose index equals the current profile index fills the main
                        // slot. Every other profile goes to notCurrentList in list order.
                        if (profileObject.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex()) {
                            setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                                    profileObject.getThumbUrl(),
                                    profileObject.getDefaultImg(),
                                    "myProfileData/onChanged - " + profileObject.getProfileIndex());
                            // These setValue calls run the name and status observers
                            // synchronously. The nickname may then be written through
                            // updateModifiedName if checkModifyNickname is true.
                            getViewModel(FriendProfileActivity.this).profileName.setValue(profileObject.getNickName());
                            getViewModel(FriendProfileActivity.this).profileOneLine.setValue(profileObject.getStatusMessage());
                            setWallpaper(FriendProfileActivity.this, profileObject.getWallType(), profileObject.getDefaultWallNum(), profileObject.getWallpaper(), "myProfileData/onChanged");

                            // The badge appears only when the profile shown is also the main
                            // profile.
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == profileObject.getProfileIndex()) {
                                getMainProfileBadge(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getMainProfileBadge(FriendProfileActivity.this).setVisibility(View.GONE);
                            }
                            if (getViewModel(FriendProfileActivity.this).mainProfile != null) {
                                getViewModel(FriendProfileActivity.this).mainProfile.setValue(profileObject);
                            }
                        } else {
                            notCurrentList.add(profileObject);
                        }
                    }
                    DateUtil.d(TAG, "observe");
                    // Up to two other profiles fit: the first goes left and the second goes right.
                    // With three profiles and current index 1, the other two fill both slots. More
                    // than two others fills neither slot.
                    int mapSize = notCurrentList.size();
                    switch (mapSize) {
                        case 0:
                            break;
                        case 1:
                            setProfileImage(FriendProfileActivity.this, getLeftSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(0).getThumbUrl(),
                                    notCurrentList.get(0).getDefaultImg(),
                                    "left_sub_image");
                            getLeftNameView(FriendProfileActivity.this).setText(notCurrentList.get(0).getNickName());
                            getViewModel(FriendProfileActivity.this).leftProfile.setValue(notCurrentList.get(0));

                            // A sub slot holding the main profile gets the main mark and the
                            // normal title; any other gets the multi-profile title.
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(0).getProfileIndex()) {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            break;
                        case 2:
                            setProfileImage(FriendProfileActivity.this, getLeftSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(0).getThumbUrl(),
                                    notCurrentList.get(0).getDefaultImg(),
                                    "left_sub_image");
                            getLeftNameView(FriendProfileActivity.this).setText(notCurrentList.get(0).getNickName());
                            getViewModel(FriendProfileActivity.this).leftProfile.setValue(notCurrentList.get(0));
                            Log.d(TAG, "check1 : " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex());
                            Log.d(TAG, "check2 : " + notCurrentList.get(0).getProfileIndex());
                            Log.d(TAG, "check3 : " + notCurrentList.get(1).getProfileIndex());
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(0).getProfileIndex()) {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            setProfileImage(FriendProfileActivity.this, getRightSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(1).getThumbUrl(),
                                    notCurrentList.get(1).getDefaultImg(),
                                    "right_sub_image");
                            getRightNameView(FriendProfileActivity.this).setText(notCurrentList.get(1).getNickName());
                            getViewModel(FriendProfileActivity.this).rightProfile.setValue(notCurrentList.get(1));

                            // Same rule as 521, checked separately for the right slot.
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(1).getProfileIndex()) {
                                getRightMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getRightTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getRightMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getRightTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            break;
                        default:
                            Log.e(TAG, "notCurrentList Not Exist!");
                            break;
                    }
                }
            }
        });
    }
}
