/*
 * Gives typed access to the google_subscribe_item_view layout: a FrameLayout root holding a
 * ConstraintLayout, two TextViews and a RoundTextView, each exposed as a public final field. Both
 * inflate overloads end in bind, which resolves the four children in order and throws, naming the
 * first id it cannot find.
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

import com.torvavel.browser.R;
import com.flyco.roundview.RoundTextView;

public final class GoogleSubscribeItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPrice;

  /**
   * Typed as RoundTextView, so the layout must declare that class for this id; a plain TextView
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RoundTextView tvSave;

  private GoogleSubscribeItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView tvPeriod, @NonNull TextView tvPrice,
      @NonNull RoundTextView tvSave) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvPeriod = tvPeriod;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets layout params matching the parent but
    // is not added. Passing true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.google_subscribe_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSubscribeItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first absent id breaks out here with that id recorded; for example, a missing tvPrice
    // skips the tvSave lookup and the constructor.
    missingId: {
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.clContent);
      if (clContent == null) {
        id = R.id.clContent;
        break missingId;
      }
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, R.id.tvPeriod);
      if (tvPeriod == null) {
        id = R.id.tvPeriod;
        break missingId;
      }
      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
      if (tvPrice == null) {
        id = R.id.tvPrice;
        break missingId;
      }
      RoundTextView tvSave = ViewBindings.findChildViewById(rootView, R.id.tvSave);
      if (tvSave == null) {
        id = R.id.tvSave;
        break missingId;
      }
      // The cast requires the layout's root element to be a FrameLayout.
      return new GoogleSubscribeItemViewBinding((FrameLayout) rootView, clContent, tvPeriod,
          tvPrice, tvSave);
    }
    // The id is turned into its full resource name so the exception text identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
