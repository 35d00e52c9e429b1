/*
 * Gives typed access to the google_subscribe_activity layout: a ConstraintLayout root with
 * twenty-two named children, each exposed as a public final field. The children are a CardView, a
 * loading FrameLayout, five ImageViews, a LinearLayoutCompat, a RecyclerView and thirteen
 * TextViews. Instances come only from bind, reached directly or through either inflate overload.
 * bind checks all twenty-two ids in declaration order and stops at the first one absent, so an
 * instance never holds a null reference. Fields are fixed at construction, so inflating again
 * yields a separate object with its own views rather than updating an existing one.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class GoogleSubscribeActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNext;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * Only the view reference is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so the only caller is bind, which passes arguments already checked non-null. Each
   * argument is stored unchanged, in the same order as the lookups.
   */
  private GoogleSubscribeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnNext, @NonNull FrameLayout flLoading, @NonNull ImageView imageView,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView ivClose, @NonNull LinearLayoutCompat llBottom,
      @NonNull RecyclerView rvList, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView textView11, @NonNull TextView textView2, @NonNull TextView textView21,
      @NonNull TextView textView3, @NonNull TextView textView31, @NonNull TextView textView4,
      @NonNull TextView textView41, @NonNull TextView tvBtn, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRestore, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flLoading = flLoading;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.rvList = rvList;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView11 = textView11;
    this.textView2 = textView2;
    this.textView21 = textView21;
    this.textView3 = textView3;
    this.textView31 = textView31;
    this.textView4 = textView4;
    this.textView41 = textView41;
    this.tvBtn = tvBtn;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout return type lets callers use the root's own methods without casting.
    return rootView;
  }

  @NonNull
  public static GoogleSubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is used for layout params, and the root is added to no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it without attaching, and
    // the attach happens just after. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.google_subscribe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSubscribeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup sets id and breaks out of this block, jumping past the constructor to the
    // error path below.
    missingId: {
      // Each result goes into a typed local with no explicit cast. If a view with this id exists
      // but is of another class, the assignment throws ClassCastException instead of taking the
      // null path.
      CardView btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext);
      if (btnNext == null) {
        id = R.id.btnNext;
        break missingId;
      }
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, R.id.flLoading);
      if (flLoading == null) {
        id = R.id.flLoading;
        break missingId;
      }
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, R.id.imageView1);
      if (imageView1 == null) {
        id = R.id.imageView1;
        break missingId;
      }
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        id = R.id.imageView3;
        break missingId;
      }
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        id = R.id.ivClose;
        break missingId;
      }
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, R.id.llBottom);
      if (llBottom == null) {
        id = R.id.llBottom;
        break missingId;
      }
      // When several ids are absent, only the first in this sequence is reported, because later
      // lookups never run.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
      if (rvList == null) {
        id = R.id.rvList;
        break missingId;
      }
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }
      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);
      if (textView1 == null) {
        id = R.id.textView1;
        break missingId;
      }
      TextView textView11 = ViewBindings.findChildViewById(rootView, R.id.textView11);
      if (textView11 == null) {
        id = R.id.textView11;
        break missingId;
      }
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }
      TextView textView21 = ViewBindings.findChildViewById(rootView, R.id.textView21);
      if (textView21 == null) {
        id = R.id.textView21;
        break missingId;
      }
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }
      TextView textView31 = ViewBindings.findChildViewById(rootView, R.id.textView31);
      if (textView31 == null) {
        id = R.id.textView31;
        break missingId;
      }
      TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }
      TextView textView41 = ViewBindings.findChildViewById(rootView, R.id.textView41);
      if (textView41 == null) {
        id = R.id.textView41;
        break missingId;
      }
      TextView tvBtn = ViewBindings.findChildViewById(rootView, R.id.tvBtn);
      if (tvBtn == null) {
        id = R.id.tvBtn;
        break missingId;
      }
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, R.id.tvPrivacy);
      if (tvPrivacy == null) {
        id = R.id.tvPrivacy;
        break missingId;
      }
      TextView tvRestore = ViewBindings.findChildViewById(rootView, R.id.tvRestore);
      if (tvRestore == null) {
        id = R.id.tvRestore;
        break missingId;
      }
      TextView tvTerms = ViewBindings.findChildViewById(rootView, R.id.tvTerms);
      if (tvTerms == null) {
        id = R.id.tvTerms;
        break missingId;
      }
      // Runs only after all twenty-two lookups succeed. The cast requires the layout's root
      // element to be a ConstraintLayout, and any other type throws ClassCastException here.
      return new GoogleSubscribeActivityBinding((ConstraintLayout) rootView, btnNext, flLoading,
          imageView, imageView1, imageView2, imageView3, ivClose, llBottom, rvList, textView,
          textView1, textView11, textView2, textView21, textView3, textView31, textView4, textView41,
          tvBtn, tvPrivacy, tvRestore, tvTerms);
    }
    // getResourceName returns the id's full package:type/entry name, so the message identifies the
    // exact view, for example one ending in id/tvTerms.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the layout lacks a view this class requires. Callers therefore get
    // either a complete binding or this exception, never a partial instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
