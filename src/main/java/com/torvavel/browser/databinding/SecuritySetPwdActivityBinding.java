/*
 * Gives typed access to the views of the security_set_pwd_activity layout, whose LinearLayout root
 * holds an image, a SecurityPwdView, a top RelativeLayout and three text views. Both inflate
 * overloads build the view tree and pass its root to bind, and bind can also be called directly on
 * a tree inflated elsewhere. bind looks up each required child by id in a fixed order and builds
 * the holder only when all are found; otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.security.SecurityPwdView;

/**
 * 设置密码
 */
public final class SecuritySetPwdActivityBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; the child fields below are public and final,
   * and the private constructor assigns them once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SecurityPwdView pwdView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvSkin;

  private SecuritySetPwdActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull SecurityPwdView pwdView,
      @NonNull RelativeLayout rlTop, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView tvSkin) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.pwdView = pwdView;
    this.rlTop = rlTop;
    this.textView = textView;
    this.textView1 = textView1;
    this.tvSkin = tvSkin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecuritySetPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without a parent's layout params and left detached,
    // so the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecuritySetPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so that inflate returns the layout root rather
    // than the parent. A non-null parent still supplies layout params, and the next step does any
    // attaching.
    View root = inflater.inflate(R.layout.security_set_pwd_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecuritySetPwdActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw, and id still holds
    // the id being tried. For example, a missing pwdView leaves id equal to R.id.pwdView even
    // though imageView was found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pwdView;
      SecurityPwdView pwdView = ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvSkin;
      TextView tvSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvSkin == null) {
        break missingId;
      }

      return new SecuritySetPwdActivityBinding((LinearLayout) rootView, imageView, pwdView, rlTop,
          textView, textView1, tvSkin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
