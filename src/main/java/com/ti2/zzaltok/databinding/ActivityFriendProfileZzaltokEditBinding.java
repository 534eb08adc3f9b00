/*
 * Binds the views of the activity_friend_profile_zzaltok_edit layout to typed, final fields so
 * callers reach them without doing their own id lookups. Both inflate overloads inflate that
 * layout and hand its root to bind. bind can also be used directly on a view that is already
 * inflated. It finds each of the 49 required views by id under the root and passes them all, with
 * the root, to the private constructor. If any lookup returns null, no instance is made and a
 * NullPointerException naming the missing id is thrown.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

/**
 * Instances exist only through bind, since the constructor is private, so every public field holds
 * a view that was found in the tree. The fields are final and never reassigned, but the views
 * themselves stay mutable and live in the inflated hierarchy.
 */
public final class ActivityFriendProfileZzaltokEditBinding implements ViewBinding {
  /**
   * Holds the view that bind received, kept as its ConstraintLayout type. It is private, so
   * getRoot is the only way to read it. Every other field was looked up under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.civ_profile_image. Like every public field here, it is non-null once
   * construction succeeds, because bind stops at the first null lookup and never reaches the
   * constructor.
   */
  @NonNull
  public final ImageView civProfileImage;

  @NonNull
  public final ConstraintLayout clProfileContainer;

  @NonNull
  public final ConstraintLayout clToolBarContainer;

  @NonNull
  public final ImageView ivEditProfileImage;

  @NonNull
  public final ImageView ivIconNameEdit;

  @NonNull
  public final ImageView ivIconOneLineEdit;

  @NonNull
  public final ImageView ivMyMultiProfile;

  @NonNull
  public final ImageView ivProfileAdd;

  @NonNull
  public final ImageView ivProfileBackground;

  @NonNull
  public final ImageView ivProfileBlock;

  @NonNull
  public final ImageView ivProfileCall;

  @NonNull
  public final ImageView ivProfileEdit;

  @NonNull
  public final ImageView ivProfileFav;

  @NonNull
  public final ImageView ivProfileUnblock;

  @NonNull
  public final ImageView ivProfileVideo;

  @NonNull
  public final ImageView ivProfileWrite;

  /**
   * bind looks up each of these LinearLayout fields with its declared type. If the layout put a
   * view of another class under the same id, the assignment in bind would fail with a
   * ClassCastException, not with the missing-view error, so the field type and the XML must agree.
   */
  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llBottomEditContainer;

  @NonNull
  public final LinearLayout llProfileAdd;

  @NonNull
  public final LinearLayout llProfileBlock;

  @NonNull
  public final LinearLayout llProfileCall;

  @NonNull
  public final LinearLayout llProfileEdit;

  @NonNull
  public final LinearLayout llProfileFav;

  @NonNull
  public final LinearLayout llProfileUnblock;

  @NonNull
  public final LinearLayout llProfileVideo;

  @NonNull
  public final LinearLayout llProfileWrite;

  /**
   * The RelativeLayout fields share suffixes such as Add, Block and Call with the iv and ll
   * fields, but nothing in this class links them. Each one is an independent lookup by its own id.
   */
  @NonNull
  public final RelativeLayout rlMultiContainer;

  @NonNull
  public final RelativeLayout rlProfileAdd;

  @NonNull
  public final RelativeLayout rlProfileBlock;

  @NonNull
  public final RelativeLayout rlProfileCall;

  @NonNull
  public final RelativeLayout rlProfileEdit;

  @NonNull
  public final RelativeLayout rlProfileFav;

  /**
   * Declared as LinearLayout even though the name starts with rl. bind fetches it as a
   * LinearLayout too, so both must match the layout's actual class.
   */
  @NonNull
  public final LinearLayout rlProfileNameEditContainer;

  @NonNull
  public final LinearLayout rlProfileOneLineEditContainer;

  @NonNull
  public final RelativeLayout rlProfileUnblock;

  @NonNull
  public final RelativeLayout rlProfileVideo;

  @NonNull
  public final RelativeLayout rlProfileWrite;

  @NonNull
  public final TextView tvProfileEditCancel;

  @NonNull
  public final TextView tvProfileEditSave;

  @NonNull
  public final TextView tvProfileEditTitle;

  @NonNull
  public final TextView tvProfileNameEdit;

  @NonNull
  public final TextView tvProfileOneLineEdit;

  @NonNull
  public final TextView tvProfileWrite;

  /**
   * These View fields are kept at the base type, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vEmptyClose;

  @NonNull
  public final View vEmptyFav;

  @NonNull
  public final View vEmptySpaceForToolbar;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vUnderlineSecond;

  @NonNull
  public final View vWallpaperBg;

  /**
   * Takes every view already resolved, and only bind calls it. Many parameters share a type such
   * as ImageView or LinearLayout, so the compiler cannot catch two same-typed arguments swapped in
   * bind's call. The argument order there must follow this parameter list exactly.
   */
  private ActivityFriendProfileZzaltokEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView civProfileImage, @NonNull ConstraintLayout clProfileContainer,
      @NonNull ConstraintLayout clToolBarContainer, @NonNull ImageView ivEditProfileImage,
      @NonNull ImageView ivIconNameEdit, @NonNull ImageView ivIconOneLineEdit,
      @NonNull ImageView ivMyMultiProfile, @NonNull ImageView ivProfileAdd,
      @NonNull ImageView ivProfileBackground, @NonNull ImageView ivProfileBlock,
      @NonNull ImageView ivProfileCall, @NonNull ImageView ivProfileEdit,
      @NonNull ImageView ivProfileFav, @NonNull ImageView ivProfileUnblock,
      @NonNull ImageView ivProfileVideo, @NonNull ImageView ivProfileWrite,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llBottomEditContainer,
      @NonNull LinearLayout llProfileAdd, @NonNull LinearLayout llProfileBlock,
      @NonNull LinearLayout llProfileCall, @NonNull LinearLayout llProfileEdit,
      @NonNull LinearLayout llProfileFav, @NonNull LinearLayout llProfileUnblock,
      @NonNull LinearLayout llProfileVideo, @NonNull LinearLayout llProfileWrite,
      @NonNull RelativeLayout rlMultiContainer, @NonNull RelativeLayout rlProfileAdd,
      @NonNull RelativeLayout rlProfileBlock, @NonNull RelativeLayout rlProfileCall,
      @NonNull RelativeLayout rlProfileEdit, @NonNull RelativeLayout rlProfileFav,
      @NonNull LinearLayout rlProfileNameEditContainer,
      @NonNull LinearLayout rlProfileOneLineEditContainer,
      @NonNull RelativeLayout rlProfileUnblock, @NonNull RelativeLayout rlProfileVideo,
      @NonNull RelativeLayout rlProfileWrite, @NonNull TextView tvProfileEditCancel,
      @NonNull TextView tvProfileEditSave, @NonNull TextView tvProfileEditTitle,
      @NonNull TextView tvProfileNameEdit, @NonNull TextView tvProfileOneLineEdit,
      @NonNull TextView tvProfileWrite, @NonNull View vEmptyClose, @NonNull View vEmptyFav,
      @NonNull View vEmptySpaceForToolbar, @NonNull View vUnderline,
      @NonNull View vUnderlineSecond, @NonNull View vWallpaperBg) {
    // Plain reference assignments: the binding holds the very view objects found in the tree, so
    // changes made through a field act on the displayed views.
    this.rootView = rootView;
    this.civProfileImage = civProfileImage;
    this.clProfileContainer = clProfileContainer;
    this.clToolBarContainer = clToolBarContainer;
    this.ivEditProfileImage = ivEditProfileImage;
    this.ivIconNameEdit = ivIconNameEdit;
    this.ivIconOneLineEdit = ivIconOneLineEdit;
    this.ivMyMultiProfile = ivMyMultiProfile;
    this.ivProfileAdd = ivProfileAdd;
    this.ivProfileBackground = ivProfileBackground;
    this.ivProfileBlock = ivProfileBlock;
    this.ivProfileCall = ivProfileCall;
    this.ivProfileEdit = ivProfileEdit;
    this.ivProfileFav = ivProfileFav;
    this.ivProfileUnblock = ivProfileUnblock;
    this.ivProfileVideo = ivProfileVideo;
    this.ivProfileWrite = ivProfileWrite;
    this.llBottomContainer = llBottomContainer;
    this.llBottomEditContainer = llBottomEditContainer;
    this.llProfileAdd = llProfileAdd;
    this.llProfileBlock = llProfileBlock;
    this.llProfileCall = llProfileCall;
    this.llProfileEdit = llProfileEdit;
    this.llProfileFav = llProfileFav;
    this.llProfileUnblock = llProfileUnblock;
    this.llProfileVideo = llProfileVideo;
    this.llProfileWrite = llProfileWrite;
    this.rlMultiContainer = rlMultiContainer;
    this.rlProfileAdd = rlProfileAdd;
    this.rlProfileBlock = rlProfileBlock;
    this.rlProfileCall = rlProfileCall;
    this.rlProfileEdit = rlProfileEdit;
    this.rlProfileFav = rlProfileFav;
    this.rlProfileNameEditContainer = rlProfileNameEditContainer;
    this.rlProfileOneLineEditContainer = rlProfileOneLineEditContainer;
    this.rlProfileUnblock = rlProfileUnblock;
    this.rlProfileVideo = rlProfileVideo;
    this.rlProfileWrite = rlProfileWrite;
    this.tvProfileEditCancel = tvProfileEditCancel;
    this.tvProfileEditSave = tvProfileEditSave;
    this.tvProfileEditTitle = tvProfileEditTitle;
    this.tvProfileNameEdit = tvProfileNameEdit;
    this.tvProfileOneLineEdit = tvProfileOneLineEdit;
    this.tvProfileWrite = tvProfileWrite;
    this.vEmptyClose = vEmptyClose;
    this.vEmptyFav = vEmptyFav;
    this.vEmptySpaceForToolbar = vEmptySpaceForToolbar;
    this.vUnderline = vUnderline;
    this.vUnderlineSecond = vUnderlineSecond;
    this.vWallpaperBg = vWallpaperBg;
  }

  /**
   * Returns rootView, the same object passed to bind. The return type narrows the View declared by
   * the ViewBinding interface to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no container to build layout params from, so
   * the root's layout_ attributes in the XML are not applied. The result is not attached to any
   * hierarchy.
   */
  @NonNull
  public static ActivityFriendProfileZzaltokEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the addView branch in the
    // three-argument overload is never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly. When it is false, parent may be null, and the inflater uses it only to generate
   * layout params for the root.
   */
  @NonNull
  public static ActivityFriendProfileZzaltokEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. LayoutInflater.inflate with attach set to true returns
    // the parent rather than the inflated root, so attaching separately with addView keeps root
    // pointing at the layout's own top view, which bind requires.
    View root = inflater.inflate(R.layout.activity_friend_profile_zzaltok_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same tree either way. If a view is
    // missing after attaching, the root stays inside parent even though the exception means no
    // binding is returned.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds this layout's ids, whether it was inflated by the overloads
   * above or elsewhere. It creates no views and changes none; it only looks them up and groups
   * them.
   */
  @NonNull
  public static ActivityFriendProfileZzaltokEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one jumps to the error below.
    int id;
    // The label and the String declared after the block share the name missingId. Java keeps
    // labels apart from variables, so they do not clash. Views found before a failure are local to
    // the block and are dropped when it is left.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Example:
      // if civ_profile_image and v_underline are both absent, the break happens here and only
      // civ_profile_image is reported. Once it is added back to the layout, the next run reports
      // v_underline.
      id = R.id.civ_profile_image;
      ImageView civProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (civProfileImage == null) {
        break missingId;
      }

      id = R.id.cl_profile_container;
      ConstraintLayout clProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (clProfileContainer == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar_container;
      ConstraintLayout clToolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (clToolBarContainer == null) {
        break missingId;
      }

      id = R.id.iv_edit_profile_image;
      ImageView ivEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_name_edit;
      ImageView ivIconNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNameEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon_one_line_edit;
      ImageView ivIconOneLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconOneLineEdit == null) {
        break missingId;
      }

      id = R.id.iv_my_multi_profile;
      ImageView ivMyMultiProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMultiProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_add;
      ImageView ivProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAdd == null) {
        break missingId;
      }

      id = R.id.iv_profile_background;
      ImageView ivProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileBackground == null) {
        break missingId;
      }

      id = R.id.iv_profile_block;
      ImageView ivProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileBlock == null) {
        break missingId;
      }

      id = R.id.iv_profile_call;
      ImageView ivProfileCall = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCall == null) {
        break missingId;
      }

      id = R.id.iv_profile_edit;
      ImageView ivProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEdit == null) {
        break missingId;
      }

      id = R.id.iv_profile_fav;
      ImageView ivProfileFav = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileFav == null) {
        break missingId;
      }

      id = R.id.iv_profile_unblock;
      ImageView ivProfileUnblock = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileUnblock == null) {
        break missingId;
      }

      id = R.id.iv_profile_video;
      ImageView ivProfileVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileVideo == null) {
        break missingId;
      }

      id = R.id.iv_profile_write;
      ImageView ivProfileWrite = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWrite == null) {
        break missingId;
      }

      // The checks follow the alphabetical order of the ids, which is also the order of the fields
      // and the constructor parameters. A new view kept in that order lines up in all three
      // places.
      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_edit_container;
      LinearLayout llBottomEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEditContainer == null) {
        break missingId;
      }

      id = R.id.ll_profile_add;
      LinearLayout llProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (llProfileAdd == null) {
        break missingId;
      }

      id = R.id.ll_profile_block;
      LinearLayout llProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (llProfileBlock == null) {
        break missingId;
      }

      id = R.id.ll_profile_call;
      LinearLayout llProfileCall = ViewBindings.findChildViewById(rootView, id);
      if (llProfileCall == null) {
        break missingId;
      }

      id = R.id.ll_profile_edit;
      LinearLayout llProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (llProfileEdit == null) {
        break missingId;
      }

      id = R.id.ll_profile_fav;
      LinearLayout llProfileFav = ViewBindings.findChildViewById(rootView, id);
      if (llProfileFav == null) {
        break missingId;
      }

      id = R.id.ll_profile_unblock;
      LinearLayout llProfileUnblock = ViewBindings.findChildViewById(rootView, id);
      if (llProfileUnblock == null) {
        break missingId;
      }

      id = R.id.ll_profile_video;
      LinearLayout llProfileVideo = ViewBindings.findChildViewById(rootView, id);
      if (llProfileVideo == null) {
        break missingId;
      }

      id = R.id.ll_profile_write;
      LinearLayout llProfileWrite = ViewBindings.findChildViewById(rootView, id);
      if (llProfileWrite == null) {
        break missingId;
      }

      // From here through rl_profile_write, each id is fetched as the variable's declared type.
      // That type is RelativeLayout for most of them but LinearLayout for the two edit containers.
      id = R.id.rl_multi_container;
      RelativeLayout rlMultiContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMultiContainer == null) {
        break missingId;
      }

      id = R.id.rl_profile_add;
      RelativeLayout rlProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileAdd == null) {
        break missingId;
      }

      id = R.id.rl_profile_block;
      RelativeLayout rlProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileBlock == null) {
        break missingId;
      }

      id = R.id.rl_profile_call;
      RelativeLayout rlProfileCall = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileCall == null) {
        break missingId;
      }

      id = R.id.rl_profile_edit;
      RelativeLayout rlProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileEdit == null) {
        break missingId;
      }

      id = R.id.rl_profile_fav;
      RelativeLayout rlProfileFav = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileFav == null) {
        break missingId;
      }

      id = R.id.rl_profile_name_edit_container;
      LinearLayout rlProfileNameEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileNameEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_profile_one_line_edit_container;
      LinearLayout rlProfileOneLineEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileOneLineEditContainer == null) {
        break missingId;
      }

      id = R.id.rl_profile_unblock;
      RelativeLayout rlProfileUnblock = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileUnblock == null) {
        break missingId;
      }

      id = R.id.rl_profile_video;
      RelativeLayout rlProfileVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileVideo == null) {
        break missingId;
      }

      id = R.id.rl_profile_write;
      RelativeLayout rlProfileWrite = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileWrite == null) {
        break missingId;
      }

      id = R.id.tv_profile_edit_cancel;
      TextView tvProfileEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_profile_edit_save;
      TextView tvProfileEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEditSave == null) {
        break missingId;
      }

      id = R.id.tv_profile_edit_title;
      TextView tvProfileEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEditTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_edit;
      TextView tvProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameEdit == null) {
        break missingId;
      }

      id = R.id.tv_profile_one_line_edit;
      TextView tvProfileOneLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileOneLineEdit == null) {
        break missingId;
      }

      id = R.id.tv_profile_write;
      TextView tvProfileWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileWrite == null) {
        break missingId;
      }

      // These last six lookups ask only for View, so any view class under these ids passes; only a
      // missing view fails.
      id = R.id.v_empty_close;
      View vEmptyClose = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyClose == null) {
        break missingId;
      }

      id = R.id.v_empty_fav;
      View vEmptyFav = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyFav == null) {
        break missingId;
      }

      id = R.id.v_empty_space_for_toolbar;
      View vEmptySpaceForToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vEmptySpaceForToolbar == null) {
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

      // Last lookup: reaching the return below means all 49 views were found.
      id = R.id.v_wallpaper_bg;
      View vWallpaperBg = ViewBindings.findChildViewById(rootView, id);
      if (vWallpaperBg == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every lookup, and relies on the layout's top
      // element being a ConstraintLayout. Calling bind on a different root that holds the same ids
      // would find every view and then fail with a ClassCastException.
      return new ActivityFriendProfileZzaltokEditBinding((ConstraintLayout) rootView, civProfileImage,
          clProfileContainer, clToolBarContainer, ivEditProfileImage, ivIconNameEdit,
          ivIconOneLineEdit, ivMyMultiProfile, ivProfileAdd, ivProfileBackground, ivProfileBlock,
          ivProfileCall, ivProfileEdit, ivProfileFav, ivProfileUnblock, ivProfileVideo,
          ivProfileWrite, llBottomContainer, llBottomEditContainer, llProfileAdd, llProfileBlock,
          llProfileCall, llProfileEdit, llProfileFav, llProfileUnblock, llProfileVideo,
          llProfileWrite, rlMultiContainer, rlProfileAdd, rlProfileBlock, rlProfileCall,
          rlProfileEdit, rlProfileFav, rlProfileNameEditContainer, rlProfileOneLineEditContainer,
          rlProfileUnblock, rlProfileVideo, rlProfileWrite, tvProfileEditCancel, tvProfileEditSave,
          tvProfileEditTitle, tvProfileNameEdit, tvProfileOneLineEdit, tvProfileWrite, vEmptyClose,
          vEmptyFav, vEmptySpaceForToolbar, vUnderline, vUnderlineSecond, vWallpaperBg);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName turns
    // it into package:type/entry form. For iv_profile_call, the name is the app package followed
    // by id/iv_profile_call.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object. For the case above, the message is "Missing required view with ID: "
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
