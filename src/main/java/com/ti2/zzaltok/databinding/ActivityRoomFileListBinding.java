/*
 * Gives typed access to the activity_room_file_list layout, whose root is a RelativeLayout. Six
 * child views are held directly, and a seventh, the view under ll_titlebar_area, is wrapped in its
 * own BaseTitlebarABinding. Both inflate overloads lead into bind, which checks the IDs in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomFileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ListView list;

  /**
   * Holds a nested binding built from the view found under ll_titlebar_area, not the raw View
   * itself.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout sendLayout;

  @NonNull
  public final TextView sendTxt;

  /**
   * Only bind calls this, after all seven lookups have succeeded and the title bar binding has
   * been built.
   */
  private ActivityRoomFileListBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull LinearLayout emptyLayout, @NonNull ListView list,
      @NonNull BaseTitlebarABinding llTitlebarArea, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout sendLayout, @NonNull TextView sendTxt) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.llTitlebarArea = llTitlebarArea;
    this.mainLayout = mainLayout;
    this.sendLayout = sendLayout;
    this.sendTxt = sendTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens next and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomFileListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check leaves this block with id set to the failing ID and skips the
    // constructor.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Looked up as plain View, because it is handed straight to BaseTitlebarABinding.bind as
      // that binding's root.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // Runs before the last three lookups. Any exception from this nested bind leaves this method
      // unchanged, before mainLayout, send_layout or send_txt are checked.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.send_layout;
      RelativeLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.send_txt;
      TextView sendTxt = ViewBindings.findChildViewById(rootView, id);
      if (sendTxt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. The nested binding is stored in place of
      // the title bar view.
      return new ActivityRoomFileListBinding((RelativeLayout) rootView, empty, emptyLayout, list,
          binding_llTitlebarArea, mainLayout, sendLayout, sendTxt);
    }
    // The resource name of the last ID tried becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
