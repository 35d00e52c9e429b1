/*
 * Inflates or wraps the chat_ai_input_dialog layout and exposes four required children of its
 * ConstraintLayout root: an EditText, a RoundTextView, an ImageView and a TextView. inflate builds
 * the view tree and hands it to bind, which looks each child up by id and throws on the first one
 * missing.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.flyco.roundview.RoundTextView;

public final class ChatAiInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RoundTextView tvCopy;

  /**
   * Typed as ImageView, not TextView, and the lookup in bind assigns it with that same type.
   */
  @NonNull
  public final ImageView tvSend;

  @NonNull
  public final TextView tvWordNum;

  private ChatAiInputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull RoundTextView tvCopy, @NonNull ImageView tvSend, @NonNull TextView tvWordNum) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCopy = tvCopy;
    this.tvSend = tvSend;
    this.tvWordNum = tvWordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, because with attachToRoot true the inflater would return parent,
    // not this layout's root.
    View root = inflater.inflate(R.layout.chat_ai_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiInputDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    // A view found under one of these ids but of another class surfaces as a ClassCastException at
    // the assignment from the generic lookup, not as the missing-id error below.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      RoundTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvSend;
      ImageView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvWordNum;
      TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordNum == null) {
        break missingId;
      }

      return new ChatAiInputDialogBinding((ConstraintLayout) rootView, etInput, tvCopy, tvSend,
          tvWordNum);
    }
    // id holds the first lookup that returned null; for example, with only tvWordNum absent, the
    // message names tvWordNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
