/*
 * Gives typed access to the common_dialog layout: a LinearLayout root holding a title, a content
 * text, a cancel text, two action texts and a CardView. inflate creates the tree and hands it to
 * bind, which looks up the six children by id in order and calls the private constructor only when
 * all are found. The fields are public and final, so callers read views straight from the binding.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.FakeBoldText;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAction1;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final FakeBoldText tvTitle;

  private CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView cardAction1,
      @NonNull TextView tvAction, @NonNull TextView tvAction1, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull FakeBoldText tvTitle) {
    this.rootView = rootView;
    this.cardAction1 = cardAction1;
    this.tvAction = tvAction;
    this.tvAction1 = tvAction1;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes no parent, so the root gets no parent layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent only shapes layout params, and addView
    // below attaches only on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // cardAction1 is checked first and tvTitle last; if tvCancel and tvTitle are both missing, the
    // exception names tvCancel.
    missingId: {
      id = R.id.cardAction1;
      CardView cardAction1 = ViewBindings.findChildViewById(rootView, id);
      if (cardAction1 == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvAction1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The view with this id must be a FakeBoldText or a subclass, or the assignment throws
      // ClassCastException.
      FakeBoldText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new CommonDialogBinding((LinearLayout) rootView, cardAction1, tvAction, tvAction1,
          tvCancel, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
