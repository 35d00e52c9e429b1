/*
 * Holds typed references to the sixteen required views of the ai_guide_layout ConstraintLayout:
 * two CardViews, three Lottie animation views, four ImageViews, two ConstraintLayout Layer
 * helpers, two ShadowLayouts, a LinearLayout and two TextViews. inflate creates the tree and
 * passes its root to bind. bind resolves each view by id in the order the fields are declared and
 * constructs the binding only when every one is found. A single absent id aborts the whole bind
 * with an exception, so callers never see a partly filled object.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.browser.R;
import com.torvavel.browser.widget.shadow.ShadowLayout;

public final class AiGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView action1;

  @NonNull
  public final CardView action2;

  @NonNull
  public final LottieAnimationView animAva;

  @NonNull
  public final LottieAnimationView animMax;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  /**
   * Layer is a ConstraintLayout helper that is itself a view with an id, which is why it is looked
   * up and stored like the other children.
   */
  @NonNull
  public final Layer layer1;

  @NonNull
  public final Layer layer2;

  /**
   * The lookup is generic, so the stored type is checked only when the result is assigned in bind.
   * A view declared with another type under this id fails there with ClassCastException.
   */
  @NonNull
  public final ShadowLayout layoutAva;

  @NonNull
  public final ShadowLayout layoutMax;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private AiGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView action1,
      @NonNull CardView action2, @NonNull LottieAnimationView animAva,
      @NonNull LottieAnimationView animMax, @NonNull LottieAnimationView animView,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView ivCheck1,
      @NonNull ImageView ivCheck2, @NonNull Layer layer1, @NonNull Layer layer2,
      @NonNull ShadowLayout layoutAva, @NonNull ShadowLayout layoutMax,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.animAva = animAva;
    this.animMax = animMax;
    this.animView = animView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layoutAva = layoutAva;
    this.layoutMax = layoutMax;
    this.linearLayout = linearLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the returned view is the
    // layout root, which bind expects. The root is added to the parent afterwards when
    // attachToParent is true, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.ai_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiGuideLayoutBinding bind(@NonNull View rootView) {
    // id always holds the lookup being tried. If action1 and action2 resolve but animAva does not,
    // the break leaves id equal to R.id.animAva and the message names that view.
    int id;
    missingId: {
      id = R.id.action1;
      CardView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      CardView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.animAva;
      LottieAnimationView animAva = ViewBindings.findChildViewById(rootView, id);
      if (animAva == null) {
        break missingId;
      }

      id = R.id.animMax;
      LottieAnimationView animMax = ViewBindings.findChildViewById(rootView, id);
      if (animMax == null) {
        break missingId;
      }

      id = R.id.animView;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivCheck1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.layer1;
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layoutAva;
      ShadowLayout layoutAva = ViewBindings.findChildViewById(rootView, id);
      if (layoutAva == null) {
        break missingId;
      }

      id = R.id.layoutMax;
      ShadowLayout layoutMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the return type of
      // getRoot.
      return new AiGuideLayoutBinding((ConstraintLayout) rootView, action1, action2, animAva,
          animMax, animView, imageView1, imageView2, ivCheck1, ivCheck2, layer1, layer2, layoutAva,
          layoutMax, linearLayout, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name in package:type/entry form, pointing
    // at the layout entry that must be restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
