/*
 * Holds typed references to the views of the inc_video_call_screen_holder_new layout, so callers
 * reach them without their own findViewById calls. Either inflate builds the view tree from that
 * layout and passes its root to bind, or a caller passes an already inflated root to bind
 * directly. bind looks up nineteen child views by ID in a fixed order and throws on the first one
 * that is absent, so a returned instance has every field set. The instance keeps nothing but these
 * final references, and getRoot returns the top ConstraintLayout.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.tel.CallScreenMainView;

public final class IncVideoCallScreenHolderNewBinding implements ViewBinding {
  /**
   * The layout's top view, the same object bind received; it is private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout IDCALLIDLE;

  @NonNull
  public final ImageView IDVIDEOHD;

  @NonNull
  public final Guideline bottomLine;

  @NonNull
  public final Guideline gridTopLine;

  @NonNull
  public final ImageView ivMemberInvite;

  @NonNull
  public final ImageView ivWaitLoading;

  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final RelativeLayout llCallTopArea;

  @NonNull
  public final CallScreenMainView llVideoCallScreenMain;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final ConstraintLayout myFullScreenWrapper;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final FrameLayout surfaceMyFullScreen;

  @NonNull
  public final Guideline topLine;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLaunchingVideoItemState;

  @NonNull
  public final TextView tvLaunchingVideoNickName;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final View vTouchArea;

  private IncVideoCallScreenHolderNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout IDCALLIDLE, @NonNull ImageView videoHd,
      @NonNull Guideline bottomLine, @NonNull Guideline gridTopLine,
      @NonNull ImageView ivMemberInvite, @NonNull ImageView ivWaitLoading,
      @NonNull Guideline leftLine, @NonNull RelativeLayout llCallTopArea,
      @NonNull CallScreenMainView llVideoCallScreenMain, @NonNull LinearLayout llWait,
      @NonNull ConstraintLayout myFullScreenWrapper, @NonNull Guideline rightLine,
      @NonNull FrameLayout surfaceMyFullScreen, @NonNull Guideline topLine,
      @NonNull TextView tvComment, @NonNull TextView tvLaunchingVideoItemState,
      @NonNull TextView tvLaunchingVideoNickName, @NonNull TextView tvMember,
      @NonNull View vTouchArea) {
    this.rootView = rootView;
    this.IDCALLIDLE = IDCALLIDLE;
    // The view found under ID_VIDEO_HD arrives as the parameter videoHd but is stored under the
    // field name IDVIDEOHD.
    this.IDVIDEOHD = videoHd;
    this.bottomLine = bottomLine;
    this.gridTopLine = gridTopLine;
    this.ivMemberInvite = ivMemberInvite;
    this.ivWaitLoading = ivWaitLoading;
    this.leftLine = leftLine;
    this.llCallTopArea = llCallTopArea;
    this.llVideoCallScreenMain = llVideoCallScreenMain;
    this.llWait = llWait;
    this.myFullScreenWrapper = myFullScreenWrapper;
    this.rightLine = rightLine;
    this.surfaceMyFullScreen = surfaceMyFullScreen;
    this.topLine = topLine;
    this.tvComment = tvComment;
    this.tvLaunchingVideoItemState = tvLaunchingVideoItemState;
    this.tvLaunchingVideoNickName = tvLaunchingVideoNickName;
    this.tvMember = tvMember;
    this.vTouchArea = vTouchArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoCallScreenHolderNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, and
    // the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallScreenHolderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while the attaching itself is left to the next step.
    View root = inflater.inflate(R.layout.inc_video_call_screen_holder_new, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncVideoCallScreenHolderNewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a failed lookup it still names that view when control
    // leaves the block below.
    int id;
    // Labeled block: each null lookup breaks out to the error path, and reaching the return inside
    // it means every lookup succeeded.
    missingId: {
      id = R.id.ID_CALL_IDLE;
      // findChildViewById searches the views beneath rootView, and its generic result is assigned
      // to the declared type without an explicit cast.
      ConstraintLayout IDCALLIDLE = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLIDLE == null) {
        break missingId;
      }

      id = R.id.ID_VIDEO_HD;
      ImageView videoHd = ViewBindings.findChildViewById(rootView, id);
      if (videoHd == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      Guideline bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.gridTopLine;
      Guideline gridTopLine = ViewBindings.findChildViewById(rootView, id);
      if (gridTopLine == null) {
        break missingId;
      }

      id = R.id.iv_member_invite;
      ImageView ivMemberInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberInvite == null) {
        break missingId;
      }

      id = R.id.iv_wait_loading;
      ImageView ivWaitLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitLoading == null) {
        break missingId;
      }

      id = R.id.leftLine;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.ll_call_top_area;
      RelativeLayout llCallTopArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallTopArea == null) {
        break missingId;
      }

      id = R.id.ll_video_call_screen_main;
      // The app's own CallScreenMainView is found the same way as the platform widgets; a view of
      // an unrelated class under this ID fails with a ClassCastException at this assignment.
      CallScreenMainView llVideoCallScreenMain = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCallScreenMain == null) {
        break missingId;
      }

      id = R.id.ll_wait;
      LinearLayout llWait = ViewBindings.findChildViewById(rootView, id);
      if (llWait == null) {
        break missingId;
      }

      id = R.id.my_fullScreen_wrapper;
      ConstraintLayout myFullScreenWrapper = ViewBindings.findChildViewById(rootView, id);
      if (myFullScreenWrapper == null) {
        break missingId;
      }

      id = R.id.rightLine;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.surface_my_fullScreen;
      FrameLayout surfaceMyFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (surfaceMyFullScreen == null) {
        break missingId;
      }

      id = R.id.topLine;
      Guideline topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_launching_video_item_state;
      TextView tvLaunchingVideoItemState = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchingVideoItemState == null) {
        break missingId;
      }

      id = R.id.tv_launching_video_nick_name;
      TextView tvLaunchingVideoNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchingVideoNickName == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.v_touch_area;
      View vTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (vTouchArea == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so binding a root of any other class throws
      // ClassCastException even when every child is present.
      return new IncVideoCallScreenHolderNewBinding((ConstraintLayout) rootView, IDCALLIDLE,
          videoHd, bottomLine, gridTopLine, ivMemberInvite, ivWaitLoading, leftLine, llCallTopArea,
          llVideoCallScreenMain, llWait, myFullScreenWrapper, rightLine, surfaceMyFullScreen,
          topLine, tvComment, tvLaunchingVideoItemState, tvLaunchingVideoNickName, tvMember,
          vTouchArea);
    }
    // Reached only through a break, when id still holds the failed lookup's ID. Example: if
    // ll_wait is absent, the first nine lookups succeed, id is R.id.ll_wait, and getResourceName
    // gives a string such as <package>:id/ll_wait.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, in lookup order; a layout missing several of them
    // shows one per failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
