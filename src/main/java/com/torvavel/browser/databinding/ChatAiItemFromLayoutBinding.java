/*
 * Binds the chat_ai_item_from_layout layout: a LinearLayout root holding a CardView, an ImageView,
 * a LottieAnimationView and a MarkdownView. It is used on its own through inflate and also nested
 * inside ChatAiItemBindLayoutBinding, whose bind passes the included view straight to this bind.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.tiagohm.markdownview.MarkdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.torvavel.browser.R;

/**
 * Every field is assigned once from views found under rootView, so this binding points at the same
 * view objects that the containing hierarchy holds.
 */
public final class ChatAiItemFromLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final MarkdownView markdown;

  private ChatAiItemFromLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardImage, @NonNull ImageView image,
      @NonNull LottieAnimationView loading, @NonNull MarkdownView markdown) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.image = image;
    this.loading = loading;
    this.markdown = markdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiItemFromLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiItemFromLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.chat_ai_item_from_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiItemFromLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the missing one can be reported after the block.
    int id;
    // Each view is searched for under rootView only, so views with the same ids elsewhere in a
    // larger hierarchy are not picked up.
    missingId: {
      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.markdown;
      MarkdownView markdown = ViewBindings.findChildViewById(rootView, id);
      if (markdown == null) {
        break missingId;
      }

      // When called from ChatAiItemBindLayoutBinding, the included view must be a LinearLayout for
      // this cast to succeed.
      return new ChatAiItemFromLayoutBinding((LinearLayout) rootView, cardImage, image, loading,
          markdown);
    }
    // Reports the first lookup that failed; if loading were missing, cardImage and image had
    // resolved and the message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
