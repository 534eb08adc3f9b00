/*
 * Holds direct references to the 22 child views of the activity_profile_zzaltok layout, so callers
 * read fields instead of repeating ID lookups. Creation always ends in bind: both inflate methods
 * build the view tree and pass its root to bind. bind looks up each child in a fixed order and
 * either returns a fully populated instance or throws. Nothing is reassigned after construction,
 * so the fields and getRoot expose the same views for the instance's whole life.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityProfileZzaltokBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private so it is reached only through getRoot, whose return
   * type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor and is never null, because bind refuses
   * to construct an instance if any lookup fails.
   */
  @NonNull
  public final Button btLoginConfirm;

  @NonNull
  public final ImageView civProfileImage;

  @NonNull
  public final EditText etFriendId;

  @NonNull
  public final EditText etOneLine;

  @NonNull
  public final EditText etProfileName;

  @NonNull
  public final ImageView ivEditProfileImage;

  @NonNull
  public final ImageView ivHotMemberExplain;

  @NonNull
  public final TextView tvAllowOrNot;

  @NonNull
  public final TextView tvFriendIdTitle;

  @NonNull
  public final TextView tvHotMemberTitle;

  @NonNull
  public final TextView tvOneLineTitle;

  @NonNull
  public final TextView tvProfileNameTitle;

  @NonNull
  public final TextView tvProfileRealExplain;

  @NonNull
  public final TextView tvProfileRealName;

  @NonNull
  public final TextView tvProfileReturnComment;

  @NonNull
  public final TextView tvProfileReturnTitle;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvSetNewProfile;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTest;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vUnderlineSecond;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found. The
   * parameter order must match the argument order in bind's return statement; many parameters
   * share a type such as TextView, so a swap would still compile and quietly mislabel views.
   */
  private ActivityProfileZzaltokBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginConfirm, @NonNull ImageView civProfileImage,
      @NonNull EditText etFriendId, @NonNull EditText etOneLine, @NonNull EditText etProfileName,
      @NonNull ImageView ivEditProfileImage, @NonNull ImageView ivHotMemberExplain,
      @NonNull TextView tvAllowOrNot, @NonNull TextView tvFriendIdTitle,
      @NonNull TextView tvHotMemberTitle, @NonNull TextView tvOneLineTitle,
      @NonNull TextView tvProfileNameTitle, @NonNull TextView tvProfileRealExplain,
      @NonNull TextView tvProfileRealName, @NonNull TextView tvProfileReturnComment,
      @NonNull TextView tvProfileReturnTitle, @NonNull TextView tvProfileTitle,
      @NonNull TextView tvSetNewProfile, @NonNull View vBottom, @NonNull View vTest,
      @NonNull View vUnderline, @NonNull View vUnderlineSecond) {
    this.rootView = rootView;
    this.btLoginConfirm = btLoginConfirm;
    this.civProfileImage = civProfileImage;
    this.etFriendId = etFriendId;
    this.etOneLine = etOneLine;
    this.etProfileName = etProfileName;
    this.ivEditProfileImage = ivEditProfileImage;
    this.ivHotMemberExplain = ivHotMemberExplain;
    this.tvAllowOrNot = tvAllowOrNot;
    this.tvFriendIdTitle = tvFriendIdTitle;
    this.tvHotMemberTitle = tvHotMemberTitle;
    this.tvOneLineTitle = tvOneLineTitle;
    this.tvProfileNameTitle = tvProfileNameTitle;
    this.tvProfileRealExplain = tvProfileRealExplain;
    this.tvProfileRealName = tvProfileRealName;
    this.tvProfileReturnComment = tvProfileReturnComment;
    this.tvProfileReturnTitle = tvProfileReturnTitle;
    this.tvProfileTitle = tvProfileTitle;
    this.tvSetNewProfile = tvSetNewProfile;
    this.vBottom = vBottom;
    this.vTest = vTest;
    this.vUnderline = vUnderline;
    this.vUnderlineSecond = vUnderlineSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, and every field refers to a view
    // beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits a caller that attaches the root itself. With a null parent the inflater has no parent
    // to build layout parameters from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the layout root, so attaching is done below instead.
    View root = inflater.inflate(R.layout.activity_profile_zzaltok, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a layout missing a required view is already added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileZzaltokBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The labeled block is a single failure exit: any null lookup breaks out, skipping the
    // constructor call, and falls through to the throw below with id still holding the ID that
    // failed.
    missingId: {
      // Lookups stop at the first miss, so only the earliest missing view is reported. For
      // example, if et_one_line and v_test were both absent, bind stops at the fourth lookup and
      // names only et_one_line.
      id = R.id.bt_login_confirm;
      // findChildViewById returns null rather than throwing when nothing matches. Its generic
      // result is cast to Button at this assignment, so a view of another type under this ID fails
      // with ClassCastException instead of a null.
      Button btLoginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btLoginConfirm == null) {
        break missingId;
      }

      id = R.id.civ_profile_image;
      ImageView civProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (civProfileImage == null) {
        break missingId;
      }

      id = R.id.et_friend_id;
      EditText etFriendId = ViewBindings.findChildViewById(rootView, id);
      if (etFriendId == null) {
        break missingId;
      }

      id = R.id.et_one_line;
      EditText etOneLine = ViewBindings.findChildViewById(rootView, id);
      if (etOneLine == null) {
        break missingId;
      }

      id = R.id.et_profile_name;
      EditText etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.iv_edit_profile_image;
      ImageView ivEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_hot_member_explain;
      ImageView ivHotMemberExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivHotMemberExplain == null) {
        break missingId;
      }

      id = R.id.tv_allow_or_not;
      TextView tvAllowOrNot = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowOrNot == null) {
        break missingId;
      }

      id = R.id.tv_friend_id_title;
      TextView tvFriendIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_member_title;
      TextView tvHotMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotMemberTitle == null) {
        break missingId;
      }

      id = R.id.tv_one_line_title;
      TextView tvOneLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOneLineTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_title;
      TextView tvProfileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_real_explain;
      TextView tvProfileRealExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRealExplain == null) {
        break missingId;
      }

      id = R.id.tv_profile_real_name;
      TextView tvProfileRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRealName == null) {
        break missingId;
      }

      id = R.id.tv_profile_return_comment;
      TextView tvProfileReturnComment = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileReturnComment == null) {
        break missingId;
      }

      id = R.id.tv_profile_return_title;
      TextView tvProfileReturnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileReturnTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_set_new_profile;
      TextView tvSetNewProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNewProfile == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_test;
      View vTest = ViewBindings.findChildViewById(rootView, id);
      if (vTest == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.v_underline_second;
      View vUnderlineSecond = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineSecond == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; with any other root type, bind
      // throws ClassCastException even after all 22 lookups succeed.
      return new ActivityProfileZzaltokBinding((ConstraintLayout) rootView, btLoginConfirm,
          civProfileImage, etFriendId, etOneLine, etProfileName, ivEditProfileImage,
          ivHotMemberExplain, tvAllowOrNot, tvFriendIdTitle, tvHotMemberTitle, tvOneLineTitle,
          tvProfileNameTitle, tvProfileRealExplain, tvProfileRealName, tvProfileReturnComment,
          tvProfileReturnTitle, tvProfileTitle, tvSetNewProfile, vBottom, vTest, vUnderline,
          vUnderlineSecond);
    }
    // getResourceName turns the numeric ID into its full name, such as
    // com.ti2.zzaltok:id/et_one_line, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract, so a mismatch between layout and code shows up
    // at bind time rather than on first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
