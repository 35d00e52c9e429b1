/*
 * Binds the web_view layout to typed fields for the browser page: the back button, the title card
 * and text, the logo, the more and tab icons, the tab counter, the progress bar, the refresh
 * layout and the content container. inflate creates the view tree from the layout and hands it to
 * bind. bind looks up each view by ID in a fixed order and either returns a fully populated
 * binding or throws NullPointerException for the first ID not found. The root LinearLayout is kept
 * twice: as the private rootView returned by getRoot and as the public llRoot.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTabPrivate;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ConstraintLayout llTabCount;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTabCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, so every field is non-null.
   */
  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull CardView cardTitle, @NonNull FrameLayout flContainer, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMore, @NonNull ImageView ivTab3, @NonNull ImageView ivTabPrivate,
      @NonNull LinearLayout llRoot, @NonNull ConstraintLayout llTabCount,
      @NonNull LinearLayout llTitle, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvTabCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardTitle = cardTitle;
    this.flContainer = flContainer;
    this.ivLogo = ivLogo;
    this.ivMore = ivMore;
    this.ivTab3 = ivTab3;
    this.ivTabPrivate = ivTabPrivate;
    this.llRoot = llRoot;
    this.llTabCount = llTabCount;
    this.llTitle = llTitle;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.tvTabCount = tvTabCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. Attaching
    // happens separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order. For example, if ivMore is absent, btnBack through ivLogo are
      // found, id is set to R.id.ivMore and the block is left; the exception reports that ID and
      // later views are never checked.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTab3;
      ImageView ivTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab3 == null) {
        break missingId;
      }

      id = R.id.ivTabPrivate;
      ImageView ivTabPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPrivate == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, so llRoot can never be the reported
      // missing view.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llTabCount;
      ConstraintLayout llTabCount = ViewBindings.findChildViewById(rootView, id);
      if (llTabCount == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTabCount;
      TextView tvTabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both rootView and llRoot receive the same cast root object.
      return new WebViewBinding((LinearLayout) rootView, btnBack, cardTitle, flContainer, ivLogo,
          ivMore, ivTab3, ivTabPrivate, llRoot, llTabCount, llTitle, progress, refreshLayout,
          tvTabCount, tvTitle);
    }
    // getResourceName yields the full package:type/entry name for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
