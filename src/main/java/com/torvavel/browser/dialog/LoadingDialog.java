/*
 * Plain transparent dialog with a progress spinner and a line of text. The spinner is set
 * indeterminate on each show and back to determinate on dismiss.
 */
package com.torvavel.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvavel.browser.R;

public final class LoadingDialog extends Dialog {

  public ProgressBar progressBar;
  public TextView tipTextView;
  /**
   * Read on every window attach, so a change applies the next time the dialog is shown.
   */
  public String loadingText = "Loading..";

  public LoadingDialog(@NonNull Context context) {
    super(context);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public void dismiss() {
    if (progressBar != null) {
      progressBar.setIndeterminate(false);
    }
    super.dismiss();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Views exist only after onCreate, which Dialog.show triggers on the first show.
    if (tipTextView != null) {
      tipTextView.setText(loadingText);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.app_dialog_loading);

    progressBar = findViewById(R.id.progressBar1);
    tipTextView = findViewById(R.id.tipTextView);
  }

  @Override
  public void show() {
    super.show();
    // By now show has run onCreate, so the bar is normally set.
    if (progressBar != null) {
      progressBar.setIndeterminate(true);
    }
  }
}
