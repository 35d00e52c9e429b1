/*
 * Holds the two children of the security_code_view layout: the llDot container and the tvReset
 * text view. The root is a RelativeLayout. Callers get an instance either by inflating through
 * inflate, which forwards to bind, or by calling bind on an existing tree. bind throws a
 * NullPointerException that names the first id it cannot find.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class SecurityCodeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final TextView tvReset;

  private SecurityCodeViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llDot,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; attachment happens only through the
    // addView below.
    View root = inflater.inflate(R.layout.security_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // llDot is checked before tvReset, so if both are missing the message names llDot.
    missingId: {
      id = R.id.llDot;
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Both children are confirmed non-null here; a non-RelativeLayout root still fails at this
      // cast.
      return new SecurityCodeViewBinding((RelativeLayout) rootView, llDot, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
