/*
 * Binds the chat_ai_item_bind_layout layout, whose LinearLayout root contains three included
 * sub-layouts, each wrapped in its own binding from this package. bind finds each include's root
 * by id and immediately calls the matching child binding's bind. A missing view inside an include
 * therefore throws from that nested call, with the nested id.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class ChatAiItemBindLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatAiItemFromLayoutBinding bindFrom;

  @NonNull
  public final ChatAiItemInvalidLayoutBinding bindInvalid;

  @NonNull
  public final ChatAiItemToLayoutBinding bindTo;

  /**
   * Refers to the same view object as getRoot, since bind assigns the root itself to it.
   */
  @NonNull
  public final LinearLayout llContent;

  private ChatAiItemBindLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChatAiItemFromLayoutBinding bindFrom,
      @NonNull ChatAiItemInvalidLayoutBinding bindInvalid,
      @NonNull ChatAiItemToLayoutBinding bindTo, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.bindFrom = bindFrom;
    this.bindInvalid = bindInvalid;
    this.bindTo = bindTo;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiItemBindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiItemBindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_ai_item_bind_layout, parent, false);
    // A true attachToParent needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiItemBindLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    missingId: {
      id = R.id.bindFrom;
      View bindFrom = ViewBindings.findChildViewById(rootView, id);
      if (bindFrom == null) {
        break missingId;
      }
      // Runs before the next lookup, so a failure inside the from layout is reported before any
      // check of bindInvalid or bindTo.
      ChatAiItemFromLayoutBinding bindBindFrom = ChatAiItemFromLayoutBinding.bind(bindFrom);

      id = R.id.bindInvalid;
      View bindInvalid = ViewBindings.findChildViewById(rootView, id);
      if (bindInvalid == null) {
        break missingId;
      }
      ChatAiItemInvalidLayoutBinding bindBindInvalid = ChatAiItemInvalidLayoutBinding.bind(bindInvalid);

      id = R.id.bindTo;
      View bindTo = ViewBindings.findChildViewById(rootView, id);
      if (bindTo == null) {
        break missingId;
      }
      ChatAiItemToLayoutBinding bindBindTo = ChatAiItemToLayoutBinding.bind(bindTo);

      // llContent gets no lookup: the root view itself is used. rootView must therefore be a
      // LinearLayout, or this cast throws ClassCastException.
      LinearLayout llContent = (LinearLayout) rootView;

      return new ChatAiItemBindLayoutBinding((LinearLayout) rootView, bindBindFrom, bindBindInvalid,
          bindBindTo, llContent);
    }
    // Covers only the three include roots; failures inside their children are thrown by the nested
    // bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
