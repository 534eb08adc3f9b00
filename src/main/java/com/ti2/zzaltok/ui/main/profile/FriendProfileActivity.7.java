package com.ti2.zzaltok.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsWallPaper;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import java.util.ArrayList;
import java.util.List;

public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendProfileActivity.class.getSimpleName();

    private Context mContext;

    private FriendProfileViewModel mViewModel;

    private int profileType = 0;

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // 20001: opened from the main list (MAIN_TO_CLICK)
        if (requestCode == 20001) {
            Log.d(TAG, "onBackPressed : requestCode == MAIN_TO_CLICK");
            Log.d(TAG, "onBackPressed/checkIsFav - " + checkIsFav);
            Intent back = new Intent();
            ContactObject contactObject = new ContactObject();
            contactObject = mViewModel.profileData.getValue();
            // Target profile and change count are copied only when both are set; otherwise the
            // returned contact keeps the values it already had.
            if (mViewModel.targetIndex.getValue() != null && mViewModel.changeCount.getValue() != null) {
                Log.d(TAG, "onBackPressed/targetIndex - " + mViewModel.targetIndex.getValue());
                Log.d(TAG, "onBackPressed/changeCount - " + mViewModel.changeCount.getValue());
                contactObject.setTargetProfile(mViewModel.targetIndex.getValue());
                contactObject.setChangeCount(mViewModel.changeCount.getValue());
            }
            // Checking for null first avoids unboxing a null Boolean when the nickname was never
            // edited.
            if(mViewModel.checkModifyNickname.getValue() != null && mViewModel.checkModifyNickname.getValue() == true) {
                /* modified nickname */
                if(mViewModel.profileName.getValue() != null) {
                    Log.d(TAG, "modifiedname exist!");
                    // The edited nickname is both stored through ContactsManager and set on the
                    // returned contact, so the caller gets the new name in the result as well.
                    ContactsManager.getInstance(mContext).updateModifiedName(mViewModel.profileData.getValue().getIuid(), mViewModel.profileName.getValue(), "onBackPressed");
                    contactObject.setModifiedName(mViewModel.profileName.getValue());
                } else {
                    Log.e(TAG, "onBackPressed - error");
                }
            }
            back.putExtra("com.ti2.zzaltok.extra.CONTACT_DATA", JSUtil.json2String(contactObject));
            // The position sent back with the contact is the value this screen holds in
            // myPosition.
            back.putExtra("positionResult", myPosition);
            back.putExtra("checkIsFav", checkIsFav);
            setResult(RESULT_OK, back);
            finish();
            // Returning here skips both super.onBackPressed() and the RESULT_CANCELED branch
            // below, so the caller receives the contact data built above rather than a cancel.
            return;
        }
        if (profileType == 10001) {
            // For profile type 10001 no result is set; touch event 8015 is sent only when the edit
            // step is not 1 and a change was recorded.
            if(mViewModel.stepEditMyProfile.getValue() != 1 && mViewModel.checkChangeProfile.getValue() != null && mViewModel.checkChangeProfile.getValue()) {
                /* own profile was changed */
                PTTIntent.sendUITouchEvent(mContext, 8015, "onBackPressed/checkChangeProfile");
            }
        } else {
            // Any other profile type reports RESULT_CANCELED before the default back handling
            // runs.
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    private ImageView civ_profile_image;
    private int requestCode;
    private int myPosition;
    private boolean checkIsFav = false;


    private ImageView iv_too_long_one_line;
    private TextView tv_profile_real_explain;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult/requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);
        switch (requestCode) {
            case 10031: {
                Log.d(TAG, "onActivityResult - REQCD_SELECT_PHOTO");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
                    return;
                }

                List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(data.getStringExtra("com.ti2.zzaltok.extra.PHOTO"), MediaUtil.MyImage[].class);
                if (imageList == null) {
                    Log.e(TAG,"procREQCD_SELECT_MEDIA() - imageList is NULL!");
                    return;
                }

                // Only the first image in the list is passed on to cropping.
                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_SELECT_PHOTO");
                break;
            }
            case 10040: {
                Log.d(TAG, "onActivityResult - REQCD_START_CAMERA");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG,"resultCode != RESULT_OK");
                    return;
                }

                MediaUtil.MyImage image = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
                if (image == null) {
                    Log.e(TAG,"image is NULL!");
                    return;
                }

                // The camera returns a single image, which is wrapped in a one-item list to match
                // the gallery path.
                List<MediaUtil.MyImage> imageList = new ArrayList<>();
                imageList.add(image);
                Log.d(TAG, "REQCD_START_CAMERA/imageList - " + imageList.toString());
                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_START_CAMERA");
                break;
            }
            case 20100: {
                Log.d(TAG, "onActivityResult - EDIT_PROFILE");
                // After editing, the expand arrow is reset to point down and is shown only when
                // the explanation text spans more than one line.
                iv_too_long_one_line.setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_down));

                if(tv_profile_real_explain.getLineCount() > 1) {
                    iv_too_long_one_line.setVisibility(View.VISIBLE);
                } else {
                    iv_too_long_one_line.setVisibility(View.GONE);
                }
                break;
            }
            case 30003: {
                Log.d(TAG, "onActivityResult - SHOW_WALLPAPER_ALL");
                // The wallpaper is applied only when the result is RESULT_OK and carries a
                // "background_change" extra.
                if (resultCode == RESULT_OK) {
                   if(data.getStringExtra("background_change") != null) {
                        JSScsWallPaper wallpaper = JSUtil.json2Object(data.getStringExtra("background_change"), JSScsWallPaper.class);
                        makeBackgroundImage(wallpaper.getWallType(), wallpaper.getDefaultWallNum(), wallpaper.getWallPaper(), "onActivityResult - ProfileViewerActivity.SHOW_WALLPAPER_ALL");
                    } else {
                       Log.e(TAG, "onActivityResult - NOT background_change!!");
                   }
                }
                break;
            }
            case 30004: {
                Log.d(TAG, "onActivityResult - SHOW_PROFILE_IMAGE_ALL");
                // The profile image is replaced only when the result is RESULT_OK and carries an
                // "image_change" extra.
                if (resultCode == RESULT_OK) {
                    if(data.getStringExtra("image_change") != null) {
                        JSScsShowProfileListRes thumbnail = JSUtil.json2Object(data.getStringExtra("image_change"), JSScsShowProfileListRes.class);
                        // picture type 1: image from a URL, otherwise a built-in default image
                        if (thumbnail.getPicType() == 1) {
                            setImageAtView(civ_profile_image, thumbnail.getThumbUrl(), thumbnail.getDefaultImg(), "onActivityResult - SHOW_PROFILE_IMAGE_ALL");
                        } else {
                            BitmapDrawable drawable = Utils.getDrawableThumb(mContext, thumbnail.getDefaultImg());

                            civ_profile_image.setImageBitmap(drawable.getBitmap());
                        }
                    } else {
                        Log.e(TAG, "onActivityResult - NOT background_change!!");
                    }
                }
                break;
            }
            case 40001: {
                Log.d(TAG, "onActivityResult - ADD_SUB_PROFILE");
                // The profile is reloaded whatever the result code, so a cancelled add also
                // refreshes the view.
                showProfile(profileType);
                break;
            }
            case 10081: {
                Log.d(TAG, "onActivityResult - REQCD_CROP_PHOTO");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - resultCode != RESULT_OK");
                    return;
                }

                MediaUtil.MyImage image = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
                if (image == null) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - imageList is NULL!");
                    return;
                }

                // The crop result is handed to setPathToFile only on RESULT_OK with a parsable
                // image; otherwise it is never called.
                setPathToFile(image.path);
                break;
            }
        }
    }
}
