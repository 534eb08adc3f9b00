/*
 * Inflates the activity_group_profile_setting layout and holds typed references to its root, seven
 * child views and one nested binding. inflate creates the tree detached, optionally adds it to a
 * parent, and passes it to bind, which checks each id in turn and builds the binding only when all
 * are found. The view with id tab_main_title_ly is not stored directly: bind wraps it with
 * CommonActionBarCTypeBinding.bind, so callers reach its parts through that object. A missing id
 * ends in a NullPointerException that names the id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleImageView;

public final class ActivityGroupProfileSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through a generic call whose type comes from this field, so if the id names a view
   * of another class the assignment in bind throws ClassCastException rather than taking the null
   * path.
   */
  @NonNull
  public final CircleImageView civGroupImage;

  @NonNull
  public final EditText etGroupTitle;

  @NonNull
  public final ImageView ivEditGroupImage;

  @NonNull
  public final RecyclerView rvMyGroupList;

  /**
   * Holds the nested binding, not the view; the included view itself is not kept in a field of
   * this class.
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvCheckGroupTitleCount;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final View vUnderline;

  private ActivityGroupProfileSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civGroupImage, @NonNull EditText etGroupTitle,
      @NonNull ImageView ivEditGroupImage, @NonNull RecyclerView rvMyGroupList,
      @NonNull CommonActionBarCTypeBinding tabMainTitleLy,
      @NonNull TextView tvCheckGroupTitleCount, @NonNull TextView tvMemberCount,
      @NonNull View vUnderline) {
    this.rootView = rootView;
    this.civGroupImage = civGroupImage;
    this.etGroupTitle = etGroupTitle;
    this.ivEditGroupImage = ivEditGroupImage;
    this.rvMyGroupList = rvMyGroupList;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvCheckGroupTitleCount = tvCheckGroupTitleCount;
    this.tvMemberCount = tvMemberCount;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; the parent,
    // when given, only shapes its layout params until addView below.
    View root = inflater.inflate(R.layout.activity_group_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupProfileSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.civ_group_image;
      CircleImageView civGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (civGroupImage == null) {
        break missingId;
      }

      id = R.id.et_group_title;
      EditText etGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (etGroupTitle == null) {
        break missingId;
      }

      id = R.id.iv_edit_group_image;
      ImageView ivEditGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGroupImage == null) {
        break missingId;
      }

      id = R.id.rv_my_group_list;
      RecyclerView rvMyGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyGroupList == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      // Found as a plain View because its concrete type is the nested bind's concern, not this
      // method's.
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // Runs before the remaining three lookups, so any exception it raises leaves those views
      // unchecked and bypasses the missing-id report below.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_check_group_title_count;
      TextView tvCheckGroupTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckGroupTitleCount == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      return new ActivityGroupProfileSettingBinding((ConstraintLayout) rootView, civGroupImage,
          etGroupTitle, ivEditGroupImage, rvMyGroupList, binding_tabMainTitleLy,
          tvCheckGroupTitleCount, tvMemberCount, vUnderline);
    }
    // Only reached through a break, so id holds the first absent view's resource id;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
