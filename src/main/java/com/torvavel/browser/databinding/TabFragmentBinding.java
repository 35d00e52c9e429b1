/*
 * Binds the tab_fragment layout, whose GestureGroupView root holds an included home view, a test
 * text view and a ViewStub for web content. bind first casts the root, then binds the included
 * layout through HomeViewBinding.bind, then checks the remaining ids. If an id is missing, bind
 * throws a NullPointerException that names the first one it could not find.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.GestureGroupView;

/**
 * 说明：Tab内容，包含空白页(HomeView)和WebView
 */
public final class TabFragmentBinding implements ViewBinding {
  @NonNull
  private final GestureGroupView rootView;

  /**
   * This is the same object as the root, because bind assigns both from the single rootView.
   */
  @NonNull
  public final GestureGroupView gestureView;

  /**
   * A nested binding for the included layout rather than a View; the included layout's views are
   * reached through this field.
   */
  @NonNull
  public final HomeViewBinding homeView;

  @NonNull
  public final TextView tvTest;

  /**
   * Holds the stub itself. Once inflated, a ViewStub is removed from its parent, and this field
   * still points at the detached stub.
   */
  @NonNull
  public final ViewStub webStub;

  private TabFragmentBinding(@NonNull GestureGroupView rootView, @NonNull GestureGroupView gestureView,
      @NonNull HomeViewBinding homeView, @NonNull TextView tvTest, @NonNull ViewStub webStub) {
    this.rootView = rootView;
    this.gestureView = gestureView;
    this.homeView = homeView;
    this.tvTest = tvTest;
    this.webStub = webStub;
  }

  @Override
  @NonNull
  public GestureGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    GestureGroupView gestureView = (GestureGroupView) rootView;

    // The root cast above runs before any lookup, so a root that is not a GestureGroupView fails
    // with a ClassCastException rather than the missing-id error.
    int id;
    missingId: {
      id = R.id.homeView;
      View homeView = ViewBindings.findChildViewById(rootView, id);
      if (homeView == null) {
        break missingId;
      }
      // The included layout's root is found by id here and passed to HomeViewBinding.bind to build
      // the nested holder.
      HomeViewBinding binding_homeView = HomeViewBinding.bind(homeView);

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.webStub;
      ViewStub webStub = ViewBindings.findChildViewById(rootView, id);
      if (webStub == null) {
        break missingId;
      }

      return new TabFragmentBinding((GestureGroupView) rootView, gestureView, binding_homeView,
          tvTest, webStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
