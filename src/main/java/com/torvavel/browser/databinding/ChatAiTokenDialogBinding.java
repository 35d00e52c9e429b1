/*
 * Gives typed access to the chat_ai_token_dialog layout: a FrameLayout root with an ImageView, two
 * RoundLinearLayout rows and two text views. inflate builds the tree and passes it to bind, which
 * looks up the five children by id in a fixed order and only then calls the private constructor.
 * The fields are final, so each binding keeps the views of the one tree it was built from.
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

public final class ChatAiTokenDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RoundLinearLayout llSubscribe;

  @NonNull
  public final RoundLinearLayout llWatchVideo;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvTokenCount;

  private ChatAiTokenDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVideo,
      @NonNull RoundLinearLayout llSubscribe, @NonNull RoundLinearLayout llWatchVideo,
      @NonNull TextView tvContent1, @NonNull TextView tvTokenCount) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.llSubscribe = llSubscribe;
    this.llWatchVideo = llWatchVideo;
    this.tvContent1 = tvContent1;
    this.tvTokenCount = tvTokenCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiTokenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes no parent, so the root gets no layout params from one
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiTokenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens through addView only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_ai_token_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiTokenDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The lookup order ivVideo, llSubscribe, llWatchVideo, tvContent1, tvTokenCount decides what
    // is reported: with llWatchVideo and tvTokenCount both absent, the message names llWatchVideo.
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

      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvTokenCount;
      TextView tvTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ChatAiTokenDialogBinding((FrameLayout) rootView, ivVideo, llSubscribe, llWatchVideo,
          tvContent1, tvTokenCount);
    }
    // getResourceName yields a full name of the form package:type/name, and itself throws if the
    // id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
