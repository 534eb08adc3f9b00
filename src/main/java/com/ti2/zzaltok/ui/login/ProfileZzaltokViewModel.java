/*
 * Holds the join profile screen's values as LiveData that the screen observes and writes.
 * openDialog and hideDialog move the dialog state, with openDialog also recording which dialog.
 * Only mImageState, sortOfDialog and rationaleFlag get start values; the rest stay unset until
 * written. getCroppedBitmap gives the round version of a picked photo.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.model.http.HttpResponse;

import java.io.File;

/**
 * State of the join profile screen: nickname, status line, the chosen default image or the staged
 * photo files, and the edit dialog being open. Flags that the screen unboxes start as false and
 * the dialog kind as 0 (none).
 */
public class ProfileZzaltokViewModel extends AndroidViewModel {

    public static final String TAG = ProfileZzaltokViewModel.class.getSimpleName();

    public MutableLiveData<String> myNickname = new MutableLiveData<>();
    public MutableLiveData<String> myOneLine = new MutableLiveData<>();
    public MutableLiveData<Integer> mDefaultImageNumber = new MutableLiveData<>();
    public MutableLiveData<Boolean> mImageState = new MutableLiveData<>();
    public MutableLiveData<File> orgOutFile = new MutableLiveData<>();
    public MutableLiveData<File> thumOutFile = new MutableLiveData<>();
    public MutableLiveData<Bitmap> thumResultImage = new MutableLiveData<>();
    public MutableLiveData<Boolean> openDialogStats = new MutableLiveData<>();
    /** Which edit dialog openDialog asked for; 0 is none. */
    public MutableLiveData<Integer> sortOfDialog = new MutableLiveData<>();
    public MutableLiveData<Boolean> rationaleFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<HttpResponse> editProfileResponse = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();
    private MutableLiveData<File> mCaptureFile = new MutableLiveData<>();

    public ProfileZzaltokViewModel(@NonNull Application application) {
        super(application);

        mImageState.setValue(false);
        sortOfDialog.setValue(0);
        rationaleFlag.setValue(false);
    }

    public LiveData<File> getCaptureFile() {
        return mCaptureFile;
    }

    public LiveData<Boolean> getIsUpdateing() {
        return mIsUpdating;
    }

    public void openDialog(int type) {
        // The kind is set before the open flag so an observer of openDialogStats already reads the
        // new sortOfDialog.
        sortOfDialog.setValue(type);
        openDialogStats.setValue(true);
    }

    public void hideDialog() {
        // sortOfDialog keeps its last value after hiding.
        openDialogStats.setValue(false);
    }

    /**
     * The largest centred circle of bitmap; the corners are transparent.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Same size as the source; ARGB_8888 supplies the alpha channel the transparent corners
        // need.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Radius is half the shorter side: for 300×200 the circle is centred at (150, 100) with
        // radius 100.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so the photo is clipped to
        // it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
