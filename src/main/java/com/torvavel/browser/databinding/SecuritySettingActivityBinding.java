/*
 * Gives typed access to the security_setting_activity layout: a LinearLayout root with a back
 * button, two rounded rows of the flyco RoundLinearLayout type, a pass-code row, two ToggleButton
 * widgets from the app's own widget package, and an interval text view. Callers either use an
 * inflate overload or bind an existing tree, and both paths end in bind. bind checks the seven
 * child ids in declaration order and returns a holder only when every one is found. Any miss
 * raises a NullPointerException carrying the resource name of the first absent id.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.ToggleButton;
import com.flyco.roundview.RoundLinearLayout;

public final class SecuritySettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RoundLinearLayout llInterval;

  @NonNull
  public final RoundLinearLayout llModify;

  @NonNull
  public final LinearLayout llPassCode;

  /**
   * This is com.torvavel.browser.widget.ToggleButton, not android.widget.ToggleButton. A view of
   * another class under this id makes the assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final TextView tvInterval;

  private SecuritySettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RoundLinearLayout llInterval,
      @NonNull RoundLinearLayout llModify, @NonNull LinearLayout llPassCode,
      @NonNull ToggleButton toggleButton, @NonNull ToggleButton toggleButton1,
      @NonNull TextView tvInterval) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llInterval = llInterval;
    this.llModify = llModify;
    this.llPassCode = llPassCode;
    this.toggleButton = toggleButton;
    this.toggleButton1 = toggleButton1;
    this.tvInterval = tvInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecuritySettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecuritySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent only provides layout params; the false flag keeps the returned View
    // as the layout root, not the parent.
    View root = inflater.inflate(R.layout.security_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecuritySettingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing id is reported
    // even when several are absent.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llInterval;
      RoundLinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
      if (llInterval == null) {
        break missingId;
      }

      id = R.id.llModify;
      RoundLinearLayout llModify = ViewBindings.findChildViewById(rootView, id);
      if (llModify == null) {
        break missingId;
      }

      id = R.id.llPassCode;
      LinearLayout llPassCode = ViewBindings.findChildViewById(rootView, id);
      if (llPassCode == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException even after all
      // children were found.
      return new SecuritySettingActivityBinding((LinearLayout) rootView, btnBack, llInterval,
          llModify, llPassCode, toggleButton, toggleButton1, tvInterval);
    }
    // id is the last value assigned before the break, which is the missing view's id.
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
