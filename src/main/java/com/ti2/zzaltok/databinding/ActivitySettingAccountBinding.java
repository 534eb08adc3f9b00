/*
 * Binds the views of the activity_setting_account layout to typed fields, so callers reach them
 * without their own id lookups. inflate builds the tree from that layout and hands its root to
 * bind. bind finds each required child by id in a fixed order and passes them to the private
 * constructor. An instance exists only once every lookup has succeeded, so no public field is ever
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final RelativeLayout llBirthday;

  @NonNull
  public final RelativeLayout llEmail;

  @NonNull
  public final RelativeLayout llPhoneNo;

  /**
   * This is not a raw view: the title bar subtree is wrapped in its own BaseTitlebarABinding, so
   * its inner views are reached through this field.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final TextView tvBirthdayDesc;

  @NonNull
  public final TextView tvEmailDesc;

  @NonNull
  public final TextView tvPhoneNo;

  @NonNull
  public final TextView tvWithdraw;

  private ActivitySettingAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBirthday, @NonNull ImageView ivEmail,
      @NonNull RelativeLayout llBirthday, @NonNull RelativeLayout llEmail,
      @NonNull RelativeLayout llPhoneNo, @NonNull BaseTitlebarABinding llTitlebarArea,
      @NonNull TextView tvBirthdayDesc, @NonNull TextView tvEmailDesc, @NonNull TextView tvPhoneNo,
      @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.ivBirthday = ivBirthday;
    this.ivEmail = ivEmail;
    this.llBirthday = llBirthday;
    this.llEmail = llEmail;
    this.llPhoneNo = llPhoneNo;
    this.llTitlebarArea = llTitlebarArea;
    this.tvBirthdayDesc = tvBirthdayDesc;
    this.tvEmailDesc = tvEmailDesc;
    this.tvPhoneNo = tvPhoneNo;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so the returned view is the layout's own root rather
    // than parent, which bind needs for its cast. parent is passed only so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_setting_account, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the error path, while success leaves
    // through the return inside it, so code after the block runs only on failure.
    missingId: {
      id = R.id.iv_birthday;
      ImageView ivBirthday = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ll_birthday;
      RelativeLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_email;
      RelativeLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_phone_no;
      RelativeLayout llPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNo == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The nested binding is built only after the title bar view itself was found, so a missing
      // ll_titlebar_area is reported by its id like any other.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.tv_birthday_desc;
      TextView tvBirthdayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayDesc == null) {
        break missingId;
      }

      id = R.id.tv_email_desc;
      TextView tvEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailDesc == null) {
        break missingId;
      }

      id = R.id.tv_phone_no;
      TextView tvPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNo == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new ActivitySettingAccountBinding((LinearLayout) rootView, ivBirthday, ivEmail,
          llBirthday, llEmail, llPhoneNo, binding_llTitlebarArea, tvBirthdayDesc, tvEmailDesc,
          tvPhoneNo, tvWithdraw);
    }
    // id still holds the first failed lookup. For example, with both tv_email_desc and tv_withdraw
    // absent, the message names tv_email_desc, as a resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
