/*
 * Bottom dialog from the protect layout whose single action button just closes it. Tapping outside
 * or pressing back also cancels it, through BaseDialog's settings.
 */
package com.torvavel.browser.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.torvavel.browser.R;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.ProtectDialogBinding;

public final class ProtectDialog
  extends BaseDialog<ProtectDialogBinding>
{

  public ProtectDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public void setupWindow() {

  }

  @Override
  public ProtectDialogBinding createBinding() {
    return ProtectDialogBinding.inflate(LayoutInflater.from(getContext()));
  }

  /**
   * Wired in onViewCreated, so the listener is set once per creation rather than on each window
   * attach.
   */
  @Override public void onViewCreated() {
    binding.cardAction.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public void adjustLayout() {

  }

  @Override
  public int getThemeRes() {
    return R.style.Dialog_Alpha_Bottom_Anim;
  }
}
