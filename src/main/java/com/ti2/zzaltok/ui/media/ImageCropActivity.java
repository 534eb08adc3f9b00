/*
 * Lets the user crop an image file to a fixed aspect ratio and returns the cropped copy to the
 * caller. startCrop passes the file path and the caller's request code. onCreate reads both back
 * and finishes at once if the intent or the path is missing. The request code both selects the
 * crop ratio and is the code under which the result comes back. The title bar's option button
 * starts an asynchronous crop. The completion listener writes the bitmap as a JPEG in the app data
 * directory and returns it as a MediaUtil.MyImage JSON extra.
 */
package com.ti2.zzaltok.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.io.File;

public class ImageCropActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ImageCropActivity.class.getName();
    /**
     * Extra key built from the fully qualified class name, so it matches only what startCrop puts
     * in.
     */
    public static final String EXTRA_FILE_PATH = TAG + ".filepath";

    /**
     * Extra key under which the request code travels inside the intent, separate from the code
     * passed to startActivityForResult.
     */
    public static final String REQUEST_CODE = "IMAGE_BACKGROUND_CHECK";

    private Context mContext;

    private String mFilePath;

    private BaseTitleBar mTitleBar;

    private CropImageView crop_image_view;
    private ImageView iv_preview;

    private int requestCode;

    ///////////////////////////////////////////////////////////////////////
    // override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        mContext = this;

        final Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        mFilePath = intent.getStringExtra(EXTRA_FILE_PATH);
        if (mFilePath == null) {
            Log.e(TAG, "onCreate(): " + EXTRA_FILE_PATH + " is NULL!!!");
            finish();
            return;
        }

        // A caller that sends no code gets 10081, which is the square-crop case in initLayout.
        requestCode = intent.getIntExtra(REQUEST_CODE, 10081);

        Log.d(TAG,"requestCode - " + requestCode);

        initTitleBar();
        initLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() - view: " + v);

        switch (v.getId()) {
            case R.id.tv_right_option_2:
                break;
        } // end switch
    }

    ///////////////////////////////////////////////////////////////////////
    // private
    private void initLayout() {
        // The path is a local file path, so it is wrapped as a file URI for the crop view.
        final Uri uri = Uri.fromFile(new File(mFilePath));

        iv_preview = ((ImageView) findViewById(R.id.iv_preview));
        // Only the crop view is used; the preview image stays hidden.
        Utils.setVisibility(iv_preview, View.GONE);

        crop_image_view = ((CropImageView) findViewById(R.id.crop_image_view));
        // the default request code crops square, any other code crops 9:16
        if(requestCode == 10081) {
            crop_image_view.setAspectRatio(1,1);
        } else {
            crop_image_view.setAspectRatio(9,16);
        }
        // Loads the image off the UI thread; the crop button can be pressed before loading ends.
        crop_image_view.setImageUriAsync(uri);

        crop_image_view.setOnCropImageCompleteListener((view, result) -> {
            // A failed crop leaves the screen open with no result set, so the user can try again
            // or go back.
            if (result.getBitmap() == null) {
                Log.e(TAG, "onCropImageComplete(): crop failed");
                return;
            }
            // The timestamp makes each crop a new file instead of overwriting an earlier one.
            final String fileName = "crop_" + DateUtil.toFormatString() + ".jpg";
            final String filePath = FileUtil.getDataDir(mContext) + fileName;
            FileUtil.mkdirs(FileUtil.getDataDir(mContext), "crop");   // a new phone has no data dir yet

            // The bitmap is written before the result is built, so the caller receives the path of
            // a file already saved.
            MediaUtil.storeBitmap(result.getBitmap(), filePath);
            MediaUtil.MyImage image = new MediaUtil.MyImage(-1,fileName, filePath,0);

            final Intent intent = new Intent();
            // The caller reads the image under MediaUtil.EXTRA_MY_IMAGE as a JSON string.
            intent.putExtra(MediaUtil.EXTRA_MY_IMAGE, JSUtil.json2String(image));
            setResult(RESULT_OK, intent);

            finish();
        });
    }

    private void initTitleBar() {
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));

        mTitleBar.setTitle(getString(R.string.chatting_title_image_crop));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
        mTitleBar.setOption2Text(getString(R.string.button_label_image_crop));
        mTitleBar.setOption2TextColor(mContext.getResources().getColor(R.color.color_191919));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                switch (id) {
                    case R.id.iv_left_back:
                        finish();
                        break;
                    case R.id.tv_right_option_2: {
                        // The crop result arrives later in the OnCropImageCompleteListener set in
                        // initLayout, which stores the image and finishes.
                        crop_image_view.getCroppedImageAsync();
                    }
                    break;
                }
            }
        });
    }

    /**
     * photoUrl must be a local file path, since initLayout builds a file URI from it. The same
     * requestCode selects the aspect ratio and identifies the result in the caller's
     * onActivityResult.
     */
    public static void startCrop(Activity activity, String photoUrl, int requestCode) {
        final Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, photoUrl);
        intent.putExtra(REQUEST_CODE,requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
