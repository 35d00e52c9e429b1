/*
 * Wraps the views of the ai_bot_select_dialog layout in one object with typed final fields, so
 * callers reach the pager, tab row, two tab labels, divider, list and image without doing their
 * own lookups. Both inflate overloads lead into bind. bind looks up each required child by id in a
 * fixed order and builds the object only when all seven are found. Otherwise it throws, naming the
 * first id that was absent.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torvavel.browser.R;

public final class AiBotSelectDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, so callers attach
   * or show the layout as a whole.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final View viewLine;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView image;

  private AiBotSelectDialogBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 pager,
      @NonNull RelativeLayout rlTab, @NonNull TextView tvAll, @NonNull TextView tvRecent,
      @NonNull View viewLine, @NonNull RecyclerView rvList, @NonNull ImageView image) {
    this.rootView = rootView;
    this.pager = pager;
    this.rlTab = rlTab;
    this.tvAll = tvAll;
    this.tvRecent = tvRecent;
    this.viewLine = viewLine;
    this.rvList = rvList;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiBotSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiBotSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it while still
    // returning the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.ai_bot_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiBotSelectDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so breaking out of the block leaves the failing id
    // here for the error message.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rlTab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new AiBotSelectDialogBinding((RelativeLayout) rootView, pager, rlTab, tvAll, tvRecent,
          viewLine, rvList, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
