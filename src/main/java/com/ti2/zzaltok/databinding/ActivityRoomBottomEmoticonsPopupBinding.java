/*
 * Gives typed access to the four required child views of the activity_room_bottom_emoticons_popup
 * layout, which has a LinearLayout root: an ImageView, a custom EmoticonViewPager, a Material
 * TabLayout and a plain View. Both inflate overloads end in bind, which can also wrap a tree
 * inflated elsewhere. bind returns a binding only when all four lookups succeed, and otherwise
 * throws a NullPointerException naming the first absent ID.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.EmoticonViewPager;

public final class ActivityRoomBottomEmoticonsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmoticonShop;

  @NonNull
  public final EmoticonViewPager llEmoticonPager;

  @NonNull
  public final TabLayout llEmoticonTab;

  /**
   * Typed as plain View, so a view of any class under vw_divider_shop satisfies the lookup.
   */
  @NonNull
  public final View vwDividerShop;

  private ActivityRoomBottomEmoticonsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmoticonShop, @NonNull EmoticonViewPager llEmoticonPager,
      @NonNull TabLayout llEmoticonTab, @NonNull View vwDividerShop) {
    this.rootView = rootView;
    this.ivEmoticonShop = ivEmoticonShop;
    this.llEmoticonPager = llEmoticonPager;
    this.llEmoticonTab = llEmoticonTab;
    this.vwDividerShop = vwDividerShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params for the root. Attaching happens on the next
    // line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_bottom_emoticons_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPopupBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id still set to that view's ID, and
    // the constructor call is skipped.
    missingId: {
      id = R.id.iv_emoticon_shop;
      ImageView ivEmoticonShop = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonShop == null) {
        break missingId;
      }

      id = R.id.ll_emoticon_pager;
      // The lookup result is cast to EmoticonViewPager on assignment. A view with this ID but of
      // another class fails with ClassCastException, not with the missing-view error.
      EmoticonViewPager llEmoticonPager = ViewBindings.findChildViewById(rootView, id);
      if (llEmoticonPager == null) {
        break missingId;
      }

      id = R.id.ll_emoticon_tab;
      TabLayout llEmoticonTab = ViewBindings.findChildViewById(rootView, id);
      if (llEmoticonTab == null) {
        break missingId;
      }

      id = R.id.vw_divider_shop;
      View vwDividerShop = ViewBindings.findChildViewById(rootView, id);
      if (vwDividerShop == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, because rootView is cast here before it is stored.
      return new ActivityRoomBottomEmoticonsPopupBinding((LinearLayout) rootView, ivEmoticonShop,
          llEmoticonPager, llEmoticonTab, vwDividerShop);
    }
    // Reached only through a break. The resource name of the last ID tried becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
