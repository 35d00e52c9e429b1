/*
 * Inflates or wraps the chat_ai_bot_fragment layout, a ConstraintLayout root with four required
 * children: a LinearLayout, an ImageView, a RecyclerView and a TextView. inflate delegates to
 * bind, which resolves the children by id and fails fast on the first one not found, so a binding
 * object always holds all four.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class ChatAiBotFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flLoading;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView;

  private ChatAiBotFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flLoading, @NonNull ImageView ivHistory, @NonNull RecyclerView rvList,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivHistory = ivHistory;
    this.rvList = rvList;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiBotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is created detached and without parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiBotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the returned view is the layout's own
    // root; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.chat_ai_bot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiBotFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    // The lookup order flLoading, ivHistory, rvList, textView decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.flLoading;
      LinearLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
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

      // rootView must itself be a ConstraintLayout; otherwise the cast throws before any binding
      // is returned.
      return new ChatAiBotFragmentBinding((ConstraintLayout) rootView, flLoading, ivHistory, rvList,
          textView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
