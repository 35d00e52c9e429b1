/*
 * Binds the ai_activity layout, whose root is a FrameLayout, to twenty-two typed child fields. The
 * two inflate overloads build the view tree and pass its root to bind, which looks up each child
 * by id in a fixed alphabetical order and stops at the first one missing. Every field is final and
 * is set once in the private constructor, so an instance can only come from bind. A layout that
 * lacks any one of the ids makes bind throw rather than return a partial binding.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.speech.SpeechImageView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public final class AiActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RoundTextView etSearch;

  @NonNull
  public final FrameLayout flChatContainer;

  @NonNull
  public final RelativeLayout flOption;

  /**
   * Holds the ViewStub itself; if the stub is later inflated it leaves the hierarchy while this
   * field still points at it, and the views it produces have no field here.
   */
  @NonNull
  public final ViewStub guideStub;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivOptionEdit;

  @NonNull
  public final SpeechImageView ivSpeak;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RoundLinearLayout llGpt;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RoundLinearLayout llValidCount;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvChatAI;

  @NonNull
  public final RoundTextView tvGPT3;

  @NonNull
  public final RoundTextView tvGPT4;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTokenCount;

  /**
   * Private so that a binding is built only by bind, after every lookup has succeeded; the
   * arguments are stored as given.
   */
  private AiActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ConstraintLayout clRoot, @NonNull RoundTextView etSearch,
      @NonNull FrameLayout flChatContainer, @NonNull RelativeLayout flOption,
      @NonNull ViewStub guideStub, @NonNull ImageView ivCollect, @NonNull ImageView ivInfo,
      @NonNull ImageView ivOptionEdit, @NonNull SpeechImageView ivSpeak,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llContainer,
      @NonNull RoundLinearLayout llGpt, @NonNull LinearLayout llTitle,
      @NonNull RoundLinearLayout llValidCount, @NonNull RecyclerView rvList,
      @NonNull TextView tvChatAI, @NonNull RoundTextView tvGPT3, @NonNull RoundTextView tvGPT4,
      @NonNull TextView tvOption, @NonNull TextView tvTitle, @NonNull TextView tvTokenCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clRoot = clRoot;
    this.etSearch = etSearch;
    this.flChatContainer = flChatContainer;
    this.flOption = flOption;
    this.guideStub = guideStub;
    this.ivCollect = ivCollect;
    this.ivInfo = ivInfo;
    this.ivOptionEdit = ivOptionEdit;
    this.ivSpeak = ivSpeak;
    this.llBottom = llBottom;
    this.llContainer = llContainer;
    this.llGpt = llGpt;
    this.llTitle = llTitle;
    this.llValidCount = llValidCount;
    this.rvList = rvList;
    this.tvChatAI = tvChatAI;
    this.tvGPT3 = tvGPT3;
    this.tvGPT4 = tvGPT4;
    this.tvOption = tvOption;
    this.tvTitle = tvTitle;
    this.tvTokenCount = tvTokenCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets it supply layout params for the
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.ai_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so the same checks apply on both paths.
    return bind(root);
  }

  @NonNull
  public static AiActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block replaces a chain of nested checks, and a break skips the constructor call
    // and lands on the error path with id still set.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView and its result is assigned to the declared type,
      // so a view with the right id but another class fails with a ClassCastException.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.etSearch;
      RoundTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flChatContainer;
      FrameLayout flChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (flChatContainer == null) {
        break missingId;
      }

      id = R.id.flOption;
      RelativeLayout flOption = ViewBindings.findChildViewById(rootView, id);
      if (flOption == null) {
        break missingId;
      }

      id = R.id.guideStub;
      ViewStub guideStub = ViewBindings.findChildViewById(rootView, id);
      if (guideStub == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivOptionEdit;
      ImageView ivOptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionEdit == null) {
        break missingId;
      }

      id = R.id.ivSpeak;
      SpeechImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llGpt;
      RoundLinearLayout llGpt = ViewBindings.findChildViewById(rootView, id);
      if (llGpt == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llValidCount;
      RoundLinearLayout llValidCount = ViewBindings.findChildViewById(rootView, id);
      if (llValidCount == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvChatAI;
      TextView tvChatAI = ViewBindings.findChildViewById(rootView, id);
      if (tvChatAI == null) {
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

      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call below means all twenty-two children
      // were found.
      id = R.id.tvTokenCount;
      TextView tvTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenCount == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; it runs only after every
      // child lookup has passed.
      return new AiActivityBinding((FrameLayout) rootView, btnBack, clRoot, etSearch, flChatContainer,
          flOption, guideStub, ivCollect, ivInfo, ivOptionEdit, ivSpeak, llBottom, llContainer,
          llGpt, llTitle, llValidCount, rvList, tvChatAI, tvGPT3, tvGPT4, tvOption, tvTitle,
          tvTokenCount);
    }
    // Example: if ivInfo and rvList are both absent, the break happens at ivInfo because it comes
    // first, and the message carries its full resource name of the form package:id/entry; rvList
    // is never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
