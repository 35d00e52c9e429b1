/*
 * Generic bottom dialog with a title, an optional message, one or two action buttons and a cancel
 * button. The caller fills the public text and listener fields before showing. onWindowAttached
 * copies them into the views each time the window attaches.
 */
package com.torvavel.browser.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.torvavel.browser.R;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.CommonDialogBinding;

public final class CommonDialog
  extends BaseDialog<CommonDialogBinding>
{
  public String title;
  public String content;
  public String actionText;
  public String action1Text;
  public String cancelText;
  public DialogInterface.OnClickListener actionListener;
  public DialogInterface.OnClickListener action1Listener;
  public DialogInterface.OnClickListener cancelListener;

  public CommonDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public void setupWindow() {

  }

  @Override
  public void onWindowAttached() {

    binding.tvTitle.setText(title);

    // Content and the second action are shown only for non-empty text; otherwise they keep the
    // visibility set in the layout.
    if (!TextUtils.isEmpty(content)) {
      binding.tvContent.setVisibility(View.VISIBLE);
      binding.tvContent.setText(content);
    }

    binding.tvAction.setText(actionText);
    // Each button reports its own which value to its listener: 0 for action, 1 for action1 and 2
    // for cancel. None of them dismisses the dialog itself, so a listener must call dismiss if the
    // dialog should close.
    binding.tvAction.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (actionListener != null) {
          actionListener.onClick(CommonDialog.this, 0);
        }
      }
    });
    // action1Listener is wired only when action1Text is non-empty.
    if (!TextUtils.isEmpty(action1Text)) {
      binding.cardAction1.setVisibility(View.VISIBLE);
      binding.tvAction1.setText(action1Text);
      binding.tvAction1.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (action1Listener != null) {
            action1Listener.onClick(CommonDialog.this, 1);
          }
        }
      });
    }

    binding.tvCancel.setText(cancelText);
    binding.tvCancel.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (cancelListener != null) {
          cancelListener.onClick(CommonDialog.this, 2);
        }
      }
    });
  }

  @Override
  public CommonDialogBinding createBinding() {
    return CommonDialogBinding.inflate(LayoutInflater.from(getContext()));
  }

  @Override
  public void adjustLayout() {

  }

  @Override
  public int getThemeRes() {
    return R.style.Dialog_Alpha_Bottom_Anim;
  }
}
