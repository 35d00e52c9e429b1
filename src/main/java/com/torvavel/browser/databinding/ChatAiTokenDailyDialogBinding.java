/*
 * Gives typed access to the chat_ai_token_daily_dialog layout: a FrameLayout root, the llClaim
 * RoundLinearLayout and the tvTokenCount text. The inflate overloads create the tree and hand it
 * to bind, which finds both children by id. bind is the only caller of the private constructor, so
 * every instance has both views present.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.flyco.roundview.RoundLinearLayout;

public final class ChatAiTokenDailyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundLinearLayout llClaim;

  @NonNull
  public final TextView tvTokenCount;

  private ChatAiTokenDailyDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout llClaim, @NonNull TextView tvTokenCount) {
    this.rootView = rootView;
    this.llClaim = llClaim;
    this.tvTokenCount = tvTokenCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiTokenDailyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiTokenDailyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only lends layout params;
    // addView below attaches when asked and fails if the parent is null.
    View root = inflater.inflate(R.layout.chat_ai_token_daily_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiTokenDailyDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // llClaim is searched before tvTokenCount, so with both missing the exception names llClaim.
    missingId: {
      id = R.id.llClaim;
      RoundLinearLayout llClaim = ViewBindings.findChildViewById(rootView, id);
      if (llClaim == null) {
        break missingId;
      }

      id = R.id.tvTokenCount;
      TextView tvTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenCount == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ChatAiTokenDailyDialogBinding((FrameLayout) rootView, llClaim, tvTokenCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
