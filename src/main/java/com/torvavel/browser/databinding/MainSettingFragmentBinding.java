/*
 * Gives typed access to the views of the main_setting_fragment layout, whose root is a
 * NestedScrollView. inflate inflates that layout and passes the root to bind. bind finds each of
 * nineteen required children by id in a fixed order; it throws at the first one absent, or else
 * passes them all to the private constructor. Several fields use types from outside the platform
 * (RoundLinearLayout, RoundTextView and the app's ToggleButton), so those layout elements must
 * inflate to exactly those classes for the typed assignments in bind to succeed.
 */
package com.torvavel.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvavel.browser.R;
import com.torvavel.browser.widget.ToggleButton;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public final class MainSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by id beneath the scroll root, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RoundLinearLayout ll1;

  @NonNull
  public final RoundLinearLayout ll2;

  @NonNull
  public final TextView textView;

  /**
   * This is the ToggleButton from the app's widget package imported above, not
   * android.widget.ToggleButton, so the layout element must be that class.
   */
  @NonNull
  public final ToggleButton toggleNotification;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvBookMark;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDefaultBrowser;

  @NonNull
  public final TextView tvDownload;

  /**
   * A RoundTextView rather than a plain TextView; if the layout element inflates to another class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView tvDownloadCount;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPasscode;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final RoundTextView tvSubscribe;

  @NonNull
  public final TextView tvSwitchOn;

  /**
   * Parameters arrive in the same order bind finds them. Many share the TextView type, so
   * reordering them would silently swap fields with no compile error.
   */
  private MainSettingFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RoundLinearLayout ll1,
      @NonNull RoundLinearLayout ll2, @NonNull TextView textView,
      @NonNull ToggleButton toggleNotification, @NonNull TextView tvAbout,
      @NonNull TextView tvBookMark, @NonNull TextView tvCancel,
      @NonNull TextView tvDefaultBrowser, @NonNull TextView tvDownload,
      @NonNull RoundTextView tvDownloadCount, @NonNull TextView tvFeedback,
      @NonNull TextView tvHistory, @NonNull TextView tvPasscode, @NonNull TextView tvRate,
      @NonNull TextView tvRestore, @NonNull TextView tvShare, @NonNull RoundTextView tvSubscribe,
      @NonNull TextView tvSwitchOn) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.textView = textView;
    this.toggleNotification = toggleNotification;
    this.tvAbout = tvAbout;
    this.tvBookMark = tvBookMark;
    this.tvCancel = tvCancel;
    this.tvDefaultBrowser = tvDefaultBrowser;
    this.tvDownload = tvDownload;
    this.tvDownloadCount = tvDownloadCount;
    this.tvFeedback = tvFeedback;
    this.tvHistory = tvHistory;
    this.tvPasscode = tvPasscode;
    this.tvRate = tvRate;
    this.tvRestore = tvRestore;
    this.tvShare = tvShare;
    this.tvSubscribe = tvSubscribe;
    this.tvSwitchOn = tvSwitchOn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static MainSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation by addView, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still set to that lookup. For example, with tvRate absent, the fourteen lookups before it
    // succeed and tvRate returns null. The message then names tvRate, and tvRestore, tvShare,
    // tvSubscribe and tvSwitchOn are never searched.
    missingId: {
      id = R.id.clRoot;
      // Each lookup searches only the descendants of rootView, never rootView itself.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ll1;
      RoundLinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      RoundLinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toggleNotification;
      ToggleButton toggleNotification = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotification == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvBookMark;
      TextView tvBookMark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMark == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDefaultBrowser;
      TextView tvDefaultBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultBrowser == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadCount;
      RoundTextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvPasscode;
      TextView tvPasscode = ViewBindings.findChildViewById(rootView, id);
      if (tvPasscode == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      RoundTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvSwitchOn;
      TextView tvSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchOn == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if bind is given a root of a
      // different type.
      return new MainSettingFragmentBinding((NestedScrollView) rootView, clRoot, ll1, ll2, textView,
          toggleNotification, tvAbout, tvBookMark, tvCancel, tvDefaultBrowser, tvDownload,
          tvDownloadCount, tvFeedback, tvHistory, tvPasscode, tvRate, tvRestore, tvShare,
          tvSubscribe, tvSwitchOn);
    }
    // For a layout lacking tvSwitchOn, the message ends with com.torvavel.browser:id/tvSwitchOn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that any binding bind returns is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
