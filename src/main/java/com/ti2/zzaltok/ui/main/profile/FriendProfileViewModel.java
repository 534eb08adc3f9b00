package com.ti2.zzaltok.ui.main.profile;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;

import java.io.File;
import java.util.List;

/**
 * State of the profile screens (own, friend and sub profile): the profile shown, the edited name
 * and status line, the staged profile and background images, and the edit dialog being open.
 * Flags that the screens unbox start as false and dialog kinds as 0 (none).
 */
public class FriendProfileViewModel extends AndroidViewModel {

    public static final String TAG = FriendProfileViewModel.class.getSimpleName();

    public MutableLiveData<ContactObject> profileData = new MutableLiveData<>();
    public MutableLiveData<String> profileName = new MutableLiveData<>();
    public MutableLiveData<String> profileOneLine = new MutableLiveData<>();
    public MutableLiveData<Boolean> mFavorite = new MutableLiveData<>();

    public MutableLiveData<Boolean> openDialogStats = new MutableLiveData<>();
    /** Which edit dialog openDialog asked for; 0 is none. */
    public MutableLiveData<Integer> sortOfDialog = new MutableLiveData<>();
    public MutableLiveData<Integer> stepEditMyProfile = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkModifyNickname = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkChangeProfile = new MutableLiveData<>();

    /** 0: profile image, 1: background image. */
    public MutableLiveData<Integer> modifyImageType = new MutableLiveData<>();
    public MutableLiveData<Boolean> mImageState = new MutableLiveData<>();
    public MutableLiveData<Integer> mDefaultImgNum = new MutableLiveData<>();
    public MutableLiveData<File> orgOutFile = new MutableLiveData<>();
    public MutableLiveData<File> thumOutFile = new MutableLiveData<>();
    public MutableLiveData<Bitmap> thumResultImage = new MutableLiveData<>();
    public MutableLiveData<Boolean> mBackImageState = new MutableLiveData<>();
    public MutableLiveData<Integer> mBackDefaultImgNum = new MutableLiveData<>();
    public MutableLiveData<File> mBackImage = new MutableLiveData<>();
    public MutableLiveData<Bitmap> mBackImageResult = new MutableLiveData<>();

    /** My profiles, and the ones shown in the main, left and right slots. */
    public MutableLiveData<List<ProfileObject>> myProfileData = new MutableLiveData<>();
    public MutableLiveData<ProfileObject> mainProfile = new MutableLiveData<>();
    public MutableLiveData<ProfileObject> leftProfile = new MutableLiveData<>();
    public MutableLiveData<ProfileObject> rightProfile = new MutableLiveData<>();
    public MutableLiveData<List<JSScsProfileAllList>> myImageData = new MutableLiveData<>();
    /** The friend's view of me: which of my profiles it shows, and whether that was changed. */
    public MutableLiveData<Integer> targetIndex = new MutableLiveData<>();
    public MutableLiveData<Integer> changeCount = new MutableLiveData<>();

    public FriendProfileViewModel(@NonNull Application application) {
        super(application);

        mFavorite.setValue(false);
        sortOfDialog.setValue(0);
        stepEditMyProfile.setValue(0);
        mImageState.setValue(false);
        mBackImageState.setValue(false);
    }

    public void openDialog(int type) {
        sortOfDialog.setValue(type);
        openDialogStats.setValue(true);
    }

    /**
     * Makes the profile in the left (0) or right (1) slot the current one and redraws my profiles.
     */
    public void switchProfile(int side, String f) {
        ProfileObject target = side == 0 ? leftProfile.getValue() : rightProfile.getValue();
        Log.d(TAG, "switchProfile() - f: " + f + ", side: " + side);
        if (target == null) {
            return;
        }
        PTTSettings.getInstance(getApplication()).setCurrentProfileIndex(target.getProfileIndex());
        myProfileData.setValue(myProfileData.getValue());
    }

    /**
     * The largest centred circle of bitmap; the corners are transparent.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
