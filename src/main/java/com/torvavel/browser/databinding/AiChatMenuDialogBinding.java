/*
 * Exposes the eight action rows of the ai_chat_menu_dialog layout as typed LinearLayout fields on
 * one immutable holder. Callers either use inflate, which builds the tree and then binds it, or
 * call bind on a tree they already have. bind resolves the rows one by one in declaration order.
 * It either returns a fully populated binding or throws, so no field is null after construction.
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

public final class AiChatMenuDialogBinding implements ViewBinding {
  /**
   * The root stays private; getRoot returns it typed as LinearLayout, so call sites need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llLonger;

  @NonNull
  public final LinearLayout llRegenerate;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShorter;

  @NonNull
  public final LinearLayout llSpeak;

  /**
   * Private, so the only way to get an instance is through bind, which has checked that every
   * argument was found.
   */
  private AiChatMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llLonger,
      @NonNull LinearLayout llRegenerate, @NonNull LinearLayout llSelect,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShorter,
      @NonNull LinearLayout llSpeak) {
    this.rootView = rootView;
    this.llCopy = llCopy;
    this.llDelete = llDelete;
    this.llLonger = llLonger;
    this.llRegenerate = llRegenerate;
    this.llSelect = llSelect;
    this.llShare = llShare;
    this.llShorter = llShorter;
    this.llSpeak = llSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_chat_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup jumps past the return to the error path. Because id is
    // reassigned before every lookup, finding llCopy through llLonger but not llRegenerate leaves
    // id at R.id.llRegenerate for the message.
    missingId: {
      id = R.id.llCopy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llLonger;
      LinearLayout llLonger = ViewBindings.findChildViewById(rootView, id);
      if (llLonger == null) {
        break missingId;
      }

      id = R.id.llRegenerate;
      LinearLayout llRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (llRegenerate == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShorter;
      LinearLayout llShorter = ViewBindings.findChildViewById(rootView, id);
      if (llShorter == null) {
        break missingId;
      }

      id = R.id.llSpeak;
      LinearLayout llSpeak = ViewBindings.findChildViewById(rootView, id);
      if (llSpeak == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must itself be a LinearLayout or
      // the cast throws.
      return new AiChatMenuDialogBinding((LinearLayout) rootView, llCopy, llDelete, llLonger,
          llRegenerate, llSelect, llShare, llShorter, llSpeak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required id; only the first absent view is reported, even if
    // several are gone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
