/*
 * Binds the speech_input_view layout: a FrameLayout root holding a Lottie animation view, a
 * background view, a bottom ConstraintLayout and a count-time text view. inflate builds the tree
 * and delegates to bind. bind finds the four children by id in order and fails with a
 * NullPointerException naming the first one that is absent. The holder exposes the children as
 * final fields and the root through getRoot.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.browser.R;

public final class SpeechInputViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  /**
   * Declared as a plain View, so any view class may carry this id in the layout without breaking
   * the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final TextView tvCountTime;

  private SpeechInputViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull View bgView,
      @NonNull ConstraintLayout llBottom, @NonNull TextView tvCountTime) {
    this.rootView = rootView;
    this.animView = animView;
    this.bgView = bgView;
    this.llBottom = llBottom;
    this.tvCountTime = tvCountTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated FrameLayout itself. Attaching, when
    // requested, is done separately, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.speech_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechInputViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four checks share one throw site, so the order here decides which id is reported when
    // several are absent.
    missingId: {
      id = R.id.animView;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.llBottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tvCountTime;
      TextView tvCountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTime == null) {
        break missingId;
      }

      // This cast requires the layout's top element to remain a FrameLayout.
      return new SpeechInputViewBinding((FrameLayout) rootView, animView, bgView, llBottom,
          tvCountTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
