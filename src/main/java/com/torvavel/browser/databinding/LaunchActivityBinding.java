/*
 * Holds typed references to the launch screen's views, built from the launch_activity layout. A
 * caller gets an instance in one of two ways: inflate inflates the layout and passes its root to
 * bind, or the caller passes an already inflated view straight to bind. bind looks up each
 * required child by id and hands all of them to the private constructor, so every public field is
 * non-null once an instance exists. getRoot returns that same root ConstraintLayout for the host
 * to display.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.speech.SpeechInputVIew;

public final class LaunchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTabBot;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llTab1;

  @NonNull
  public final LinearLayoutCompat llTab2;

  @NonNull
  public final LinearLayoutCompat llTab3;

  @NonNull
  public final LinearLayoutCompat llTabBot;

  @NonNull
  public final SpeechInputVIew speakView;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvTabBot;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * does no checks of its own, relying on bind to have rejected nulls already.
   */
  private LaunchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivTab3,
      @NonNull ImageView ivTabBot, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llTab1, @NonNull LinearLayoutCompat llTab2,
      @NonNull LinearLayoutCompat llTab3, @NonNull LinearLayoutCompat llTabBot,
      @NonNull SpeechInputVIew speakView, @NonNull TextView tvTab1, @NonNull TextView tvTab2,
      @NonNull TextView tvTab3, @NonNull TextView tvTabBot) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTab3 = ivTab3;
    this.ivTabBot = ivTabBot;
    this.llBottom = llBottom;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llTab3 = llTab3;
    this.llTabBot = llTabBot;
    this.speakView = speakView;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTabBot = tvTabBot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached anywhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the root is added
    // afterwards with addView, which needs a non-null parent. A non-null parent still supplies
    // layout params to the root even when attachToParent is false.
    View root = inflater.inflate(R.layout.launch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout lacking a required id fails the same way
    // whichever entry point was used.
    return bind(root);
  }

  @NonNull
  public static LaunchActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a lookup returns null the break leaves id naming
    // that view. For example, if the layout lacks ivTab2, then flContainer and ivTab1 are found,
    // ivTab2 comes back null, and the block exits with id equal to R.id.ivTab2; none of the later
    // views are looked up.
    missingId: {
      id = R.id.flContainer;
      // findChildViewById searches only beneath rootView, not rootView itself, and returns null if
      // rootView is not a ViewGroup.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivTab1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.ivTab2;
      ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.ivTab3;
      ImageView ivTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab3 == null) {
        break missingId;
      }

      id = R.id.ivTabBot;
      ImageView ivTabBot = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBot == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTab1;
      LinearLayoutCompat llTab1 = ViewBindings.findChildViewById(rootView, id);
      if (llTab1 == null) {
        break missingId;
      }

      id = R.id.llTab2;
      LinearLayoutCompat llTab2 = ViewBindings.findChildViewById(rootView, id);
      if (llTab2 == null) {
        break missingId;
      }

      id = R.id.llTab3;
      LinearLayoutCompat llTab3 = ViewBindings.findChildViewById(rootView, id);
      if (llTab3 == null) {
        break missingId;
      }

      id = R.id.llTabBot;
      LinearLayoutCompat llTabBot = ViewBindings.findChildViewById(rootView, id);
      if (llTabBot == null) {
        break missingId;
      }

      id = R.id.speakView;
      SpeechInputVIew speakView = ViewBindings.findChildViewById(rootView, id);
      if (speakView == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      TextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tvTabBot;
      TextView tvTabBot = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new LaunchActivityBinding((ConstraintLayout) rootView, flContainer, ivTab1, ivTab2,
          ivTab3, ivTabBot, llBottom, llTab1, llTab2, llTab3, llTabBot, speakView, tvTab1, tvTab2,
          tvTab3, tvTabBot);
    }
    // getResourceName gives the full name, for example com.torvavel.browser:id/speakView, so the
    // error says exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
