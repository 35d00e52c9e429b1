/*
 * Inflates or wraps the chat_ai_bot_detail_fragment layout and keeps typed references to six child
 * views under its RoundConstraintLayout root. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and builds the binding only if every lookup succeeds.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.RoundConstraintLayout;
import com.flyco.roundview.RoundTextView;

/**
 * Instances are made only by bind, after all six lookups succeed, so no public field is ever null.
 */
public final class ChatAiBotDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvBotName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RoundTextView tvSubmit;

  private ChatAiBotDetailFragmentBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull RecyclerView rvList, @NonNull TextView textView,
      @NonNull TextView tvBotName, @NonNull TextView tvCount, @NonNull RoundTextView tvSubmit) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rvList = rvList;
    this.textView = textView;
    this.tvBotName = tvBotName;
    this.tvCount = tvCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiBotDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiBotDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // instead of the layout root that bind needs. Passing parent still gives the root layout
    // params suited to that parent.
    View root = inflater.inflate(R.layout.chat_ai_bot_detail_fragment, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiBotDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvBotName;
      TextView tvBotName = ViewBindings.findChildViewById(rootView, id);
      if (tvBotName == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      RoundTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RoundConstraintLayout.
      return new ChatAiBotDetailFragmentBinding((RoundConstraintLayout) rootView, ivLogo, rvList,
          textView, tvBotName, tvCount, tvSubmit);
    }
    // Reached only through a break, so id names the first missing view. If tvBotName were absent,
    // ivLogo, rvList and textView had already resolved, and the message reports tvBotName's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
