/*
 * Binds the list_fragment layout's loading LinearLayout, RecyclerView and subscribe TextView to
 * typed fields under a LinearLayout root. Both inflate overloads inflate the layout and call bind.
 * bind requires all three children and throws, naming the first one it cannot find.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Only bind calls this, after all three views were found, so the fields are never null.
   */
  private ListFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flLoading,
      @NonNull RecyclerView rvList, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.rvList = rvList;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order flLoading, rvList, tvSubscribe. The first null ends the block with
    // id left on it, so a layout lacking both rvList and tvSubscribe reports only rvList.
    missingId: {
      id = R.id.flLoading;
      LinearLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListFragmentBinding((LinearLayout) rootView, flLoading, rvList, tvSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
