/*
 * Inflates multi_tab_normal_fragment and finds ivAdd, llTop and rvList beside the root
 * FrameLayout. bind checks them in that order and throws for the first one absent, so any binding
 * it returns has all three fields set; both inflate overloads end there.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

/**
 * Binds multi_tab_normal_fragment, one page of the tab switcher: the tab grid and the add button.
 */
public final class MultiTabNormalFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvList;

  private MultiTabNormalFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
      @NonNull LinearLayout llTop, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.llTop = llTop;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTabNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiTabNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the root; with attachToParent true it must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.multi_tab_normal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiTabNormalFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.ivAdd;
      // Each lookup is typed by its variable: if the view with this id is not an ImageView, the
      // assignment throws ClassCastException rather than giving null.
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type throws ClassCastException.
      return new MultiTabNormalFragmentBinding((FrameLayout) rootView, ivAdd, llTop, rvList);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
