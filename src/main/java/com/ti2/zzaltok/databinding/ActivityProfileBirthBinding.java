/*
 * Gives typed access to R.layout.activity_profile_birth: a ConstraintLayout root with nine
 * required children, namely two Buttons, an EditText and six TextViews. The inflate overloads
 * build the tree and pass it to bind, which looks each child up by ID in a fixed order. Only when
 * all nine are found does bind call the private constructor; otherwise it throws with the first
 * missing ID. The public final fields then let callers reach each child without further lookups.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityProfileBirthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLoginConfirm;

  @NonNull
  public final Button btSelectBirth;

  @NonNull
  public final EditText etInputEmail;

  @NonNull
  public final TextView tvFriendBirthDetail;

  @NonNull
  public final TextView tvInputEmailDetail;

  @NonNull
  public final TextView tvInputEmailError;

  @NonNull
  public final TextView tvProfileBirthTitle;

  @NonNull
  public final TextView tvProfileEmailTitle;

  @NonNull
  public final TextView tvSkip;

  /**
   * The constructor is private, so no instance can exist with a null child.
   */
  private ActivityProfileBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginConfirm, @NonNull Button btSelectBirth, @NonNull EditText etInputEmail,
      @NonNull TextView tvFriendBirthDetail, @NonNull TextView tvInputEmailDetail,
      @NonNull TextView tvInputEmailError, @NonNull TextView tvProfileBirthTitle,
      @NonNull TextView tvProfileEmailTitle, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btLoginConfirm = btLoginConfirm;
    this.btSelectBirth = btSelectBirth;
    this.etInputEmail = etInputEmail;
    this.tvFriendBirthDetail = tvFriendBirthDetail;
    this.tvInputEmailDetail = tvInputEmailDetail;
    this.tvInputEmailError = tvInputEmailError;
    this.tvProfileBirthTitle = tvProfileBirthTitle;
    this.tvProfileEmailTitle = tvProfileEmailTitle;
    this.tvSkip = tvSkip;
  }

  /**
   * Narrows the View returned by the ViewBinding method to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in this call, so the parent, if any, only provides layout parameters. The
    // manual addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBirthBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // id changes before each lookup, so a break leaves the failed ID in it. If bt_select_birth and
    // tv_skip are both absent, bt_select_birth is reported because it is looked up first.
    missingId: {
      id = R.id.bt_login_confirm;
      Button btLoginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btLoginConfirm == null) {
        break missingId;
      }

      id = R.id.bt_select_birth;
      Button btSelectBirth = ViewBindings.findChildViewById(rootView, id);
      if (btSelectBirth == null) {
        break missingId;
      }

      id = R.id.et_input_email;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.tv_friend_birth_detail;
      TextView tvFriendBirthDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendBirthDetail == null) {
        break missingId;
      }

      id = R.id.tv_input_email_detail;
      TextView tvInputEmailDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEmailDetail == null) {
        break missingId;
      }

      id = R.id.tv_input_email_error;
      TextView tvInputEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEmailError == null) {
        break missingId;
      }

      id = R.id.tv_profile_birth_title;
      TextView tvProfileBirthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileBirthTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_email_title;
      TextView tvProfileEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ActivityProfileBirthBinding((ConstraintLayout) rootView, btLoginConfirm,
          btSelectBirth, etInputEmail, tvFriendBirthDetail, tvInputEmailDetail, tvInputEmailError,
          tvProfileBirthTitle, tvProfileEmailTitle, tvSkip);
    }
    // getResourceName maps the failed ID to a full name, for example one ending in
    // id/tv_input_email_error, which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
