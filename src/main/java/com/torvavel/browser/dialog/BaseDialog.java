/*
 * Base for bottom-anchored dialogs built on a view binding. onCreate creates the binding from the
 * subclass, then configures the window and calls the subclass hooks in the order setupWindow,
 * adjustLayout, onViewCreated. onAttachedToWindow later calls onWindowAttached. Both lifecycle
 * methods are final, so subclasses customise only through these hooks and the dim and animation
 * getters.
 */
package com.torvavel.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.R;
import com.torvavel.browser.utils.AndroidUtils;

abstract public class BaseDialog<B extends ViewBinding>
  extends Dialog
{

  /**
   * Null until onCreate runs createBinding.
   */
  public B binding;

  public BaseDialog(@NonNull Context context) {
    super(context, R.style.Dialog_Transparent);
  }

  abstract public void setupWindow();

  abstract public B createBinding();

  public void onViewCreated() {

  }

  public void onWindowAttached() {
  }

  @Override
  final public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Window window = this.getWindow();
    // Runs only when a subclass overrides getDimAmount to return 0. It then drops the dim and lays
    // the dialog out under a transparent status bar.
    if (window != null && getDimAmount() == 0.0f) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    onWindowAttached();
  }

  @Override
  final public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = createBinding();
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setCanceledOnTouchOutside(true);
    this.setCancelable(true);

    int animRes = getThemeRes();

    Window window = this.getWindow();
    if (window != null) {
      window.setWindowAnimations(animRes);
      // setupWindow and adjustLayout are skipped entirely when there is no window, though
      // onViewCreated still runs.
      setupWindow();
      window.setGravity(Gravity.BOTTOM);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setDimAmount(getDimAmount());

      // requestWindowFeature above must come before this call, as Android rejects feature requests
      // once content is set.
      setContentView(binding.getRoot());

      WindowManager.LayoutParams attributes = window.getAttributes();
      float screenWidth = AndroidUtils.getOrientedScreenWidth();
      adjustLayout();

      attributes.width = (int) (screenWidth * 1.0f);

      if (this instanceof OpenAppDialog) {
        attributes.flags  |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      }
    }

    onViewCreated();
  }

  public float getDimAmount() {
    return 0.6f;
  }

  abstract public void adjustLayout();

  public int getThemeRes() {
    return R.style.Dialog_Alpha_Bottom_Anim;
  }

}
