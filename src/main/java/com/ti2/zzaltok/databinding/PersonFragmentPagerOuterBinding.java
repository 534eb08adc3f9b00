/*
 * Binds the views of the person_fragment_pager_outer resource: a ConstraintLayout root holding an
 * empty-state group, a DiscreteScrollView and a ViewPager2. inflate builds the tree and passes its
 * root to bind, which looks up five children by id before constructing the binding. All five
 * lookups must succeed; otherwise bind throws a NullPointerException carrying the name of the
 * first id it failed to find, and no binding is created.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ti2.zzaltok.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class PersonFragmentPagerOuterBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view passed to bind, exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final LinearLayout llProfileEmpty;

  /**
   * Typed as the scroll view from the discretescrollview library, so callers can use its API
   * directly without casting.
   */
  @NonNull
  public final DiscreteScrollView rvProfileListContainer;

  @NonNull
  public final TextView tvProfileEmptyDecription;

  @NonNull
  public final ViewPager2 vpFragmentPersonPager;

  private PersonFragmentPagerOuterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull LinearLayout llProfileEmpty,
      @NonNull DiscreteScrollView rvProfileListContainer,
      @NonNull TextView tvProfileEmptyDecription, @NonNull ViewPager2 vpFragmentPersonPager) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.llProfileEmpty = llProfileEmpty;
    this.rvProfileListContainer = rvProfileListContainer;
    this.tvProfileEmptyDecription = tvProfileEmptyDecription;
    this.vpFragmentPersonPager = vpFragmentPersonPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentPagerOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonFragmentPagerOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params. When
    // attachToParent is true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.person_fragment_pager_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentPagerOuterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cl_empty, ll_profile_empty, rv_profile_list_container,
    // tv_profile_empty_decription, vp_fragment_person_pager. id always holds the one being
    // searched, so a break reports the earliest missing view.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ll_profile_empty;
      LinearLayout llProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llProfileEmpty == null) {
        break missingId;
      }

      id = R.id.rv_profile_list_container;
      DiscreteScrollView rvProfileListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileListContainer == null) {
        break missingId;
      }

      id = R.id.tv_profile_empty_decription;
      TextView tvProfileEmptyDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmptyDecription == null) {
        break missingId;
      }

      id = R.id.vp_fragment_person_pager;
      ViewPager2 vpFragmentPersonPager = ViewBindings.findChildViewById(rootView, id);
      if (vpFragmentPersonPager == null) {
        break missingId;
      }

      // Here the root is cast only after all five children were found. So a root that is not a
      // ConstraintLayout fails with ClassCastException at this point, and only when no id was
      // missing.
      return new PersonFragmentPagerOuterBinding((ConstraintLayout) rootView, clEmpty,
          llProfileEmpty, rvProfileListContainer, tvProfileEmptyDecription, vpFragmentPersonPager);
    }
    // Converts the int id to its resource name so the exception identifies the missing view, for
    // example one ending in id/cl_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
