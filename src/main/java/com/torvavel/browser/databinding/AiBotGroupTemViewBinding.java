/*
 * Binds the ai_bot_group_tem_view layout, rooted at a ConstraintLayout, to seven typed child
 * views. inflate builds the tree and passes its root to bind, which checks each child id in field
 * order. It either returns a binding holding all seven or throws a NullPointerException naming the
 * first id it could not find, so a binding never holds a null view.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.flyco.roundview.RoundFrameLayout;

public final class AiBotGroupTemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RoundFrameLayout flCollect;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewLine;

  private AiBotGroupTemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull RoundFrameLayout flCollect,
      @NonNull ImageView ivCollect, @NonNull ImageView ivLogo, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flCollect = flCollect;
    this.ivCollect = ivCollect;
    this.ivLogo = ivLogo;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiBotGroupTemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiBotGroupTemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.ai_bot_group_tem_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiBotGroupTemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, a layout lacking ivLogo breaks out after cardView, flCollect and ivCollect have
    // been found, and tvCount, tvName and viewLine are never checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flCollect;
      RoundFrameLayout flCollect = ViewBindings.findChildViewById(rootView, id);
      if (flCollect == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new AiBotGroupTemViewBinding((ConstraintLayout) rootView, cardView, flCollect,
          ivCollect, ivLogo, tvCount, tvName, viewLine);
    }
    // getResourceName turns the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
