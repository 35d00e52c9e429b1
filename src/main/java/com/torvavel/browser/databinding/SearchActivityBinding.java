/*
 * Inflates or wraps the search_activity layout and exposes each required child as a typed,
 * non-null public field. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves the eight children in a fixed order and stores them with the LinearLayout root, so
 * callers never call findViewById themselves. If any child is absent, bind throws and no instance
 * is created, so every field of a returned object is set.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAI;

  @NonNull
  public final CardView cardCopy;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivCopyLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCopy;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull CardView cardAI,
      @NonNull CardView cardCopy, @NonNull EditText etTitle, @NonNull ImageView ivCopyLogo,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList,
      @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.cardAI = cardAI;
    this.cardCopy = cardCopy;
    this.etTitle = etTitle;
    this.ivCopyLogo = ivCopyLogo;
    this.ivLogo = ivLogo;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvCopy = tvCopy;
  }

  /**
   * Returns the LinearLayout that bind received, with the return type narrowed from the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the tree joins the parent only
    // through the addView below; the parent is still passed so the root gets layout parameters
    // suited to it.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null breaks out with id naming that view. For
    // example, if cardAI and cardCopy are found but etTitle is not, id is R.id.etTitle and the
    // message reads "Missing required view with ID: " followed by its package:id/etTitle resource
    // name.
    missingId: {
      id = R.id.cardAI;
      CardView cardAI = ViewBindings.findChildViewById(rootView, id);
      if (cardAI == null) {
        break missingId;
      }

      id = R.id.cardCopy;
      CardView cardCopy = ViewBindings.findChildViewById(rootView, id);
      if (cardCopy == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivCopyLogo;
      ImageView ivCopyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLogo == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new SearchActivityBinding((LinearLayout) rootView, cardAI, cardCopy, etTitle,
          ivCopyLogo, ivLogo, llTitle, rvList, tvCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
