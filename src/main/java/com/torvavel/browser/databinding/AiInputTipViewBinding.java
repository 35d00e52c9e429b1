/*
 * Inflates ai_input_tip_view and wraps its root FrameLayout; the one-argument inflate passes no
 * parent, and both paths end in bind.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.R;

/**
 * Binds ai_input_tip_view, the voice-input tip popup; it has no child ids, only its root.
 */
public final class AiInputTipViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AiInputTipViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiInputTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInputTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends the root its layout params; with attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ai_input_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInputTipViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so null is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new AiInputTipViewBinding((FrameLayout) rootView);
  }
}
