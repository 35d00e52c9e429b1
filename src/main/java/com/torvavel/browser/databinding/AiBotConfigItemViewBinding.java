package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.FlowLayout;

/**
 * Binds R.layout.ai_bot_config_item_view: a LinearLayout root holding a FlowLayout and a title
 * TextView, both required.
 */
public final class AiBotConfigItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView tvTitle;

  private AiBotConfigItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * The root view of the inflated binding layout.
   *
   * @return inflated root view and its subtree.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind widgets defined in an XML resource file, providing its root view.
   *
   * @param inflater inflater for subtree.
   * @return inflated binding object and its subtree.
   */
  @NonNull
  public static AiBotConfigItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate, and bind, optionally attaching to a parent view.
   *
   * @param inflater inflater for subtree.
   * @param parent viewGroup for inflated subtree to be attached to.
   * @param attachToParent whether to attach inflated hierarchy to `parent` parameter.
   * @return inflated binding object and its subtree.
   */
  @NonNull
  public static AiBotConfigItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, is returned and handed to bind. parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.ai_bot_config_item_view, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a view hierarchy, taking the provided rootView as the inflated subtree.
   *
   * @param rootView subtree root to bind.
   * @return inflated binding object and its subtree.
   */
  @NonNull
  public static AiBotConfigItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // flowLayout is checked before tvTitle. When both are absent, only flowLayout is named in the
    // exception.
    missingId: {
      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AiBotConfigItemViewBinding((LinearLayout) rootView, flowLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
