/*
 * Binds the mark_history_activity layout's ImageButton, RelativeLayout, two TextViews, a plain
 * View and a ViewPager to typed fields under a LinearLayout root. inflate inflates the layout and
 * passes its root to bind. bind looks up each child by id and throws, naming the first one absent;
 * otherwise it builds the instance through the private constructor. Two fields, rootView and
 * llRoot, end up holding the same LinearLayout.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torvavel.browser.R;

public final class MarkHistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Same object as rootView; bind takes it from the root instead of searching by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMark;

  /**
   * Typed only as View, so any element class in the layout satisfies this lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  private MarkHistoryActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlTab, @NonNull TextView tvHistory,
      @NonNull TextView tvMark, @NonNull View viewLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llRoot = llRoot;
    this.rlTab = rlTab;
    this.tvHistory = tvHistory;
    this.tvMark = tvMark;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mark_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkHistoryActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only beneath rootView and could not
      // find the root itself. This cast runs after btnBack is found and before the later lookups,
      // so a non-LinearLayout root throws ClassCastException at this point.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rlTab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and llRoot receive the same LinearLayout, so either field reaches the root.
      return new MarkHistoryActivityBinding((LinearLayout) rootView, btnBack, llRoot, rlTab,
          tvHistory, tvMark, viewLine, viewPager);
    }
    // id still holds the id of the lookup that returned null, for example
    // com.torvavel.browser:id/viewPager if the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
