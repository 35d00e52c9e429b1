/*
 * Inflates multi_tab_close_item_view and binds its single required child, the TextView tvClose,
 * beside the root FrameLayout; both inflate overloads end in bind, which either returns a full
 * binding or throws.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

/**
 * Binds multi_tab_close_item_view, the "close all" footer of the tab grid.
 */
public final class MultiTabCloseItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvClose;

  private MultiTabCloseItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTabCloseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiTabCloseItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_tab_close_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiTabCloseItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.tvClose;
      // A null from findChildViewById, which looks only below rootView, means tvClose is absent
      // from the layout.
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new MultiTabCloseItemViewBinding((FrameLayout) rootView, tvClose);
    }
    // Only reached by the break; the message carries the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
