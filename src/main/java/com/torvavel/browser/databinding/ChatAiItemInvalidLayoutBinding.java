/*
 * Binds the chat_ai_item_invalid_layout layout, a FrameLayout root with five required children: an
 * ImageView, two RoundLinearLayouts and two TextViews. inflate produces the tree and bind resolves
 * the children by id in order, throwing a NullPointerException that names the first missing id.
 * ChatAiItemBindLayoutBinding calls this bind for its bindInvalid include, so a missing child here
 * aborts that outer bind as well.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.flyco.roundview.RoundLinearLayout;

/**
 * Holds references only; bind returns a new instance on each call, even for the same rootView.
 */
public final class ChatAiItemInvalidLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RoundLinearLayout llSubscribe;

  @NonNull
  public final RoundLinearLayout llWatchVideo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  private ChatAiItemInvalidLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivVideo, @NonNull RoundLinearLayout llSubscribe,
      @NonNull RoundLinearLayout llWatchVideo, @NonNull TextView tvContent,
      @NonNull TextView tvContent1) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.llSubscribe = llSubscribe;
    this.llWatchVideo = llWatchVideo;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiItemInvalidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiItemInvalidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's FrameLayout root even when
    // parent is given.
    View root = inflater.inflate(R.layout.chat_ai_item_invalid_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiItemInvalidLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    missingId: {
      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.llSubscribe;
      RoundLinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.llWatchVideo;
      RoundLinearLayout llWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (llWatchVideo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Looked up separately from tvContent, and both ids must exist. This one is checked only
      // after the earlier lookup succeeds.
      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ChatAiItemInvalidLayoutBinding((FrameLayout) rootView, ivVideo, llSubscribe,
          llWatchVideo, tvContent, tvContent1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
