/*
 * Lets the user edit the nickname, one-line status, profile picture and background wallpaper of
 * the profile whose index matches PTTSettings' current profile index, then sends the changes to
 * the server through ProvisionManager. onCreate loads every stored profile, wires the views,
 * registers LiveData observers on FriendProfileEditViewModel and fills the screen, so most later
 * edits only write ViewModel values and let the observers redraw. A picture goes from the chooser
 * dialog to the camera or picker, then to the crop screen, and setPathToFile writes JPEG files
 * into the ViewModel; modifyImageType decides at each step whether the result belongs to the
 * profile (0) or the background (1). Saving uploads a pending background first and calls
 * editProfile 200 ms later. A 200 response updates the in-memory profile, and the settings too
 * when it is the main profile, stores it through MyProfileManager, broadcasts a refresh and
 * finishes with RESULT_OK.
 */
package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.ImageUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsWallPaper;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImageCropActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import com.ti2.zzaltok.ui.media.ProfileImageViewerActivity;
import com.ti2.zzaltok.ui.media.WallPaperViewerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles every view that initComponent registers, choosing the action by view
 * id.
 */
public class FriendProfileEditActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    public static final String TAG = FriendProfileEditActivity.class.getSimpleName();

    public static  final int EDIT_PROFILE = 20100;

    /**
     * Both fields are set to this activity in onCreate; mActivity is handed to popups and mContext
     * to settings, Glide and resources.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Singleton fetched in onCreate and used there only to load the profile list.
     */
    private MyProfileManager mProfileManager;
    private FriendProfileEditViewModel mViewModel;

    /**
     * All stored profiles, loaded once in onCreate; initMakeView and the thumbnail observer search
     * it for the entry whose index equals the current profile index.
     */
    private List<ProfileObject> myProfileList;

    /**
     * Created with no looper argument in onCreate, so it runs work on the main thread; it delays
     * keyboard display and bitmap drawing by 100 ms, delays the save by 200 ms and moves network
     * callback work back to the main thread.
     */
    private Handler mHandler;

    /**
     * Text editor dialog, built anew each time openDialogStats turns true; the text watchers and
     * the confirm button read this field, so it always refers to the most recent dialog.
     */
    private Dialog popupDialog;
    /**
     * Chooser dialog for camera, gallery or default picture, rebuilt on every modifyImage call.
     */
    private Dialog pwindo;

    /**
     * Profile image files copied from the ViewModel in editProfile; they are only overwritten with
     * non-null ViewModel values, so an earlier file can remain here between saves.
     */
    private File orgOutFile;
    private File thumOutFile;
    /**
     * Background file taken from mBackImage at the start of editBackgroundImage.
     */
    private File backOutFile;

    private int requestCode;
    private int myPosition;

    /**
     * Dialog types passed to the ViewModel when a text field is tapped and compared against
     * sortOfDialog when the editor is built; the name type gives a 20-character limit, the status
     * type a 50-character limit, and 0 shows nothing.
     */
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;

    /**
     * Built with request code 1103, the same code onRequestPermissionsResult checks before
     * relaunching the camera.
     */
    private PermissionHandler mCameraPermission;

    /**
     * Nickname captured when the request is sent, so the response callback stores exactly the name
     * that went to the server.
     */
    private String tempNickName;

    /**
     * initMakeView points this at the matching element of myProfileList itself, so the setters in
     * the response callbacks change that list entry before it is handed to MyProfileManager.
     */
    private ProfileObject currentProfile;

    // Profile Info
    private ConstraintLayout cl_tool_bar_container;
    private View v_empty_space_for_toolbar;
    /**
     * In onClick a tap here behaves like Cancel, and a tap on v_empty_close behaves like Save.
     */
    private View v_empty_fav;
    private View v_empty_close;

    private LinearLayout ll_bottom_container;
    private TextView tv_profile_edit_cancel;
    private TextView tv_profile_edit_title;
    private TextView tv_profile_edit_save;

    /**
     * Multi-profile views are hidden in initComponent and not shown again anywhere in this
     * activity.
     */
    private RelativeLayout rl_multi_container;
    private ImageView iv_my_multi_profile;
    private LinearLayout ll_bottom_edit_container;

    private LinearLayout rl_profile_name_edit_container;

    private TextView tv_profile_name_edit;
    private ImageView iv_icon_name_edit;
    private View v_underline;

    private LinearLayout rl_profile_one_line_edit_container;

    private TextView tv_profile_one_line_edit;
    private ImageView iv_icon_one_line_edit;
    private View v_underline_second;

    private RelativeLayout rl_edit_close;
    private ImageView iv_edit_close;
    private ImageView iv_edit_profile_image;

    /**
     * The background image view is drawn either from a wallpaper URL, a freshly cropped bitmap or
     * the pf_bg drawable; v_wallpaper_bg is shown only for the first two and hidden for the
     * default drawable.
     */
    private ImageView iv_profile_background;
    private View v_wallpaper_bg;
    private ImageView civ_profile_image;

    /**
     * Returning null tells Android to accept the typed text unchanged, so in both editors only the
     * LengthFilter placed after it in the array limits input.
     */
    public InputFilter specialCharacterFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend)
        {
            return null;
        }
    };

    /**
     * Fills the screen from the profile matching the current index: picture and background are
     * drawn directly, while nickname and status go into the ViewModel and reach the text views
     * through the observers from initObserve. A null list finishes the activity; if no entry
     * matches, currentProfile stays the empty object created in onCreate.
     */
    public void initMakeView()
    {
        Log.d(TAG, "initMakeView");
        if( myProfileList == null )
        {
            Log.e(TAG, "initMakeView - myProfileList NULL!!");
            finish();
            return;
        }

        // The loop does not stop at the first match, so if two entries share the current index the
        // last one wins.
        for( ProfileObject obj: myProfileList )
        {
            if( obj.getProfileIndex() == PTTSettings.getInstance(mContext).getCurrentProfileIndex() )
            {
                setImageAtView(civ_profile_image, obj.getThumbUrl(), obj.getDefaultImg(), "initMakeView");
                makeBackgroundImage(obj.getWallType(), obj.getDefaultWallNum(), obj.getWallpaper(), "initMakeView");
                mViewModel.profileName.setValue(obj.getNickName());
                mViewModel.profileOneLine.setValue(obj.getStatusMessage());

                currentProfile= new ProfileObject();
                currentProfile = obj;
            }
        }
    }

    /**
     * The caller tag f is only logged; the URL and the default image number are both given to
     * GlideUtil.loadProfileCircle.
     */
    private void setImageAtView(ImageView imageView, String url, int defaultNum, String f)
    {
        Log.d(TAG, "setImageAtView/url - " + url + ", default - " + defaultNum + ", f - " + f);
        GlideUtil.loadProfileCircle(mContext, imageView, defaultNum, url, "makeProfileImage");
    }

    /**
     * Wall type 1 means a wallpaper URL: the overlay is shown and the URL is loaded into the
     * background view. Any other type hides the overlay and pushes defaultNum into
     * mBackDefaultImgNum, whose observer clears mBackImage and draws pf_bg; for example type 2
     * with number 3 still draws pf_bg, and the 3 is kept for the next wallpaper upload.
     */
    private void makeBackgroundImage(int wallType, int defaultNum, String url, String f)
    {
        Log.d(TAG, "makeBackgroundImage - type" + wallType + ", url : " + url + ", f - " + f);

        if (wallType == 1)
        {
            v_wallpaper_bg.setVisibility(View.VISIBLE);
            GlideUtil.setBackgroundImage(mContext, iv_profile_background, url, "makeBackgroundImage");
        }
        else {

            v_wallpaper_bg.setVisibility(View.GONE);
            mViewModel.mBackDefaultImgNum.setValue(defaultNum);
        }
    }

    /**
     * Looks up every view and registers this activity as click listener; it must run before
     * initObserve and initMakeView, which write into these fields.
     */
    private void initComponent()
    {
        Log.d(TAG, "initComponent");

        // Background Image
        iv_profile_background = findViewById(R.id.iv_profile_background);

        // TOP ToolBar Container
        cl_tool_bar_container = findViewById(R.id.cl_tool_bar_container);
        cl_tool_bar_container.setOnClickListener(this);

        v_empty_space_for_toolbar = findViewById(R.id.v_empty_space_for_toolbar);
        v_empty_space_for_toolbar.setOnClickListener(this);

        v_empty_fav = findViewById(R.id.v_empty_fav);
        v_empty_fav.setOnClickListener(this);

        v_empty_close = findViewById(R.id.v_empty_close);
        v_empty_close.setOnClickListener(this);

        // Center Profile Image Container
        civ_profile_image = findViewById(R.id.civ_profile_image);
        civ_profile_image.setOnClickListener(this);

        iv_edit_profile_image = findViewById(R.id.iv_edit_profile_image);
        // The pencil on the picture opens the chooser for the profile image (type 0).
        iv_edit_profile_image.setOnClickListener(this);

        rl_multi_container = findViewById(R.id.rl_multi_container);
        rl_multi_container.setVisibility(View.GONE);

        iv_my_multi_profile = findViewById(R.id.iv_my_multi_profile);
        iv_my_multi_profile.setVisibility(View.GONE);

        ll_bottom_edit_container = findViewById(R.id.ll_bottom_edit_container);
        // The bottom edit area opens the chooser for the background image (type 1).
        ll_bottom_edit_container.setOnClickListener(this);

        // Bottom Button
        ll_bottom_container = findViewById(R.id.ll_bottom_container);

        tv_profile_edit_cancel = findViewById(R.id.tv_profile_edit_cancel);
        tv_profile_edit_save = findViewById(R.id.tv_profile_edit_save);
        tv_profile_edit_title = findViewById(R.id.tv_profile_edit_title);

        tv_profile_edit_cancel.setOnClickListener(this);
        tv_profile_edit_save.setOnClickListener(this);

        rl_profile_name_edit_container = findViewById(R.id.rl_profile_name_edit_container);
        tv_profile_name_edit = findViewById(R.id.tv_profile_name_edit);
        iv_icon_name_edit = findViewById(R.id.iv_icon_name_edit);
        v_underline = findViewById(R.id.v_underline);

        // Both the name text and its icon open the same name editor.
        tv_profile_name_edit.setOnClickListener(this);
        iv_icon_name_edit.setOnClickListener(this);

        rl_profile_one_line_edit_container = findViewById(R.id.rl_profile_one_line_edit_container);
        tv_profile_one_line_edit = findViewById(R.id.tv_profile_one_line_edit);
        iv_icon_one_line_edit = findViewById(R.id.iv_icon_one_line_edit);
        v_underline_second = findViewById(R.id.v_underline_second);

        // Both the status text and its icon open the status editor.
        tv_profile_one_line_edit.setOnClickListener(this);
        iv_icon_one_line_edit.setOnClickListener(this);

        v_wallpaper_bg = findViewById(R.id.v_wallpaper_bg);
        // Starts hidden and becomes visible only when a wallpaper URL or a cropped background
        // bitmap is drawn.
        v_wallpaper_bg.setVisibility(View.GONE);
    }

    /**
     * Registers observers with this activity as lifecycle owner, so values set before the activity
     * starts, such as those from initMakeView, are delivered once it is active and observers stop
     * when it is destroyed.
     */
    public void initObserve()
    {
        // Edits confirmed in the dialog land here; editProfile later reads the text view, not the
        // LiveData, to build the request.
        mViewModel.profileName.observe(this, new Observer<String>()
        {
            @Override
            public void onChanged(String nickName)
            {
                Log.d(TAG, "profileName/onChanged - " + nickName);
                tv_profile_name_edit.setText(nickName);
            }
        });

        mViewModel.profileOneLine.observe(this, new Observer<String>()
        {
            @Override
            public void onChanged(String oneLine)
            {
                Log.d(TAG, "profileOneLine/onChange - " + oneLine);
                tv_profile_one_line_edit.setText(oneLine);
            }
        });

        // True builds and shows a fresh editor for the type in sortOfDialog; false dismisses the
        // current one if it is showing.
        mViewModel.openDialogStats.observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean openDialog)
            {
                Log.d(TAG, "openDialogStats/onChanged - " + openDialog);

                if (openDialog) {
                    // A type of 0 means no editor was chosen, so nothing is built.
                    if (mViewModel.sortOfDialog.getValue() == 0)
                    {
                        return;
                    }

                    popupDialog = new Dialog(mContext);
                    popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popupDialog.setContentView(R.layout.dialog_profile_edit);
                    popupDialog.setCancelable(true);

                    Window window = popupDialog.getWindow();
                    // Attributes are copied so only the size changes to full screen; they are
                    // applied after show() at the end of this branch.
                    WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                    wl.copyFrom(window.getAttributes());

                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wl.height = WindowManager.LayoutParams.MATCH_PARENT;

                    popupDialog.getWindow().setBackgroundDrawableResource(R.color.color_cc000000);

                    final EditText etEditInput = popupDialog.findViewById(R.id.et_edit_input);
                    // Consuming every Enter key event keeps the user from typing a line break
                    // through key events.
                    etEditInput.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                return true;
                            }
                            return false;
                        }
                    });
                    TextView tvCheckTextCount = popupDialog.findViewById(R.id.tv_check_text_count);
                    TextView tv_title_friend_last_name = popupDialog.findViewById(R.id.tv_title_friend_last_name);
                    TextView tv_friend_last_name = popupDialog.findViewById(R.id.tv_friend_last_name);

                    // The last-name title and field in the shared dialog layout are hidden on this
                    // screen.
                    tv_title_friend_last_name.setVisibility(View.GONE);
                    tv_friend_last_name.setVisibility(View.GONE);

                    ImageView ivEditCancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                    // Clearing the text also runs afterTextChanged, which in the name editor
                    // disables confirm and hides this icon.
                    ivEditCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etEditInput.setText("");
                        }
                    });

                    ImageView ivEditClose = popupDialog.findViewById(R.id.iv_edit_close);
                    ivEditClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupDialog.dismiss();
                        }
                    });

                    // The editor starts with the current name, cursor at the end and the counter
                    // already set, so a five-character name shows 5/20.
                    if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                        if (tv_profile_name_edit != null) {
                            etEditInput.setText(tv_profile_name_edit.getText());
                            etEditInput.setSelection(tv_profile_name_edit.getText().length());
                            tvCheckTextCount.setText(tv_profile_name_edit.getText().length() + "/20");
                        }else{
                            tvCheckTextCount.setText("0/20");
                        }

                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(20)});

                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence CharSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText((s.toString().length()) + "/20");
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                Log.d(TAG, "afterTextChanged");
                                // Text made only of spaces, such as three spaces, is cleared; the
                                // length check stops the recursion, because setText re-enters this
                                // watcher with an empty text whose length is 0.
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }

                                // Confirm is enabled only while the name has characters, so an
                                // empty name cannot be confirmed; the status editor below never
                                // disables confirm, so an empty status is allowed.
                                if(editable.toString().length() > 0)
                                {
                                    if (popupDialog != null)
                                    {
                                        popupDialog.findViewById(R.id.bt_edit_confirm).setEnabled(true);
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.VISIBLE);
                                    }
                                }
                                else
                                {
                                    if (popupDialog != null)
                                    {
                                        popupDialog.findViewById(R.id.bt_edit_confirm).setEnabled(false);
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                        // Same setup as the name editor with a 50-character limit, so a
                        // 12-character status shows 12/50.
                        if (tv_profile_one_line_edit != null) {
                            etEditInput.setText(tv_profile_one_line_edit.getText());
                            etEditInput.setSelection(tv_profile_one_line_edit.getText().length());
                            tvCheckTextCount.setText(tv_profile_one_line_edit.getText().length() + "/50");
                        }else{
                            tvCheckTextCount.setText("0/50");
                        }

                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(50)});

                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText((s.toString().length()) + "/50");
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }

                                if(editable.toString().length() > 0)
                                {
                                    if (popupDialog != null)
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    if (popupDialog != null)
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    // Confirm only writes the ViewModel and closes the dialog; nothing is sent
                    // until Save. Names are trimmed; for the status each system line separator (a
                    // newline on Android) becomes a space before trimming, so a status typed as
                    // hi, newline, there ends up as hi there.
                    Button btnEditConfirm = popupDialog.findViewById(R.id.bt_edit_confirm);
                    btnEditConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                                mViewModel.profileName.setValue(etEditInput.getText().toString().trim());
                            } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                                String newTxt = etEditInput.getText().toString().replaceAll(System.getProperty("line.separator"), " ");
                                mViewModel.profileOneLine.setValue(newTxt.trim());
                            }
                            popupDialog.dismiss();
                        }
                    });

                    // Runs 100 ms later, after show() below has put the dialog on screen; focus is
                    // cleared and requested again before asking the input method to show the
                    // keyboard for the field.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etEditInput.clearFocus();
                            etEditInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etEditInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);

                    popupDialog.show();
                    popupDialog.getWindow().setAttributes(wl);
                }
                else // Dismiss
                {
                    if (popupDialog != null && popupDialog.isShowing())
                        popupDialog.dismiss();

                }
            }
        });

        // A non-null bitmap is the cropped thumbnail from setPathToFile and is drawn after 100 ms;
        // null, as set in onBackPressed, redraws the stored thumbnail of the current profile from
        // myProfileList.
        mViewModel.thumResultImage.observe(this, new Observer<Bitmap>()
        {
            @Override
            public void onChanged(Bitmap bitmap)
            {
                Log.d(TAG, "thumResultImage/onChanged - " + bitmap);

                if (bitmap != null) {
                    Log.d(TAG, "bitmap NOT NULL!");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            civ_profile_image.setImageBitmap(bitmap);
                        }
                    }, 100);
                } else {

                    for (ProfileObject obj : myProfileList) {
                        if (obj.getProfileIndex() == PTTSettings.getInstance(mContext).getCurrentProfileIndex()) {
                            setImageAtView(civ_profile_image, obj.getThumbUrl(), obj.getDefaultImg(), "initMakeView");
                        }
                    }
                }
            }
        });

        // Draws a freshly cropped background and shows the overlay; a null value leaves the
        // background unchanged.
        mViewModel.mBackImageResult.observe(this, new Observer<Bitmap>()
        {
            @Override
            public void onChanged(Bitmap bitmap)
            {
                Log.d(TAG, "mBackImageResult/onChanged - " + bitmap);
                if (bitmap != null)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(FriendProfileEditActivity.this.getResources(), bitmap);
                    v_wallpaper_bg.setVisibility(View.VISIBLE);
                    iv_profile_background.setImageDrawable(bitmapDrawable);
                }
            }
        });

        // A default background number replaces any cropped background: mBackImage is cleared so
        // editBackgroundImage finds no file and sends wall type 2.
        mViewModel.mBackDefaultImgNum.observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                Log.d(TAG, "mBackDefaultImgNum/onChanged - " + integer);
                mViewModel.mBackImage.setValue(null);
                v_wallpaper_bg.setVisibility(View.GONE);
                iv_profile_background.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pf_bg));
            }
        });

        // Choosing a default picture clears the cropped files, so editProfile finds no usable file
        // and sends picType 2; the thumbnail is drawn from Utils.getDrawableThumb for the number.
        mViewModel.mDefaultImgNum.observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                Log.d(TAG, "mDefaultImgNum/onChanged - " + integer);

                mViewModel.thumOutFile.setValue(null);
                mViewModel.orgOutFile.setValue(null);

                BitmapDrawable bitmapDrawable = Utils.getDrawableThumb(mContext, integer);
                civ_profile_image.setImageBitmap(bitmapDrawable.getBitmap());
            }
        });
    }

    /**
     * Builds the profile edit request from the text views and the ViewModel's image state, sends
     * it through ProvisionManager and returns 0 at once; all results are handled in the listener.
     */
    private int editProfile()
    {
        Log.d(TAG, "editProfile");

        String nickName = tv_profile_name_edit.getText().toString();

        File orgFile = null;
        File thumFile = null;

        if( nickName == null )
        {
            Log.e(TAG, "error!");
            return 0;
        }

        if( nickName.indexOf("'") > -1 )
            nickName.replace("'", "''");

        tempNickName = nickName;
        // An empty status text view is sent as an empty string.
        final String stateSend = tv_profile_one_line_edit.length() != 0
                ? tv_profile_one_line_edit.getText().toString() : "";

        // Files are copied only when the ViewModel holds one, so a null value there keeps whatever
        // these fields already hold.
        if( mViewModel.orgOutFile.getValue() != null )
        {
            orgOutFile = mViewModel.orgOutFile.getValue();
        }

        if( mViewModel.thumOutFile.getValue() != null )
        {
            thumOutFile = mViewModel.thumOutFile.getValue();
        }

        final Integer picType;

        // 프로필 이미지를 수정한 경우
        if( mViewModel.mImageState.getValue() == true )
        {
            // A file counts only if it exists on disk and has a non-zero length.
            if( orgOutFile != null && orgOutFile.exists() && orgOutFile.length() > 0 )
            {
                orgFile = orgOutFile;
            }

            if( thumOutFile != null && thumOutFile.exists() && thumOutFile.length() > 0 )
            {
                thumFile = thumOutFile;
            }

            // picType 1 needs both the original and the thumbnail file; with either missing, for
            // example after a default picture was chosen, it is 2, and it stays null when the
            // picture was not touched.
            picType = ( orgFile!=null && thumFile!=null ? 1:2 );
        }
        else
        {
            picType = null;
        }

        // Null when no default picture was chosen during this edit.
        final Integer defImgNo = mViewModel.mDefaultImgNum.getValue();

        showLoading(true, "ProfileZzaltokActivity/editProfile()");

        // Age and expiry are sent as 0, and birthday and email are taken from the stored settings.
        Integer age = 0;
        String birthday = PTTSettings.getInstance(mContext).getBirthday();
        String email = PTTSettings.getInstance(mContext).getEmail();
        Integer expire = 0;

        Log.d(TAG, "editProfile - " + picType + ", - " + tempNickName + ", - " + stateSend
                                            + ", - " + defImgNo + ", - " + thumFile + ", - " + orgFile);

        ProvisionManager.getInstance(mContext)
                .editProfile(picType
                            , tempNickName
                            , stateSend
                            , defImgNo
                            , thumFile
                            , orgFile
                            , birthday
                            , email
                            , expire
                            , PTTSettings.getInstance(mContext).getCurrentProfileIndex()
                            , age
                            , new ProvisionManager.Listener()
                            {
                                // Loading is hidden and temporary image files deleted before the
                                // destroyed check, so both happen even when the activity is
                                // already gone.
                                public void onResponse(HttpResponse httpSequence)
                                {
                                    hideLoading("ProfileZzaltokActivity/editProfile()");
                                    Log.d(TAG,"smsCodeReq(), httpSequence: " + httpSequence);

                                    ImageUtil.deleteTemporaryImageFile( mContext );

                                    if (isDESTROYED())
                                    {
                                        return;
                                    }

                                    switch (httpSequence.getCode())
                                    {
                                        // Settings are written only when the current profile is
                                        // the main profile; currentProfile is always updated so
                                        // the stored profile list matches the server.
                                        case HttpURLConnection.HTTP_OK:     // 200
                                            {
                                                Log.d(TAG, "editProfile/onResponse - 200");
                                                if( !TextUtils.isEmpty(tempNickName) )
                                                {
                                                    if( PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                            PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                    {
                                                        PTTSettings.getInstance(mContext).setLocalName(tempNickName);
                                                    }
                                                    currentProfile.setNickName(tempNickName);
                                                }

                                                if( PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                        PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                {
                                                    PTTSettings.getInstance(mContext).setStatusMessage(stateSend);
                                                }
                                                currentProfile.setStatusMessage(stateSend);

                                                if( mViewModel.mImageState.getValue() )
                                                {
                                                    Log.d(TAG, "picType : " + String.valueOf(picType));

                                                    if( picType != null )
                                                    {
                                                        if( PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                                PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                        {
                                                            PTTSettings.getInstance(mContext).setPicType(picType);
                                                        }
                                                        currentProfile.setPicType(picType);
                                                    }
                                                    if( defImgNo != null )
                                                    {
                                                        if( PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                                PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                        {
                                                            PTTSettings.getInstance(mContext).setDefaultImageNum(defImgNo);
                                                        }
                                                        currentProfile.setDefaultImg(defImgNo);
                                                    }

                                                    // Stored picture URLs are cleared first and then
                                                    // refilled only with non-empty URLs from the
                                                    // response, so a response without URLs leaves them
                                                    // null.
                                                    if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                            PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                    {
                                                        PTTSettings.getInstance(mContext).setProfilePhoto( null );
                                                        PTTSettings.getInstance(mContext).setProfilePhotoThum( null );
                                                    }
                                                    currentProfile.setImageUrl(null);
                                                    currentProfile.setThumbUrl(null);

                                                    // The edit response type is used through its
                                                    // JSScsProfileRes view to read the image and
                                                    // thumbnail URLs.
                                                    JSScsProfileEditRes scsProfileEditRes = (JSScsProfileEditRes)httpSequence.getObject();
                                                    JSScsProfileRes scsProfileRes = scsProfileEditRes;

                                                    if( scsProfileRes != null )
                                                    {
                                                        String profilePhoto = scsProfileRes.getImageUrl();
                                                        String profilePhotoThum = scsProfileRes.getThumbUrl();

                                                        if (!TextUtils.isEmpty(profilePhoto))
                                                        {
                                                            if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                                    PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                            {
                                                                PTTSettings.getInstance(mContext).setProfilePhoto(profilePhoto);
                                                            }
                                                            currentProfile.setImageUrl(profilePhoto);
                                                        }

                                                        if (!TextUtils.isEmpty(profilePhotoThum))
                                                        {
                                                            if( PTTSettings.getInstance(mContext).getCurrentProfileIndex() ==
                                                                    PTTSettings.getInstance(mContext).getMainProfileIndex() )
                                                            {
                                                                PTTSettings.getInstance(mContext).setProfilePhotoThum(profilePhotoThum);
                                                            }

                                                            currentProfile.setThumbUrl(profilePhotoThum);
                                                        }
                                                    }
                                                }

                                                // The updated profile is stored, a refresh broadcast
                                                // carries its index, and RESULT_OK is set before
                                                // finishing so the caller can reload.
                                                MyProfileManager.getInstance(mContext).updateProfile(currentProfile);

                                                PTTIntent.sendUIRefresh(mContext, 8056,
                                                                            currentProfile.getProfileIndex(), "editProfile()");

                                                setResult(RESULT_OK);

                                                finish();
                                            }
                                            break;
                                        // A 400 body carries an error code: 1003 shows the
                                        // nickname overlap message and 1001 or 1002 the
                                        // forbidden-word message; other codes show nothing.
                                        // runOnUiThread moves the popup onto the main thread.
                                        case HttpURLConnection.HTTP_BAD_REQUEST:     // 400
                                            JSScsErrorRes scsErrorRes = (JSScsErrorRes) httpSequence.getObject();
                                            if (scsErrorRes.getErrCode() == 1003) {
                                                Log.e(TAG, "ERR_NICKNAME_OVERLAP");
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PopupManager.getInstance(mActivity).showDialog(mActivity, R.string.profile_nickname_overlap);
                                                    }
                                                });
                                            } else if (scsErrorRes.getErrCode() == 1001
                                                    || scsErrorRes.getErrCode() == 1002) {

                                                Log.e(TAG, "ERR_NICKNAME_FORBIDDEN");

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PopupManager.getInstance(mActivity).showDialog(mActivity, R.string.profile_forbidden_word);
                                                    }
                                                });
                                            }
                                            break;
                                        // Any other code is handled on the main thread: code 0
                                        // shows the unstable-network popup, every other code goes
                                        // to sendResult.
                                        default :
                                            mHandler.post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    hideLoading("editGoMain/requestJoin() - " + httpSequence.getCode());
                                                    if (httpSequence.getCode() == 0)          /** if Network is Unstable,*/
                                                    {
                                                        PopupManager.startCommonErrorPopupActivity(mActivity, mContext.getString(R.string.toast_network_unstable), false);
                                                    }
                                                    else
                                                    {
                                                        sendResult(httpSequence.getCode(), null);
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                }});

        return 0;
    }

    /**
     * Setup order matters: the layout comes first, then the handler, profile list and ViewModel,
     * then views, observers and finally initMakeView, which needs all of them. finish() on a null
     * list does not end onCreate, so the rest still runs and initMakeView checks the list again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile_zzaltok_edit);
        mActivity = this;
        mContext = this;

        mHandler = new Handler();
        myProfileList = new ArrayList<>();

        mProfileManager = MyProfileManager.getInstance(mContext);
        myProfileList = mProfileManager.getMyProfileAll("onCreate");
        currentProfile = new ProfileObject();

        if( myProfileList == null )
        {
            Log.e(TAG,"onCreate - ERROR!");
            finish();
        }
        // Scoped to this activity, so chosen files, bitmaps and flags survive a configuration
        // change.
        mViewModel = new ViewModelProvider(this).get(FriendProfileEditViewModel.class);

        mCameraPermission = new PermissionHandler(this, 1103, false);


        initComponent();
        initObserve();

        initMakeView();

        // Makes the status bar transparent so the background image shows behind it.
        DisplayUtil.setStatusBarWithTransparent(mActivity, Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view)
    {
        switch( view.getId() )
        {
            // Type 0 routes the later camera, picker, crop and default-pick results to the profile
            // picture.
            case R.id.iv_edit_profile_image:
                Log.d(TAG, "onClick - iv_edit_profile_image");
                modifyImage(0);
                break;

            case R.id.ll_bottom_edit_container:
                Log.d(TAG, "onClick - ll_bottom_edit_container");
                modifyImage(1);
                break;

            case R.id.tv_profile_edit_cancel:
            case R.id.v_empty_fav:
            {
                Log.d(TAG, "onClick - tv_profile_edit_cancel");
                onBackPressed();
            }
            break;

            // Save starts the background upload first when a background change is pending, then
            // sends the profile edit 200 ms later; the two requests run independently, and only
            // the profile response finishes the activity.
            case R.id.tv_profile_edit_save:
            case R.id.v_empty_close:
            {
                Log.d(TAG, "onClick - tv_profile_edit_save");

                if( mViewModel.mBackImageState.getValue() != null )
                {
                    if (mViewModel.mBackImageState.getValue())
                    {
                        editBackgroundImage();
                    }
                }

                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        editProfile();
                    }
                }, 200);

            }
            break;

            // The type goes to the ViewModel, and the openDialogStats observer builds the editor
            // according to sortOfDialog.
            case R.id.tv_profile_name_edit:
            case R.id.iv_icon_name_edit:
                Log.d(TAG, "onClick - iv_icon_name_edit");
                mViewModel.openDialog(TYPE_PROFILE_NAME_EDIT);
                break;

            case R.id.tv_profile_one_line_edit:
            case R.id.iv_icon_one_line_edit:
                Log.d(TAG, "onClick - iv_icon_one_line_edit");
                mViewModel.openDialog(TYPE_PROFILE_ONE_LINE_EDIT);
                break;
        }
    }

    /**
     * Records whether the chooser targets the profile picture (0) or the background (1) in
     * modifyImageType; procImageCrop, setPathToFile and the default-picture option read it later
     * to route the result, so it must be set before the chooser opens.
     */
    private void modifyImage(int type)
    {
        Log.d(TAG, "modifyImage - " + type);

        mViewModel.modifyImageType.setValue(type);

        pwindo = new Dialog(mContext);
        pwindo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwindo.setContentView(R.layout.profile_popup_window_layout);
        pwindo.setCanceledOnTouchOutside(true);
        pwindo.setCancelable(true);

        Window window = pwindo.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.copyFrom(window.getAttributes());

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;   /** WindowManager.LayoutParams.MATCH_PARENT */
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;  /** WindowManager.LayoutParams.WRAP_CONTENT */

        pwindo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_profile_set_pic_title = pwindo.findViewById(R.id.tv_profile_set_pic_title);

        // Only type 1 gets the wallpaper title; every other type gets the profile title.
        if( type == 1 ) {
            tv_profile_set_pic_title.setText(mContext.getResources().getString(R.string.activity_wallpaper_setting_title_popup));
        } else {
            tv_profile_set_pic_title.setText(mContext.getResources().getString(R.string.activity_profile_setting_title_popup));
        }

        TextView tv_profile_take_pic = pwindo.findViewById(R.id.tv_profile_take_pic);
        tv_profile_take_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG, "tv_profile_take_pic/onClick");

                // With permission the camera starts under request 10040;
                // onRequestPermissionsResult handles code 1103 by checking again and starting the
                // same request. The chooser closes in both cases.
                if( mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic") )
                {
                    CameraActivity.startCamera(FriendProfileEditActivity.this
                                                , 9
                                                , 0
                                                , 10040
                                                );
                }

                if (pwindo != null)
                    pwindo.dismiss();
            }
        });

        TextView tv_profile_choose_pic = pwindo.findViewById(R.id.tv_profile_choose_pic);
        tv_profile_choose_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG, "tv_profile_choose_pic/onClick");

                // The picker result returns under request 10031 and goes on to cropping.
                ImagePickerActivity.startImagePicker(FriendProfileEditActivity.this, 10031, 1, 1 , false, "ll_share_photo");

                if (pwindo != null)
                    pwindo.dismiss();
            }
        });

        TextView tv_profile_choose_default_pic = pwindo.findViewById(R.id.tv_profile_choose_pic_default);
        tv_profile_choose_default_pic.setVisibility(View.VISIBLE);
        tv_profile_choose_default_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A random default number is chosen: type 0 marks the picture as changed and
                // triggers the observer that clears cropped files; type 1 marks a pending
                // background change and triggers the one that draws pf_bg. With no type set, the
                // dialog stays open.
                if( mViewModel.modifyImageType.getValue() != null)
                {
                    if (mViewModel.modifyImageType.getValue().intValue() == 0)
                    {
                        mViewModel.mImageState.setValue(true);
                        mViewModel.mDefaultImgNum.setValue(Utils.randomNumber());

                        if (pwindo != null)
                            pwindo.dismiss();
                    }
                    else
                    {
                        mViewModel.mBackImageState.setValue(true);
                        mViewModel.mBackDefaultImgNum.setValue(Utils.randomNumber());

                        if (pwindo != null)
                            pwindo.dismiss();
                    }
                }

            }
        });

        // The size attributes are applied after show(), as in the text editor.
        pwindo.show();
        pwindo.getWindow().setAttributes(wl);
    }

    /**
     * Only code 1103 is handled; when the check still fails the method just logs and returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
        if (requestCode == 1103)
        {
            if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic"))
            {
                CameraActivity.startCamera(FriendProfileEditActivity.this
                        , 9
                        , 0
                        , 10040
                );
            }
            else
            {
                Log.e(TAG, "onRequestPermissionsResult - check again!!");
                return;
            }
        }
    }

    /**
     * Results chain together: camera (10040) and picker (10031) lead to the crop screen, crop
     * results (10081, 10082) lead to setPathToFile, and the two viewer codes redraw the background
     * or picture directly.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult : " + "requestCode - " + requestCode + ", resultCode - "
                + resultCode + ", data - " + data);

        switch( requestCode )
        {
            // 1st
            case 10040:      // Camera
            {
                Log.d(TAG, "onActivityResult - REQCD_START_CAMERA");

                if( resultCode != RESULT_OK )
                {
                    Log.e(TAG, "resultCode != RESULT_OK");
                    return;
                }

                // The camera returns one image as JSON; it is wrapped in a list so both sources
                // hand procImageCrop a path the same way.
                String extra = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
                MediaUtil.MyImage image = JSUtil.json2Object(extra, MediaUtil.MyImage.class);

                if( image == null )
                {
                    Log.e(TAG, "image is NULL!");
                    return;
                }

                List<MediaUtil.MyImage> imageList = new ArrayList<>();
                imageList.add(image);
                Log.d(TAG, "REQCD_START_CAMERA/imageList - " + imageList.toString());

                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_START_CAMERA");
            }
            break;

            case 10031:      // Picture
            {
                Log.d(TAG, "onActivityResult - REQCD_SELECT_PHOTO");

                // media pertinent result
                if (resultCode != RESULT_OK)
                {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
                    return;
                }

                // get resource list
                List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(data.getStringExtra("com.ti2.zzaltok.extra.PHOTO"), MediaUtil.MyImage[].class);

                if (imageList == null)
                {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - imageList is NULL!");
                    return;
                }

                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_SELECT_PHOTO");
            }
            break;

            // 2nd
            case 10081:
            // Both crop codes are handled the same way; setPathToFile uses modifyImageType, not
            // the request code, to decide where the image goes.
            case 10082:
                Log.d(TAG, "onActivityResult - REQCD_CROP_PHOTO");

                // media pertinent result
                if (resultCode != RESULT_OK)
                {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - resultCode != RESULT_OK");
                    return;
                }

                MediaUtil.MyImage croppedImage = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);

                if (croppedImage == null)
                {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - imageList is NULL!");
                    return;
                }

                setPathToFile(croppedImage.path);
                break;

            // The chosen wallpaper arrives as JSON and is drawn through makeBackgroundImage, so
            // type 1 loads its URL and any other type stores its default number.
            case WallPaperViewerActivity.SHOW_WALLPAPER_ALL:    // background choose
                Log.d(TAG, "onActivityResult - SHOW_WALLPAPER_ALL");

                if (resultCode == RESULT_OK)
                {
                    if( data.getStringExtra("background_change") == null )
                    {
                        Log.e(TAG, "onActivityResult - NOT background_change!!");
                        return;
                    }

                    JSScsWallPaper json = JSUtil.json2Object(data.getStringExtra("background_change"), JSScsWallPaper.class);
                    makeBackgroundImage(json.getWallType(), json.getDefaultWallNum(),
                            json.getWallPaper(), "onActivityResult - ProfileViewerActivity.SHOW_WALLPAPER_ALL");
                }
                break;

            case ProfileImageViewerActivity.SHOW_PROFILE_IMAGE_ALL:    // profile choose
                Log.d(TAG, "onActivityResult - SHOW_PROFILE_IMAGE_ALL");

                if (resultCode == RESULT_OK)
                {
                    if( data.getStringExtra("image_change") == null )
                    {
                        Log.e(TAG, "onActivityResult - NOT background_change!!");
                        return;
                    }

                    JSScsShowProfileListRes res = JSUtil.json2Object(data.getStringExtra("image_change"), JSScsShowProfileListRes.class);

                    // picType 1 loads the thumbnail URL; any other value draws the default
                    // thumbnail for the returned number.
                    if( res.getPicType() == 1 )
                    {
                        setImageAtView(civ_profile_image, res.getThumbUrl(), res.getDefaultImg(),
                                "onActivityResult - SHOW_PROFILE_IMAGE_ALL");
                    }
                    else
                    {
                        BitmapDrawable bitmapDrawable = Utils.getDrawableThumb(mContext, res.getDefaultImg());
                        civ_profile_image.setImageBitmap(bitmapDrawable.getBitmap());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the image to the crop screen with 10081 for the profile picture and 10082 for the
     * background, and does nothing when no target type was recorded.
     */
    public void procImageCrop(String imagePath, String f)
    {
        Log.d(TAG, "procImageCrop/f - " + f);

        if( mViewModel.modifyImageType.getValue() != null )
        {
            if (mViewModel.modifyImageType.getValue() == 0)       // profile
            {
                ImageCropActivity.startCrop(this, imagePath, 10081);
            }
            else        // backgroud
            {
                ImageCropActivity.startCrop(this, imagePath, 10082);
            }
        }
        else
        {
            Log.e(TAG, "procImageCrop/error!");
            return;
        }
    }

    /**
     * Closes a stream if there is one and prints any IOException; closing an already closed
     * FileOutputStream has no effect, so the finally blocks can call this after an explicit close.
     */
    private static void closeQuietly(FileOutputStream stream)
    {
        if( stream == null )
            return;
        try
        {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a cropped image into upload files. For the profile it writes a full JPEG and a resized
     * thumbnail and pushes both files, a circular bitmap and the changed flag into the ViewModel;
     * for the background it writes one JPEG, shows it and marks a pending background change. Any
     * failure shows the unknown-reason toast.
     */
    public void setPathToFile(String imagePath)
    {
        Log.d(TAG, "setPathToFile - " + imagePath);

        if( mViewModel.modifyImageType.getValue() != null )
        {
            Log.d(TAG, "setPathToFile/modifyImageType - " + mViewModel.modifyImageType.getValue());

            if (mViewModel.modifyImageType.getValue() == 0)        /** 0 : 프로필이미지, 1 : 배경이미지 */
            {
                FileOutputStream orgOutputStream = null;
                FileOutputStream thumbOutputStream = null;
                try
                {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);

                    // Both files share one timestamped base name in the image directory, with .jpg
                    // for the original and _thum.jpg for the thumbnail.
                    String thumbFilePath = FileUtil.getImageDir(mContext, true) + "ZZALPHOTO_"
                            + DateUtil.toFormatString();
                    File orgFile = new File(thumbFilePath + ".jpg");
                    orgOutputStream = new FileOutputStream(orgFile.getAbsoluteFile());
                    // Both files are written at JPEG quality 80.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, orgOutputStream);
                    orgOutputStream.close();

                    Bitmap resizedImage = MediaUtil.resizeImage(imagePath, 3
                            , 1000000);

                    File thumbFile = new File(thumbFilePath + "_thum.jpg");
                    thumbOutputStream = new FileOutputStream(thumbFile.getAbsoluteFile());
                    resizedImage.compress(Bitmap.CompressFormat.JPEG, 80, thumbOutputStream);

                    Log.d(TAG, "# orgFile.getAbsolutePath() : " + orgFile.getAbsolutePath());
                    Log.d(TAG, "# orgFile.length() : " + orgFile.length());
                    Log.d(TAG, "# thumbFile.getAbsolutePath() : " + thumbFile.getAbsolutePath());
                    Log.d(TAG, "# thumbFile.length() : " + thumbFile.length());

                    mViewModel.orgOutFile.setValue(orgFile);
                    mViewModel.thumOutFile.setValue(thumbFile);
                    // The circular bitmap is made from the resized image before that image is
                    // recycled below, after it has already been compressed to the thumbnail file.
                    mViewModel.thumResultImage.setValue(mViewModel.getCroppedBitmap(resizedImage));
                    mViewModel.mImageState.setValue(true);

                    resizedImage.recycle();
                    thumbOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "e - " + e.toString());
                    PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
                } finally {
                    closeQuietly(orgOutputStream);
                    closeQuietly(thumbOutputStream);
                }
            }
            else
            {
                FileOutputStream outputStream = null;
                try
                {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    String path = FileUtil.getImageDir(mContext, true);

                    // The background file gets a timestamped name in the image directory and
                    // becomes mBackImage, which editBackgroundImage later reads.
                    mViewModel.mBackImage.setValue(new File(path + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));
                    Log.d(TAG, "# mBackImage.getAbsolutePath() : " + mViewModel.mBackImage.getValue().getAbsolutePath());
                    outputStream = new FileOutputStream(mViewModel.mBackImage.getValue().getAbsoluteFile());

                    image.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);

                    Log.d(TAG, "# mBackImage.length() : " + mViewModel.mBackImage.getValue().length());

                    // Setting the result bitmap shows it through the observer; setting the state
                    // flag makes Save upload it.
                    mViewModel.mBackImageResult.setValue(image);
                    mViewModel.mBackImageState.setValue(true);

                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
                } catch (Exception e) {
                    Log.e(TAG, "e - " + e.toString());
                    e.printStackTrace();
                    PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
                } finally {
                    closeQuietly(outputStream);
                }
            }
        }
        else
        {
            Log.e(TAG, "error! - modifyImageType NULL!");
            return;
        }
    }

    /**
     * Sends the pending background to the server and returns 0 at once. Wall type is 1 when a
     * usable cropped file exists and 2 otherwise, the wallpaper value is always 0, and the default
     * number falls back to 1 when unset; for example after picking default background 4 the file
     * is null, so type 2 and number 4 are sent.
     */
    private int editBackgroundImage()
    {
        Log.d(TAG, "editBackgroundImage");
        backOutFile = mViewModel.mBackImage.getValue();

        File file = null;
        Integer wallPaper = 0;

        // Unboxed directly; the Save handler calls this only after confirming the flag is non-null
        // and true.
        boolean backImageState = mViewModel.mBackImageState.getValue();

        if( backImageState && backOutFile != null && backOutFile.exists() && backOutFile.length() > 0 )
        {
            file = backOutFile;
        }

        final Integer wallType;
        if( backImageState )
        {
            wallType = (file != null ? 1:2);
            wallPaper = 0;
        }
        else
        {
            wallType = null;
        }

        final Integer defaultWallNum = mViewModel.mBackDefaultImgNum.getValue() != null
                ? mViewModel.mBackDefaultImgNum.getValue() : 1;

        showLoading(true, "ProfileZzaltokActivity/editBackgroundImage()");

        ProvisionManager.getInstance(mContext)
                            .addWallPaper(PTTSettings.getInstance(mContext).getCurrentProfileIndex()
                                        , wallType
                                        , wallPaper
                                        , defaultWallNum
                                        , file
                                        , new ProvisionManager.Listener()
                                            {
                                                @Override
                                                public void onResponse(HttpResponse httpSequence) {

                                                    hideLoading("ProfileZzaltokActivity/editBackgroundImage()");

                                                    if (isDESTROYED())
                                                    {
                                                        Log.e(TAG,"addWallPaper/isDESTROYED");
                                                        return;
                                                    }
                                                    // A failed response shows a dialog built from the
                                                    // HTTP reason and stops here.
                                                    if (!httpSequence.isEOK()) {

                                                        Log.e(TAG,"addWallPaper/!response.isEOK()");
                                                        PopupManager.getInstance(mActivity);
                                                        PopupManager.showDialog(mActivity, PTTUtil.reason2String(httpSequence.getHttpReason()));
                                                        return;
                                                    }

                                                    Log.d(TAG, "onResponse - " + httpSequence.getCode());
                                                    switch (httpSequence.getCode()) {
                                                        case HttpURLConnection.HTTP_OK:
                                                            JSScsWallPaper scsWallpaperRes = (JSScsWallPaper) httpSequence.getObject();

                                                            // 사용한 set_wallpaper는 지워준다.
                                                            mHandler.post(new Runnable()
                                                            {
                                                                @Override
                                                                public void run()
                                                                {
                                                                    mViewModel.mBackImageState.setValue(false);
                                                                    mViewModel.mBackImage.setValue(null);
                                                                }
                                                            });

                                                            if (scsWallpaperRes != null)
                                                            {
                                                                // Only a type 1 upload takes the wallpaper URL from
                                                                // the response; type and default number are stored
                                                                // for either type, even when the body is missing.
                                                                if( wallType == 1 )
                                                                {
                                                                    currentProfile.setWallpaper(scsWallpaperRes.getWallPaper());
                                                                }

                                                                currentProfile.setWallType(wallType);
                                                                currentProfile.setDefaultWallNum(defaultWallNum);
                                                            }
                                                            else
                                                            {
                                                                Log.e(TAG, "addWallPaper/onResponse/200 - error!!");
                                                                currentProfile.setWallType(wallType);
                                                                currentProfile.setDefaultWallNum(defaultWallNum);
                                                            }

                                                            // Stores the profile's new background through
                                                            // MyProfileManager.
                                                            MyProfileManager.getInstance(mContext).updateProfileBackground(currentProfile);
                                                            break;
                                                        // Other status codes are only logged.
                                                        default :
                                                            Log.e(TAG, "addWallPaper/error! - " + httpSequence.getCode());
                                                            break;
                                                    }
                                                }
                                            }
                                        );

        return 0;
    }

    /**
     * Shows a toast for any code other than 200, made of the code followed by the text; 404 with
     * 404_1 gives 404404_1.
     */
    private void updateErrInfo(int responseCode, String errInfo) {
        Log.d(TAG, "|Http Response| " + responseCode + " | " + errInfo);

        if(responseCode != HttpURLConnection.HTTP_OK)
        {
            Toast.makeText(mContext, responseCode + errInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a response code to a toast or, for 500, a confirm dialog whose buttons do nothing. The
     * only caller is editProfile's default branch, which never passes 0, 200 or 400.
     */
    private void sendResult(int responseCode, JSScsErrorRes response){

        switch (responseCode){
            case HttpURLConnection.HTTP_OK:         //200
                updateErrInfo(responseCode, "성공" + " [ " + responseCode + " ]");
                break;

            case 204:
                updateErrInfo(responseCode, "204");
                break;

            case 500:
                PopupManager.getInstance(mContext).showDialog(
                        mActivity,
                        null,
                        mContext.getResources().getString(R.string.toast_err_500),
                        getString(R.string.common_button_confirm),
                        new CommonPopup.IPopupMsgListener()
                        {
                            @Override
                            public void onNagativeClick() {}

                            @Override
                            public void onPositiveClick() {}
                        }
                );
                break;

            case 403:
                updateErrInfo(responseCode, "403");
                break;

            case 404:
                updateErrInfo(responseCode, "404_1");
                break;

            case 409:
                updateErrInfo(responseCode, "409_1");
                break;

            case -3:        // STATE_UNKNOWN_SUBSCRIBER
                updateErrInfo(responseCode, "STATE_UNKNOWN_SUBSCRIBER");
                break;

            case -4:        // STATE_NO_SERVER_INFO
                updateErrInfo(responseCode, "STATE_NO_SERVER_INFO");
                break;

            case HttpURLConnection.HTTP_BAD_REQUEST:        // 400
                updateErrInfo(responseCode, "400");
                break;

            case -2:
                updateErrInfo(responseCode, "network error");
                break;

            default:
                updateErrInfo(responseCode, "알수없음");
                break;
        }
    }

    /**
     * Clearing the image state and thumbnail before leaving makes the thumbnail observer redraw
     * the stored picture; the ViewModel itself goes away with the activity.
     */
    @Override
    public void onBackPressed()
    {
        Log.d(TAG, "onBackPressed");

        mViewModel.mImageState.setValue(false);
        mViewModel.thumResultImage.setValue(null);

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume");
        super.onResume();
    }
}
