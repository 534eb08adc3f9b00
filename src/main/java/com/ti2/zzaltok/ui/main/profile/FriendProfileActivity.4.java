package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

/**
 * Profile screen for the user's own profile and for friends. setViewType chooses the visible
 * controls and constraints from profileType.
 */
public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendProfileActivity.class.getSimpleName();

    /**
     * 컨텍스트
     */
    private  Context mContext;
    /**
     * sendResult dereferences both fields without null checks, so they must be assigned before it
     * can run.
     */
    private Activity mActivity;

    /**
     * 컨트롤
     */
    private TextView tv_profile_edit_cancel, tv_profile_edit_save, tv_profile_edit_title;
    private RelativeLayout rl_profile_fav, rl_profile_write, rl_profile_edit, rl_my_fav;
    private RelativeLayout rl_profile_call, rl_profile_video, rl_profile_add, rl_profile_block, rl_profile_unblock;
    private RelativeLayout rl_edit_close, rl_add_profile_image, rl_multi_container, rl_multi_container_other;
    private LinearLayout rl_profile_name_edit_container, rl_profile_one_line_edit_container;
    private ConstraintLayout cl_multi_profile_area, cl_my_multi_profile_left, cl_my_multi_profile_right, cl_multi_profile_area_other;
    private RelativeLayout rl_profile_delete;
    private ImageView iv_my_multi_profile_left, iv_my_multi_profile_right;
    private TextView tv_profile_real_name, tv_profile_real_explain;
    private ImageView civ_profile_image, civ_profile_image_other;
    private ImageView iv_edit_profile_image, iv_add_profile_image;
    private ImageView iv_profile_background, iv_bg_thumb;
    private ImageView iv_icon_name_edit, iv_icon_one_line_edit, iv_friend_name_edit;
    private TextView tv_profile_name_edit, tv_profile_one_line_edit;
    private TextView tv_profile_write;
    private ImageView civ_multi_profile_mine;
    private View v_empty_close, v_empty_fav;
    private View v_underline, v_underline_second;
    private LinearLayout ll_bottom_container;
    private LinearLayout ll_bottom_edit_container;

    /**
     * 내 프로필(타입)
     */
    private int profileType = 0;

    /**
     * 에러정보
     * @param err
     */
    private void sendResult(int err, JSScsErrorRes res) {
        // Negative codes are non-HTTP states and positive ones are HTTP statuses. Every code,
        // including 200, is routed here. Only 500 shows a dialog instead of calling updateErrInfo,
        // and any unlisted code falls to default.
        switch (err) {
            case -4:
                updateErrInfo(err, "STATE_NO_SERVER_INFO");
                break;
            case -3:
                updateErrInfo(err, "STATE_UNKNOWN_SUBSCRIBER");
                break;
            case -2:
                updateErrInfo(err, "network error");
                break;
            case 200:
                updateErrInfo(err, "성공 [ " + err + " ]");
                break;
            case 204:
                updateErrInfo(err, "204");
                break;
            case 400:
                updateErrInfo(err, "400");
                break;
            case 500:
                // Both popup callbacks are empty, so nothing else runs when either button of the
                // 500 dialog is pressed. mContext and mActivity are used here without null checks.
                PopupManager.getInstance(mContext).showDialog(mActivity, null,
                        mContext.getResources().getString(R.string.toast_err_500),
                        getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {

                            }

                            @Override
                            public void onNagativeClick() {

                            }
                        });
                break;
            case 403:
                updateErrInfo(err, "403");
                break;
            case 404:
                updateErrInfo(err, "404_1");
                break;
            case 409:                    // 409 Conflict
                updateErrInfo(err, "409_1");
                break;
            default:
                updateErrInfo(err, "알수없음");
                break;
        }
    }


    /**
     * 이미지 뷰에 이미지를 작업처리함
     * @param res
     * @param profImgFnm
     */
    private void setImageAtView(ImageView res, String profImgFnm, int defaultRes, String f) {
        // f names the caller. It is logged here and appended to the tag passed to GlideUtil, so
        // each load can be traced to where it was requested.
        Log.d(TAG, "setImageAtView/url - " + profImgFnm + ", default - " + defaultRes + ", f - " + f);
        GlideUtil.loadProfileCircle(mContext, res, defaultRes, profImgFnm, "setImageAtView/" + f);
    }


    /**
     * 프로필 타입에 따라 화면 구성을 변경함
     * @param f
     */
    private void setViewType(String f) {
        // profileType selects one of five layouts, 10001 to 10005. The initial 0, or any other
        // value, hits default and changes nothing. Every branch dereferences the view fields
        // directly, so they must be bound before this runs. Branches don't all reset the same
        // views, so the result can depend on which type was applied before.
        Log.d(TAG, "setViewType/f - " + f + ", profileType - " + this.profileType);
        // 공통 뷰
        ConstraintLayout cl_profile_container = findViewById(R.id.cl_profile_container);
        ConstraintLayout cl_parent_view = findViewById(R.id.cl_parent_view);

        // 프로필 모드별 작업처리
        switch (this.profileType) {
            // 내 프로파일
            case 10001:
                // Two sets are needed. constraintSet edits children of cl_parent_view, and
                // constraintSet2 edits children of cl_profile_container. clone copies the current
                // constraints, so only the edges connected below change. With one profile, the
                // block's bottom meets the bottom bar; with more, it meets the multi-profile strip
                // instead.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(cl_parent_view);

                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone(cl_profile_container);
                // getProfileSize is read up to twice. Any value other than 1 or 2, including 0 or
                // a negative count, falls into the last branch and shows both of the user's
                // multi-profile slots.
                if (PTTSettings.getInstance(mContext).getProfileSize() == 1) {
                    //프로필 1장만 있을 때
                    // 기본 유저 프로파일의 경우
                    constraintSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.ll_bottom_container, ConstraintSet.TOP, 0);
                    // In all three size cases the name sits 22dp below the own profile image. The
                    // dp value is converted first because ConstraintSet takes its margin in
                    // pixels.
                    constraintSet2.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    cl_multi_profile_area.setVisibility(View.GONE);
                    cl_my_multi_profile_left.setVisibility(View.GONE);
                    cl_my_multi_profile_right.setVisibility(View.GONE);
                    rl_add_profile_image.setVisibility(View.VISIBLE);

                    constraintSet.applyTo(cl_parent_view);
                    constraintSet2.applyTo(cl_profile_container);
                } else if (PTTSettings.getInstance(mContext).getProfileSize() == 2) {
                    //프로필 2장만 있을 때
                    // 기본 유저 프로파일의 경우
                    constraintSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.cl_multi_profile_area, ConstraintSet.TOP, 0);
                    constraintSet2.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    // Visibility is set after applyTo here because ConstraintSet.applyTo also
                    // restores each child's visibility as captured by clone, which would undo
                    // visibility changes made before it.
                    constraintSet.applyTo(cl_parent_view);
                    constraintSet2.applyTo(cl_profile_container);

                    cl_multi_profile_area.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_left.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_right.setVisibility(View.GONE);
                    rl_add_profile_image.setVisibility(View.VISIBLE);
                } else {
                    //그 외 (프로필 3장 이상 등)

                    // 기본 유저 프로파일의 경우
                    constraintSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.cl_multi_profile_area, ConstraintSet.TOP, 0);
                    constraintSet2.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    constraintSet.applyTo(cl_parent_view);
                    constraintSet2.applyTo(cl_profile_container);

                    cl_multi_profile_area.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_left.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_right.setVisibility(View.VISIBLE);
                    // The add-profile entry is shown only while there are one or two profiles; at
                    // three or more it is hidden.
                    rl_add_profile_image.setVisibility(View.GONE);
                }

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);


                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.VISIBLE);
                tv_profile_write.setText(getResources().getString(R.string.activity_friend_profile_one_line));

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 수정 뷰
                rl_profile_edit.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);

                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.VISIBLE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                // Both images and the background are enabled in every type, so this method never
                // disables them.
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.VISIBLE);
                civ_profile_image_other.setVisibility(View.GONE);

                // iv_bg_thumb is INVISIBLE in every type, so it keeps its layout space without
                // being drawn.
                iv_bg_thumb.setVisibility(View.INVISIBLE);
                civ_multi_profile_mine.setVisibility(View.GONE);
                rl_multi_container_other.setVisibility(View.GONE);

                iv_my_multi_profile_left.setVisibility(View.VISIBLE);
                iv_my_multi_profile_right.setVisibility(View.VISIBLE);
                cl_multi_profile_area_other.setVisibility(View.GONE);

                // Only type 10001 calls switchUpdateUI. This branch never touches
                // rl_multi_container or rl_profile_delete, so they keep the state left by the
                // layout or a previous type.
                switchUpdateUI("setViewType");
                break;
            // 친구프로파일
            case 10002:
                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 채팅 뷰
                rl_profile_write.setVisibility(View.VISIBLE);
                // The own-profile type uses this slot for the one-line intro. On a friend profile
                // it becomes the chat entry, and only the label text changes.
                tv_profile_write.setText(getResources().getString(R.string.activity_profile_chatting));

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 수정 뷰
                rl_profile_edit.setVisibility(View.GONE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.VISIBLE);
                rl_my_fav.setVisibility(View.VISIBLE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.VISIBLE);

                // 화상뷰
                rl_profile_video.setVisibility(View.VISIBLE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.VISIBLE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the hidden own-profile image at its size in the
                // ConstraintLayout. Views anchored to it keep their place, such as the name text,
                // which type 10001 ties to its bottom.
                civ_profile_image.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                // Only type 10002 shows the friend's multi-profile area; every other type hides
                // it.
                cl_multi_profile_area_other.setVisibility(View.VISIBLE);
                break;
            // 친구추가/차단 버튼 표시
            case 10003:
                // Builds a bottom-up stack inside cl_profile_container: the explain text is pinned
                // to the parent bottom, the name sits above it, and the friend image sits above
                // the name. Only these bottom anchors are changed. Top anchors from the layout or
                // from an earlier type 10001 call stay in place.
                ConstraintSet constraintSet3 = new ConstraintSet();
                constraintSet3.clone(cl_profile_container);
                constraintSet3.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                constraintSet3.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                constraintSet3.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                constraintSet3.applyTo(cl_profile_container);


                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                // Types 10003 to 10005 hide both the chat/intro entry and the edit entry, so the
                // bottom bar carries only the add, block or unblock buttons.
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.VISIBLE);

                // 차단
                rl_profile_block.setVisibility(View.VISIBLE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);

                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            // 차단해제 버튼 표시
            case 10004:
                // Same as 10003, except the bottom bar offers unblock instead of add and block.
                ConstraintSet constraintSet4 = new ConstraintSet();
                constraintSet4.clone(cl_profile_container);
                constraintSet4.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                constraintSet4.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                constraintSet4.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                constraintSet4.applyTo(cl_profile_container);

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.VISIBLE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            // 차단 버튼만 표시, 하단바 숨김
            case 10005:
                // Same stacking as 10003 and 10004. This type shows only the block button and is
                // the only type that hides the whole bottom bar.
                ConstraintSet constraintSet5 = new ConstraintSet();
                constraintSet5.clone(cl_profile_container);
                constraintSet5.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                constraintSet5.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                constraintSet5.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                constraintSet5.applyTo(cl_profile_container);

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.VISIBLE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.GONE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
