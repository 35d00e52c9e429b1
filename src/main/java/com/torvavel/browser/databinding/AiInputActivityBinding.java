/*
 * Binds the ai_input_activity layout, a ConstraintLayout root with fourteen required children.
 * They include an EditText, a RecyclerView, a NestedScrollView, plain and rounded text and image
 * views, and two nested ConstraintLayouts. Callers use inflate, which builds the tree without
 * attaching it unless asked, and bind then resolves each child by id in field order. The result is
 * an immutable holder with every field set, or an exception naming the first id that could not be
 * found.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public final class AiInputActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout llContent;

  /**
   * Typed as the roundview library's RoundLinearLayout, so the layout must declare that class
   * under this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout llGpt;

  @NonNull
  public final ConstraintLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RoundTextView tvCopy;

  @NonNull
  public final RoundTextView tvGPT3;

  @NonNull
  public final RoundTextView tvGPT4;

  /**
   * The field is typed ImageView, and code using it must treat it as an image view whatever its
   * prefix suggests.
   */
  @NonNull
  public final ImageView tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordNum;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private AiInputActivityBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llContent,
      @NonNull RoundLinearLayout llGpt, @NonNull ConstraintLayout llTitle,
      @NonNull RecyclerView rvList, @NonNull NestedScrollView scrollView,
      @NonNull TextView textView, @NonNull RoundTextView tvCopy, @NonNull RoundTextView tvGPT3,
      @NonNull RoundTextView tvGPT4, @NonNull ImageView tvSend, @NonNull TextView tvTitle,
      @NonNull TextView tvWordNum) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.llGpt = llGpt;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.textView = textView;
    this.tvCopy = tvCopy;
    this.tvGPT3 = tvGPT3;
    this.tvGPT4 = tvGPT4;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvWordNum = tvWordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root keeps no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs, while a
    // non-null parent still shapes the layout params. The manual addView below requires a parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ai_input_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInputActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. With thirteen lookups
    // passing and tvWordNum absent, the exception names R.id.tvWordNum.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContent;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llGpt;
      RoundLinearLayout llGpt = ViewBindings.findChildViewById(rootView, id);
      if (llGpt == null) {
        break missingId;
      }

      id = R.id.llTitle;
      ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      RoundTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvGPT3;
      RoundTextView tvGPT3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGPT3 == null) {
        break missingId;
      }

      id = R.id.tvGPT4;
      RoundTextView tvGPT4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGPT4 == null) {
        break missingId;
      }

      id = R.id.tvSend;
      ImageView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWordNum;
      TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordNum == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast needs a ConstraintLayout
      // root, matching getRoot.
      return new AiInputActivityBinding((ConstraintLayout) rootView, etInput, ivClose, llContent,
          llGpt, llTitle, rvList, scrollView, textView, tvCopy, tvGPT3, tvGPT4, tvSend, tvTitle,
          tvWordNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
