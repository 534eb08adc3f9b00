/*
 * Binds one bookmark row, made of a favicon image inside its own container plus title and URL text
 * views. inflate creates the row from its layout, optionally adds it to a parent, and passes it to
 * bind. bind finds the four children in order and throws on the first absent ID.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class WebshareBookmarkItemDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookmarkFavicon;

  @NonNull
  public final LinearLayout lBookmarkFavicon;

  @NonNull
  public final TextView tvBookmarkTitle;

  @NonNull
  public final TextView tvBookmarkUrl;

  private WebshareBookmarkItemDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookmarkFavicon, @NonNull LinearLayout lBookmarkFavicon,
      @NonNull TextView tvBookmarkTitle, @NonNull TextView tvBookmarkUrl) {
    this.rootView = rootView;
    this.ivBookmarkFavicon = ivBookmarkFavicon;
    this.lBookmarkFavicon = lBookmarkFavicon;
    this.tvBookmarkTitle = tvBookmarkTitle;
    this.tvBookmarkUrl = tvBookmarkUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebshareBookmarkItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With the list as parent and attachToParent false, the row takes the parent's layout parameters
   * without being added to it. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static WebshareBookmarkItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webshare_bookmark_item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebshareBookmarkItemDataBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up so the throw after the block can name it. For example, a
    // row lacking tv_bookmark_url breaks with id equal to R.id.tv_bookmark_url.
    int id;
    missingId: {
      id = R.id.iv_bookmark_favicon;
      ImageView ivBookmarkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkFavicon == null) {
        break missingId;
      }

      id = R.id.l_bookmark_favicon;
      LinearLayout lBookmarkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (lBookmarkFavicon == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_title;
      TextView tvBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_url;
      TextView tvBookmarkUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkUrl == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new WebshareBookmarkItemDataBinding((LinearLayout) rootView, ivBookmarkFavicon,
          lBookmarkFavicon, tvBookmarkTitle, tvBookmarkUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
