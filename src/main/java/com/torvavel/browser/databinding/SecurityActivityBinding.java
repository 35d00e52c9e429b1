/*
 * Binds the security_activity layout: it inflates or accepts a RelativeLayout root and resolves
 * its five required children, including a SecurityPwdView. The children become public final
 * fields. inflate always ends in bind, and bind either returns a fully populated instance or
 * throws for the first missing id. No state is kept beyond the view references, so one instance
 * belongs to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.security.SecurityPwdView;

public final class SecurityActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLockHole;

  @NonNull
  public final ImageView ivLockRing;

  /**
   * Despite its name, this field is typed and looked up as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final SecurityPwdView pwdView;

  @NonNull
  public final TextView textView1;

  private SecurityActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLockHole,
      @NonNull ImageView ivLockRing, @NonNull RelativeLayout linearLayout,
      @NonNull SecurityPwdView pwdView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.ivLockHole = ivLockHole;
    this.ivLockRing = ivLockRing;
    this.linearLayout = linearLayout;
    this.pwdView = pwdView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView so the layout parameters from parent still apply
    // when the caller keeps the view detached.
    View root = inflater.inflate(R.layout.security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one overwrites id first. When a view is missing, the
    // break leaves id pointing at it, and the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.ivLockHole;
      ImageView ivLockHole = ViewBindings.findChildViewById(rootView, id);
      if (ivLockHole == null) {
        break missingId;
      }

      id = R.id.ivLockRing;
      ImageView ivLockRing = ViewBindings.findChildViewById(rootView, id);
      if (ivLockRing == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // Each assignment casts the found view to the declared type, so a view with this id but a
      // different class fails with ClassCastException rather than the missing-view error.
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pwdView;
      SecurityPwdView pwdView = ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root itself must be a
      // RelativeLayout for this cast to succeed.
      return new SecurityActivityBinding((RelativeLayout) rootView, ivLockHole, ivLockRing,
          linearLayout, pwdView, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
