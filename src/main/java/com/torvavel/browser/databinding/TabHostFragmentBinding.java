/*
 * Binds the tab_host_fragment layout: a FrameLayout root with two FrameLayout children, a main
 * container and a security container. Both inflate overloads end in bind, which requires both
 * children to be present. Otherwise bind throws a NullPointerException naming the missing id; when
 * both are found, the holder offers the two containers as final fields.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class TabHostFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both children have the FrameLayout type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flSecurityContainer;

  private TabHostFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flSecurityContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flSecurityContainer = flSecurityContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View equal to the layout root. If the caller sets attachToParent,
    // the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.tab_host_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHostFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // flContainer is checked first, so a layout missing both containers reports flContainer.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flSecurityContainer;
      FrameLayout flSecurityContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSecurityContainer == null) {
        break missingId;
      }

      return new TabHostFragmentBinding((FrameLayout) rootView, flContainer, flSecurityContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
