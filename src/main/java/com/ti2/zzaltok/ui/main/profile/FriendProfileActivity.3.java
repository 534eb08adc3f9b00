package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;

/*
    제목 : 친구 프로퍼티 정보(자기, 친구들 프로필)
*/

public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendProfileActivity.class.getSimpleName();

    /**
     * The profile image and background state read by the popup handlers are kept here.
     */
    private FriendProfileViewModel mViewModel;

    /* Component */
    private ImageView iv_profile_background, iv_edit_profile_image, iv_profile_fav, iv_add_profile_image;
    private ImageView iv_add_profile_image_question, iv_friend_name_edit, iv_too_long_one_line, iv_bg_thumb;
    private TextView tv_title_main_profile, tv_set_main_profile, tv_profile_real_name, tv_profile_real_explain;
    private ImageView iv_edit_close, iv_multi_profile_question, iv_other_multi_profile;
    private ConstraintLayout cl_tool_bar_container;
    private RelativeLayout rl_edit_close, rl_multi_container, rl_multi_container_other, rl_my_fav;
    private LinearLayout ll_bottom_edit_container, ll_bottom_container;
    private RelativeLayout rl_add_profile_image;
    private LinearLayout rl_profile_one_line_edit_container, rl_profile_name_edit_container;

    private RelativeLayout rl_profile_fav, rl_profile_write, rl_profile_edit, rl_profile_delete, rl_profile_call;
    private RelativeLayout rl_profile_video, rl_profile_add, rl_profile_block, rl_profile_unblock;
    private LinearLayout ll_profile_fav, ll_profile_write, ll_profile_edit, ll_profile_delete, ll_profile_call;
    private LinearLayout ll_profile_video, ll_profile_add, ll_profile_block, ll_profile_unblock;
    private ImageView iv_profile_write, iv_profile_edit, iv_profile_delete, iv_profile_call, iv_profile_video, iv_profile_add, iv_profile_block, iv_profile_unblock;
    private TextView tv_profile_write, tv_profile_edit_cancel, tv_profile_edit_save, tv_profile_edit_title, tv_profile_one_line_edit, tv_profile_name_edit;
    private ImageView iv_icon_name_edit, iv_icon_one_line_edit;
    private View v_wallpaper_bg; /* container에 대한 background 변경 */
    private View v_underline, v_underline_second, v_empty_space_for_toolbar, v_empty_fav, v_empty_close;

    private ImageView iv_my_fav, civ_profile_image, civ_profile_image_other, civ_multi_profile_mine;
    private ConstraintLayout cl_multi_profile_area, cl_my_multi_profile_left, cl_my_multi_profile_right, cl_multi_profile_area_other;
    private ImageView iv_my_multi_profile_left, iv_my_multi_profile_right, iv_my_multi_profile, iv_my_multi_left_main, iv_my_multi_right_main;
    private TextView tv_my_multi_profile_left_name, tv_my_multi_profile_left_detail;
    private TextView tv_my_multi_profile_right_name, tv_my_multi_profile_right_detail;
    private ImageView iv_my_multi_profile_other;
    private TextView tv_my_multi_profile_name_other, tv_my_multi_profile_detail_other;

    /* popup window layout setting */
    private Dialog pwindo;

    //activity
    private Activity mActivity;
    private Context mContext;

    //common
    private void initComponent() {
        // This binds every view and registers this activity as the click listener. Clicks are
        // handled in onClick, so a view bound without setOnClickListener does not respond.
        Log.d(TAG, "initComponent");

        iv_profile_background = findViewById(R.id.iv_profile_background);
        iv_profile_background.setOnClickListener(this);

        //tool bar
        cl_tool_bar_container = findViewById(R.id.cl_tool_bar_container);
        // The toolbar container and the empty spacer views also take clicks, so taps on blank
        // areas reach onClick.
        cl_tool_bar_container.setOnClickListener(this);

        rl_edit_close = findViewById(R.id.rl_edit_close);
        iv_edit_close = findViewById(R.id.iv_edit_close);

        rl_edit_close.setOnClickListener(this);
        iv_edit_close.setOnClickListener(this);

        v_empty_space_for_toolbar = findViewById(R.id.v_empty_space_for_toolbar);
        v_empty_space_for_toolbar.setOnClickListener(this);

        v_empty_fav = findViewById(R.id.v_empty_fav);
        v_empty_fav.setOnClickListener(this);

        v_empty_close = findViewById(R.id.v_empty_close);
        v_empty_close.setOnClickListener(this);

        /** mine */
        civ_profile_image = findViewById(R.id.civ_profile_image);
        civ_profile_image.setOnClickListener(this);

        iv_edit_profile_image = findViewById(R.id.iv_edit_profile_image);
        iv_edit_profile_image.setOnClickListener(this);

        rl_multi_container = findViewById(R.id.rl_multi_container);
        iv_my_multi_profile = findViewById(R.id.iv_my_multi_profile);

        cl_multi_profile_area = findViewById(R.id.cl_multi_profile_area);
        cl_my_multi_profile_left = findViewById(R.id.cl_my_multi_profile_left);
        iv_my_multi_profile_left = findViewById(R.id.iv_my_multi_profile_left);
        iv_my_multi_left_main = findViewById(R.id.iv_my_multi_left_main);
        // The main-profile markers on both multi-profile cards start hidden.
        iv_my_multi_left_main.setVisibility(View.GONE);
        tv_my_multi_profile_left_name = findViewById(R.id.tv_my_multi_profile_left_name);
        tv_my_multi_profile_left_detail = findViewById(R.id.tv_my_multi_profile_left_detail);

        cl_my_multi_profile_right = findViewById(R.id.cl_my_multi_profile_right);
        iv_my_multi_profile_right = findViewById(R.id.iv_my_multi_profile_right);
        iv_my_multi_right_main = findViewById(R.id.iv_my_multi_right_main);
        iv_my_multi_right_main.setVisibility(View.GONE);
        tv_my_multi_profile_right_name = findViewById(R.id.tv_my_multi_profile_right_name);
        tv_my_multi_profile_right_detail = findViewById(R.id.tv_my_multi_profile_right_detail);

        iv_my_multi_profile_left.setOnClickListener(this);
        iv_my_multi_profile_right.setOnClickListener(this);

        /** other */
        civ_profile_image_other = findViewById(R.id.civ_profile_image_other);
        civ_profile_image_other.setOnClickListener(this);

        iv_bg_thumb = findViewById(R.id.iv_bg_thumb);
        // INVISIBLE rather than GONE, so the thumbnail keeps its space in the layout while hidden.
        iv_bg_thumb.setVisibility(View.INVISIBLE);

        rl_my_fav = findViewById(R.id.rl_my_fav);
        iv_my_fav = findViewById(R.id.iv_my_fav);
        rl_my_fav.setOnClickListener(this);
        iv_my_fav.setOnClickListener(this);

        /** multi profile - other */
        civ_multi_profile_mine = findViewById(R.id.civ_multi_profile_mine);
        civ_multi_profile_mine.setOnClickListener(this);

        rl_multi_container_other = findViewById(R.id.rl_multi_container_other);

        iv_other_multi_profile = findViewById(R.id.iv_other_multi_profile);
        iv_multi_profile_question = findViewById(R.id.iv_multi_profile_question);
        iv_multi_profile_question.setOnClickListener(this);

        cl_multi_profile_area_other = findViewById(R.id.cl_multi_profile_area_other);
        // The other user's multi-profile area starts removed from the layout.
        cl_multi_profile_area_other.setVisibility(View.GONE);

        iv_my_multi_profile_other = findViewById(R.id.iv_my_multi_profile_other);
        iv_my_multi_profile_other.setOnClickListener(this);

        tv_my_multi_profile_name_other = findViewById(R.id.tv_my_multi_profile_name_other);
        tv_my_multi_profile_detail_other = findViewById(R.id.tv_my_multi_profile_detail_other);

        /** mine edit */
        tv_title_main_profile = findViewById(R.id.tv_title_main_profile);
        // The main-profile title and its set button start hidden.
        tv_title_main_profile.setVisibility(View.GONE);

        tv_set_main_profile = findViewById(R.id.tv_set_main_profile);
        tv_set_main_profile.setVisibility(View.GONE);
        tv_set_main_profile.setOnClickListener(this);

        tv_profile_real_name = findViewById(R.id.tv_profile_real_name);
        tv_profile_real_name.setOnClickListener(this);

        tv_profile_real_explain = findViewById(R.id.tv_profile_real_explain);
        tv_profile_real_explain.setOnClickListener(this);
        tv_profile_real_explain.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        iv_too_long_one_line = findViewById(R.id.iv_too_long_one_line);
        iv_too_long_one_line.setOnClickListener(this);

        ll_bottom_edit_container = findViewById(R.id.ll_bottom_edit_container);
        ll_bottom_edit_container.setOnClickListener(this);

        ll_bottom_container = findViewById(R.id.ll_bottom_container);
        ll_bottom_container.setOnClickListener(this);

        rl_profile_fav = findViewById(R.id.rl_profile_fav);
        ll_profile_fav = findViewById(R.id.ll_profile_fav);
        iv_profile_fav = findViewById(R.id.iv_profile_fav);

        rl_add_profile_image = findViewById(R.id.rl_add_profile_image);
        iv_add_profile_image_question = findViewById(R.id.iv_add_profile_image_question);
        // The add-image controls start visible.
        iv_add_profile_image_question.setVisibility(View.VISIBLE);
        iv_add_profile_image_question.setOnClickListener(this);

        iv_add_profile_image = findViewById(R.id.iv_add_profile_image);
        iv_add_profile_image.setVisibility(View.VISIBLE);
        iv_add_profile_image.setOnClickListener(this);

        rl_profile_write = findViewById(R.id.rl_profile_write);
        ll_profile_write = findViewById(R.id.ll_profile_write);
        iv_profile_write = findViewById(R.id.iv_profile_write);
        tv_profile_write = findViewById(R.id.tv_profile_write);
        // Write, call, video, add, block and unblock register their ll container. Edit and delete
        // register their rl container instead.
        ll_profile_write.setOnClickListener(this);

        rl_profile_edit = findViewById(R.id.rl_profile_edit);
        ll_profile_edit = findViewById(R.id.ll_profile_edit);
        iv_profile_edit = findViewById(R.id.iv_profile_edit);
        rl_profile_edit.setOnClickListener(this);

        rl_profile_delete = findViewById(R.id.rl_profile_delete);
        ll_profile_delete = findViewById(R.id.ll_profile_delete);
        iv_profile_delete = findViewById(R.id.iv_profile_delete);
        rl_profile_delete.setOnClickListener(this);

        rl_profile_call = findViewById(R.id.rl_profile_call);
        ll_profile_call = findViewById(R.id.ll_profile_call);
        ll_profile_call.setOnClickListener(this);
        iv_profile_call = findViewById(R.id.iv_profile_call);

        rl_profile_video = findViewById(R.id.rl_profile_video);
        ll_profile_video = findViewById(R.id.ll_profile_video);
        ll_profile_video.setOnClickListener(this);
        iv_profile_video = findViewById(R.id.iv_profile_video);

        rl_profile_add = findViewById(R.id.rl_profile_add);
        ll_profile_add = findViewById(R.id.ll_profile_add);
        iv_profile_add = findViewById(R.id.iv_profile_add);
        ll_profile_add.setOnClickListener(this);
        // Add, block and unblock also register their icon, so both the icon and its container
        // reach onClick.
        iv_profile_add.setOnClickListener(this);

        rl_profile_block = findViewById(R.id.rl_profile_block);
        ll_profile_block = findViewById(R.id.ll_profile_block);
        iv_profile_block = findViewById(R.id.iv_profile_block);
        ll_profile_block.setOnClickListener(this);
        iv_profile_block.setOnClickListener(this);

        rl_profile_unblock = findViewById(R.id.rl_profile_unblock);
        ll_profile_unblock = findViewById(R.id.ll_profile_unblock);
        iv_profile_unblock = findViewById(R.id.iv_profile_unblock);
        ll_profile_unblock.setOnClickListener(this);
        iv_profile_unblock.setOnClickListener(this);

        tv_profile_edit_cancel = findViewById(R.id.tv_profile_edit_cancel);
        tv_profile_edit_save = findViewById(R.id.tv_profile_edit_save);
        tv_profile_edit_title = findViewById(R.id.tv_profile_edit_title);
        tv_profile_edit_cancel.setOnClickListener(this);
        tv_profile_edit_save.setOnClickListener(this);

        rl_profile_name_edit_container = findViewById(R.id.rl_profile_name_edit_container);
        tv_profile_name_edit = findViewById(R.id.tv_profile_name_edit);
        iv_icon_name_edit = findViewById(R.id.iv_icon_name_edit);
        v_underline = findViewById(R.id.v_underline);
        tv_profile_name_edit.setOnClickListener(this);
        iv_icon_name_edit.setOnClickListener(this);

        rl_profile_one_line_edit_container = findViewById(R.id.rl_profile_one_line_edit_container);
        tv_profile_one_line_edit = findViewById(R.id.tv_profile_one_line_edit);
        iv_icon_one_line_edit = findViewById(R.id.iv_icon_one_line_edit);
        v_underline_second = findViewById(R.id.v_underline_second);
        tv_profile_one_line_edit.setOnClickListener(this);
        iv_icon_one_line_edit.setOnClickListener(this);

        iv_friend_name_edit = findViewById(R.id.iv_friend_name_edit);
        iv_friend_name_edit.setOnClickListener(this);

        v_wallpaper_bg = findViewById(R.id.v_wallpaper_bg);
        // The wallpaper overlay starts hidden. makeBackgroundImage shows it only for a url
        // background.
        v_wallpaper_bg.setVisibility(View.GONE);

        // This runs last, after every findViewById above, so any view field it touches is already
        // assigned.
        setViewType("initComponent");

    }

    private void initView() {
        // This must run before the margin below, which only makes sense once the status bar is
        // transparent.
        DisplayUtil.setStatusBarWithTransparent(mActivity, Color.TRANSPARENT);

        ConstraintLayout cl_profile_wrapper = findViewById(R.id.cl_profile_wrapper);

        // These new params replace whatever the layout file set on cl_profile_wrapper. Only the
        // full size and the top margin remain.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);

        // The status bar was made transparent above, so this margin of one status-bar height keeps
        // the wrapper from drawing under it.
        lp.topMargin = DisplayUtil.getStatusBarHeight(mContext);

        cl_profile_wrapper.setLayoutParams(lp);
    }
    //function
    private void makeBackgroundImage(int img_type, int defaultImgNum, String url, String name) {
        // img_type 1 loads url as the background and shows the wallpaper overlay. Every other
        // value hides the overlay and uses defaultImgNum, and url is then ignored.
        Log.d(TAG, "makeBackgroundImage - type" + img_type + ", url : " + url + ", f - " + name);

        if (img_type == 1) { // url image
            v_wallpaper_bg.setVisibility(View.VISIBLE);
            GlideUtil.setBackgroundImage(this.mContext, iv_profile_background, url, "makeBackgroundImage");
        } else if (img_type == 2) {
            v_wallpaper_bg.setVisibility(View.GONE);
            mViewModel.mBackDefaultImgNum.setValue(defaultImgNum);
        } else { // invalid data and type
            Log.e(TAG, "makeBackgroundImage/no background data!!");
            v_wallpaper_bg.setVisibility(View.GONE);
            mViewModel.mBackDefaultImgNum.setValue(defaultImgNum);
        }
    }

    /**
     * Only 0 and 1 are expected. Any value other than 1 gets the profile title here.
     */
    private void modifyImage(int type) { // 0 : profile, 1 : background
        Log.d(TAG, "modifyImage - " + type);

        // This must be set before the dialog shows, because the default-image handler below reads
        // this value, not the local argument.
        mViewModel.modifyImageType.setValue(type);
        // A new dialog is built on every call, and pwindo then refers only to the latest one.
        pwindo = new Dialog(mContext);
        pwindo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwindo.setContentView(R.layout.profile_popup_window_layout);
        // The popup can be closed by touching outside it or with the back key, and then no image
        // change is made.
        pwindo.setCanceledOnTouchOutside(true);
        pwindo.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the dialog's other window settings; only width and
        // height are overridden below.
        lp.copyFrom(pwindo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window background is made transparent so only the popup layout's own background is
        // visible.
        pwindo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView chooseImgTitle = pwindo.findViewById(R.id.tv_profile_set_pic_title);

        if (type == 1) { // background
            chooseImgTitle.setText(mContext.getResources().getString(R.string.activity_wallpaper_setting_title_popup));
        } else {
            chooseImgTitle.setText(mContext.getResources().getString(R.string.activity_profile_setting_title_popup));
        }

        TextView takePicture = pwindo.findViewById(R.id.tv_profile_take_pic);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_profile_take_pic/onClick");
                // If the permission check fails, the camera is not started, but the dialog is
                // still dismissed below.
                if(getPermissionHandler(FriendProfileActivity.this).checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                    CameraActivity.startCamera(FriendProfileActivity.this, 9, 0L, 10040);
                }

                // The dialog is closed through getPopupDialog, not through pwindo. The null check
                // keeps a click from failing when no dialog is returned.
                if(getPopupDialog(FriendProfileActivity.this) != null) {
                    getPopupDialog(FriendProfileActivity.this).dismiss();
                }
            }
        });

        TextView choosePicture = pwindo.findViewById(R.id.tv_profile_choose_pic);
        choosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_profile_choose_pic/onClick");

                // The picker is started first and the dialog is dismissed right after, so the
                // popup does not wait for a result.
                ImagePickerActivity.startImagePicker(FriendProfileActivity.this, 10031,
                        1, 1, false, "ll_share_photo");

                if (getPopupDialog(FriendProfileActivity.this) != null) {
                    getPopupDialog(FriendProfileActivity.this).dismiss();
                }
            }
        });

        TextView chooseDefault = pwindo.findViewById(R.id.tv_profile_choose_pic_default);
        // The default-image option is made visible every time, for both profile and background.
        chooseDefault.setVisibility(View.VISIBLE);
        chooseDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read back through getViewModel rather than from the type argument.
                // If it is still null, the click does nothing and the dialog stays open. A value
                // of 0 updates the profile image, and any other value updates the background.
                if (getViewModel(FriendProfileActivity.this).modifyImageType.getValue() != null) { // default image update
                    if (getViewModel(FriendProfileActivity.this).modifyImageType.getValue() == 0) {
                        getViewModel(FriendProfileActivity.this).mImageState.setValue(true);
                        // A random default image number replaces the profile image. The state flag
                        // is set first, then the number.
                        getViewModel(FriendProfileActivity.this).mDefaultImgNum.setValue(Utils.randomNumber());
                        if (getPopupDialog(FriendProfileActivity.this) != null) {
                            getPopupDialog(FriendProfileActivity.this).dismiss();
                        }
                    } else {
                        getViewModel(FriendProfileActivity.this).mBackImageState.setValue(true);
                        // This is the same as the profile branch, but it writes the background
                        // state and the background default number.
                        getViewModel(FriendProfileActivity.this).mBackDefaultImgNum.setValue(Utils.randomNumber());

                        if (getPopupDialog(FriendProfileActivity.this) != null) {
                            getPopupDialog(FriendProfileActivity.this).dismiss();
                        }
                    }
                }
            }
        });

        pwindo.show();
        // The size prepared in lp is applied only after show(), so the dialog opens full width and
        // as tall as its content. lp started as a copy of the window's attributes, so nothing else
        // about the window changes.
        pwindo.getWindow().setAttributes(lp);
    }
}
