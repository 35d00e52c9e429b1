/*
 * Wraps the inflated pre_review_dialog view tree into typed fields: inflate builds the views, bind
 * looks up each required child by id, and only then does the private constructor store them. The
 * fields are final and set once, so a binding always refers to the one view tree it was built
 * from. When any required child is missing, bind throws instead of returning a partly filled
 * binding.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

/**
 * Binds pre_review_dialog, the rating prompt: five stars in a Flow, two texts and three action buttons.
 */
public final class PreReviewDialogBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as the view to show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowRate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView rate1;

  @NonNull
  public final ImageView rate2;

  @NonNull
  public final ImageView rate3;

  @NonNull
  public final ImageView rate4;

  @NonNull
  public final ImageView rate5;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRateGoogle;

  /**
   * Private, so every instance comes through bind after every lookup has succeeded; each argument
   * is stored as is.
   */
  private PreReviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowRate,
      @NonNull ImageView ivClose, @NonNull ImageView rate1, @NonNull ImageView rate2,
      @NonNull ImageView rate3, @NonNull ImageView rate4, @NonNull ImageView rate5,
      @NonNull TextView textView, @NonNull TextView textView1, @NonNull TextView tvFeedback,
      @NonNull TextView tvRate, @NonNull TextView tvRateGoogle) {
    this.rootView = rootView;
    this.flowRate = flowRate;
    this.ivClose = ivClose;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rate4 = rate4;
    this.rate5 = rate5;
    this.textView = textView;
    this.textView1 = textView1;
    this.tvFeedback = tvFeedback;
    this.tvRate = tvRate;
    this.tvRateGoogle = tvRateGoogle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static PreReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a given parent still
    // supplies the layout params for the root.
    View root = inflater.inflate(R.layout.pre_review_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an already inflated pre_review_dialog; the root is cast to
   * ConstraintLayout, so any other root type ends in a ClassCastException.
   */
  @NonNull
  public static PreReviewDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Children are looked up in field order, so when several are missing the exception names the
    // first one, flowRate before ivClose and so on.
    missingId: {
      id = R.id.flowRate;
      // findChildViewById yields null when no view under the root has this id.
      Flow flowRate = ViewBindings.findChildViewById(rootView, id);
      if (flowRate == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rate1;
      ImageView rate1 = ViewBindings.findChildViewById(rootView, id);
      if (rate1 == null) {
        break missingId;
      }

      id = R.id.rate2;
      ImageView rate2 = ViewBindings.findChildViewById(rootView, id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.rate3;
      ImageView rate3 = ViewBindings.findChildViewById(rootView, id);
      if (rate3 == null) {
        break missingId;
      }

      id = R.id.rate4;
      ImageView rate4 = ViewBindings.findChildViewById(rootView, id);
      if (rate4 == null) {
        break missingId;
      }

      id = R.id.rate5;
      ImageView rate5 = ViewBindings.findChildViewById(rootView, id);
      if (rate5 == null) {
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

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvRateGoogle;
      TextView tvRateGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateGoogle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new PreReviewDialogBinding((ConstraintLayout) rootView, flowRate, ivClose, rate1,
          rate2, rate3, rate4, rate5, textView, textView1, tvFeedback, tvRate, tvRateGoogle);
    }
    // getResourceName gives the full name as package:type/entry, for example ending in id/rate3
    // when rate3 was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
