package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.SubProfileBottomDialog;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImageCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {

	public static final String TAG = FriendProfileActivity.class.getSimpleName();

	private String tempNickName;
	private boolean checkIsFav;

	private ImageView civ_profile_image;
	private ImageView civ_profile_image_other;
	private ImageView iv_multi_profile_question;
	private ImageView iv_my_fav;
	private ImageView iv_my_multi_left_main;
	private ImageView iv_my_multi_profile_left;
	private ImageView iv_my_multi_profile_other;
	private ImageView iv_my_multi_profile_right;
	private ImageView iv_my_multi_right_main;
	private ImageView iv_other_multi_profile;
	private ImageView iv_profile_background;
	private ImageView iv_too_long_one_line;
	private Activity mActivity;
	private PermissionHandler mCameraPermission;
	private Context mContext;
	private List<ProfileObject> mDialogList;
	private Handler mHandler;
	private List<ProfileObject> mMyProfileList;
	private SubProfileBottomDialog mProfileListDialog;
	private MyProfileManager mProfileManager;
	private FriendProfileViewModel mViewModel;
	private ContactObject myContact;
	private Dialog popupDialog;
	private Dialog profileDialog;
	private Dialog pwindo;
	private RelativeLayout rl_multi_container;
	private RelativeLayout rl_profile_delete;
	private TextView tv_my_multi_profile_left_detail;
	private TextView tv_my_multi_profile_left_name;
	private TextView tv_my_multi_profile_name_other;
	private TextView tv_my_multi_profile_right_detail;
	private TextView tv_my_multi_profile_right_name;
	private TextView tv_profile_name_edit;
	private TextView tv_profile_one_line_edit;
	private TextView tv_profile_real_explain;
	private TextView tv_profile_real_name;
	private TextView tv_set_main_profile;
	private TextView tv_title_main_profile;
	private View v_wallpaper_bg;

	private int TYPE_PROFILE_NAME_EDIT = 2001;
	private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;
	private int profileType = 0;
	private int requestCode;
	private int myPosition;
	private int profileIndex;
	private boolean mainSub;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_profile_zzaltok);

		mActivity = this;
		mContext = this;
		mHandler = new Handler();
		mViewModel = new ViewModelProvider(this).get(FriendProfileViewModel.class);
		controlBroadcastReceiver(true);

		mProfileListDialog = null;
		mDialogList = new ArrayList<ProfileObject>();
		mMyProfileList = new ArrayList<ProfileObject>();
		myContact = new ContactObject();
		// 내 프로필  전부 긁어오기
		mProfileManager = MyProfileManager.getInstance(mContext);
		mMyProfileList = mProfileManager.getMyProfileAll("onCreate");

		Intent intent = getIntent();
		if(intent != null) {
			myContact = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);
			// 10001 is the default type, and it is the only one that shows the local profile list
			// rather than the passed contact.
			profileType = intent.getIntExtra("key_of_profile", 10001);
			requestCode = intent.getIntExtra("main_to_profile", 0);
			myPosition = intent.getIntExtra("key_of_position", 0);
			mainSub = intent.getBooleanExtra("main_sub", false);
			profileIndex = intent.getIntExtra("check_index",0);
		}
		// Store the incoming index before the views are built. setMultiProfileText and
		// switchUpdateUI read it back and compare it with the main profile index. A missing extra
		// or a null intent leaves it at 0.
		PTTSettings.getInstance(mContext).setCurrentProfileIndex(profileIndex);
		checkIsFav = false;
		Log.d(TAG, "onCreate/Contact : "+myContact);
		Log.d(TAG, "onCreate/Type : "+profileType);

		mCameraPermission = new PermissionHandler(this, 1103, false);
		initComponent();
		initObserve();
		initView();

		DateUtil.d(TAG,"onCreate");

		// 기존 프로필 포맷 형태로 변경.
		if (myContact != null) {
			// postValue hands the data to the main thread later, so observers registered in
			// initObserve receive it after onCreate returns, not before showProfile.
			if(profileType == 10001) {
				mViewModel.myProfileData.postValue(mMyProfileList);
			}else{
				mViewModel.profileData.postValue(myContact);
			}
		}

		showProfile(profileType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered by controlBroadcastReceiver(true) in onCreate.
		controlBroadcastReceiver(false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
		// 1103 matches the request code given to the PermissionHandler in onCreate. The permission
		// state is checked again rather than read from grantResults.
		if (requestCode == 1103) {
			if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
				CameraActivity.startCamera(this, 9, 0L, 10040);
			} else {
				Log.e(TAG, "onRequestPermissionsResult - check again!!");
			}
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
	}

	public void setPathToFile(String path) {
		Log.d(TAG, "setPathToFile - " + path);

		// A type of 0 writes the profile photo and a thumbnail. Any other value writes the
		// background image. With no type set, nothing is written.
		if (mViewModel.modifyImageType.getValue() != null) {
			Log.d(TAG, "setPathToFile/modifyImageType - " + mViewModel.modifyImageType.getValue());
			if (mViewModel.modifyImageType.getValue() == 0) {
				try {
					Bitmap bytes = BitmapFactory.decodeFile(path);
					FileOutputStream fos;

					String myNickDirSend = FileUtil.getImageDir(mContext, true);
					// The name is stamped with DateUtil.toFormatString(). That is called again for
					// the thumbnail, so the two names share only the "_thum" suffix difference
					// when the stamps match.
					mViewModel.orgOutFile.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));
					Log.d(TAG, "# orgOutFile.getAbsolutePath() : " + mViewModel.orgOutFile.getValue().getAbsolutePath());
					fos = new FileOutputStream(mViewModel.orgOutFile.getValue().getAbsoluteFile());
					bytes.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# orgOutFile.length()2 : " + mViewModel.orgOutFile.getValue().length());

					fos.close();

					// The thumbnail is decoded from the source path, not from the JPEG just
					// written, and is sampled down to the screen size.
					Bitmap thunbnail = MediaUtil.decodeSampledBitmapFromFile(mContext, path, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));

					mViewModel.thumOutFile.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + "_thum" + ".jpg"));
					Log.d(TAG, "# thumOutFile.getAbsolutePath() : " + mViewModel.thumOutFile.getValue().getAbsolutePath());
					fos = new FileOutputStream(mViewModel.thumOutFile.getValue().getAbsoluteFile());
					thunbnail.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# thumOutFile.length()2 : " + mViewModel.thumOutFile.getValue().length());
					// setValue delivers at once, so this must run on the main thread. mImageState
					// turns true only after thumResultImage holds the cropped bitmap.
					Bitmap finalBm = mViewModel.getCroppedBitmap(thunbnail);
					mViewModel.thumResultImage.setValue(finalBm);
					mViewModel.mImageState.setValue(true);

					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "e - " + e.toString());
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				}
			} else {
				try {
					Bitmap bytes = BitmapFactory.decodeFile(path);

					String myNickDirSend = FileUtil.getImageDir(mContext, true);
					mViewModel.mBackImage.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));
					Log.d(TAG, "# mBackImage.getAbsolutePath() : " + mViewModel.mBackImage.getValue().getAbsolutePath());
					FileOutputStream fos = new FileOutputStream(mViewModel.mBackImage.getValue().getAbsoluteFile());
					bytes.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# mBackImage.length()2 : " + mViewModel.mBackImage.getValue().length());

					// The background keeps the full decoded bitmap, with no screen-size sampling.
					mViewModel.mBackImageResult.setValue(bytes);
					mViewModel.mBackImageState.setValue(true);

					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "e - " + e.toString());
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				}
			}
		} else {
			Log.e(TAG, "error! - modifyImageType NULL!");
		}
	}

	public void procImageCrop(String localPath, String f) {
		Log.d(TAG, "procImageCrop/f - " + f);
		// f is only logged. The crop result comes back under request code 10081.
		ImageCropActivity.startCrop(FriendProfileActivity.this, localPath, 10081);
	}

	public void setMultiProfileText() {
		Log.d(TAG, "setMultiProfileText");
		// The main-profile title and the set-as-main button appear only with exactly two profiles.
		// Any other count hides both.
		if (PTTSettings.getInstance(mContext).getProfileSize() == 2) {
			if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() == PTTSettings.getInstance(mContext).getMainProfileIndex()) {
				tv_title_main_profile.setVisibility(View.VISIBLE);
				tv_set_main_profile.setVisibility(View.GONE);
			} else {
				tv_title_main_profile.setVisibility(View.GONE);
				tv_set_main_profile.setVisibility(View.VISIBLE);
			}
		} else {
			tv_title_main_profile.setVisibility(View.GONE);
			tv_set_main_profile.setVisibility(View.GONE);
		}
	}

	public void setMultiProfileTextOther() {
		Log.d(TAG, "setMultiProfileTextOther");
		// With two or more profiles but a null targetIndex, the icon and question mark keep their
		// current visibility.
		if (PTTSettings.getInstance(mContext).getProfileSize() >= 2) {
			if(mViewModel.targetIndex.getValue() != null){
				if(mViewModel.changeCount.getValue() != null) {
					// A changeCount of 0 makes the icon follow the main profile index. Otherwise
					// it follows targetIndex. Only indexes 0 and 1 have icons, so any other index
					// keeps the previous drawable.
					if(mViewModel.changeCount.getValue() == 0){
						switch (PTTSettings.getInstance(mContext).getMainProfileIndex()) {
							case 0:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
								break;
							case 1:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
								break;
						}
					}else {
						switch (mViewModel.targetIndex.getValue()) {
							case 0:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
								break;
							case 1:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
								break;
						}
					}
				}else{
					switch (mViewModel.targetIndex.getValue()) {
						case 0:
							iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
							break;
						case 1:
							iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
							break;
					}
				}
				iv_other_multi_profile.setVisibility(View.VISIBLE);
				iv_multi_profile_question.setVisibility(View.GONE);
			}
		} else {
			iv_other_multi_profile.setVisibility(View.GONE);
			iv_multi_profile_question.setVisibility(View.VISIBLE);
		}
	}

	public void switchUpdateUI(String f) {
		Log.d(TAG, "switchUpdateUI - f : " + f);
		// On the main profile the delete option is hidden and the multi-profile container is
		// shown. A sub-profile gets the reverse. f is only logged.
		if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() == PTTSettings.getInstance(mContext).getMainProfileIndex()) {
			rl_profile_delete.setVisibility(View.GONE);
			rl_multi_container.setVisibility(View.VISIBLE);
		} else {
			rl_multi_container.setVisibility(View.GONE);
			rl_profile_delete.setVisibility(View.VISIBLE);
		}
	}
}
