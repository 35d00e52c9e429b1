/*
 * Gives typed access to the download_activity layout: a LinearLayout root with a back button, four
 * CardViews, four text views and an AppViewPager. inflate builds the tree and passes it to bind,
 * which looks up ten children by id in a fixed order and then calls the private constructor. The
 * root is exposed twice, through getRoot and through llRoot, and both hold the same object.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.AppViewPager;

public final class DownloadActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CardView cardAll;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardOther;

  @NonNull
  public final CardView cardVideo;

  /**
   * llRoot is the root view itself, not a child, so it refers to the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final AppViewPager viewPager;

  private DownloadActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull CardView cardAll, @NonNull CardView cardImage, @NonNull CardView cardOther,
      @NonNull CardView cardVideo, @NonNull LinearLayout llRoot, @NonNull TextView tvAll,
      @NonNull TextView tvImage, @NonNull TextView tvOther, @NonNull TextView tvVideo,
      @NonNull AppViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardAll = cardAll;
    this.cardImage = cardImage;
    this.cardOther = cardOther;
    this.cardVideo = cardVideo;
    this.llRoot = llRoot;
    this.tvAll = tvAll;
    this.tvImage = tvImage;
    this.tvOther = tvOther;
    this.tvVideo = tvVideo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes no parent, so the root gets no parent layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params, and
    // addView below attaches on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.download_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups stop at the first miss, so with cardImage and viewPager both missing the exception
    // names cardImage.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardAll;
      CardView cardAll = ViewBindings.findChildViewById(rootView, id);
      if (cardAll == null) {
        break missingId;
      }

      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardOther;
      CardView cardOther = ViewBindings.findChildViewById(rootView, id);
      if (cardOther == null) {
        break missingId;
      }

      id = R.id.cardVideo;
      CardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      // No lookup is done for the root, so this step cannot break out; a root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The view with this id must be an AppViewPager or a subclass, or the assignment throws
      // ClassCastException.
      AppViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as llRoot.
      return new DownloadActivityBinding((LinearLayout) rootView, btnBack, cardAll, cardImage,
          cardOther, cardVideo, llRoot, tvAll, tvImage, tvOther, tvVideo, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
