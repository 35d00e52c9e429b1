/*
 * Inflates multi_tab_fragment and finds five required views, rlTab, tvNormal, tvPrivate, viewLine
 * and viewPager, beside the root RelativeLayout. bind looks them up in that order and stops at the
 * first missing, so a layout without rlTab reports rlTab even if later views are gone too. A
 * binding that is returned therefore has every field non-null.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torvavel.browser.R;

/**
 * Binds multi_tab_fragment, the tab switcher: the private/normal tab strip with its indicator line, and the pager.
 */
public final class MultiTabFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  private MultiTabFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTab,
      @NonNull TextView tvNormal, @NonNull TextView tvPrivate, @NonNull View viewLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rlTab = rlTab;
    this.tvNormal = tvNormal;
    this.tvPrivate = tvPrivate;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the explicit addView below is what attaches, and it
    // needs parent non-null.
    View root = inflater.inflate(R.layout.multi_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiTabFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.rlTab;
      // findChildViewById searches below rootView only, so an id set on the root itself would not
      // count.
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tvNormal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // viewLine is taken as a plain View, so any view type with that id passes.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new MultiTabFragmentBinding((RelativeLayout) rootView, rlTab, tvNormal, tvPrivate,
          viewLine, viewPager);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
