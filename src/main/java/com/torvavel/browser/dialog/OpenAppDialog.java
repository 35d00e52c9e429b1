/*
 * Small prompt with no dim behind it that offers one action. When its window attaches, it sets the
 * window's y offset to 100 dp, schedules an automatic dismiss after 3 seconds on the main looper,
 * fills in the title and action text, and wires the action button through the debounced
 * ClickListener. The caller sets title, actionText and actionListener before the window attaches.
 * dismiss clears the pending timeout.
 */
package com.torvavel.browser.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.ToastViewBinding;
import com.torvavel.browser.utils.AndroidUtils;

public final class OpenAppDialog extends BaseDialog {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Must be set before the action is tapped, because onSingleClick calls it without a null
     * check.
     */
    public View.OnClickListener actionListener = null;

    public String title = "Open Third App?";
    public String actionText = "Allow";

    public OpenAppDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void adjustLayout() {

    }

    @Override
    public final ViewBinding createBinding() {
        return ToastViewBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public final float getDimAmount() {
        // Zero dim leaves the content behind the prompt fully visible.
        return 0.f;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing every pending callback cancels the 3-second auto-dismiss, so it cannot fire
        // later on a dialog that is already closed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onWindowAttached() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = AndroidUtils.dpToPx(100.0F);
            window.setAttributes(params);
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000L);
        ((ToastViewBinding) binding).tvContent.setText(title);
        ((ToastViewBinding) binding).tvAction.setText(actionText);
        ((ToastViewBinding) binding).tvAction.setOnClickListener(new ClickListener() {
            @Override
            public final void onSingleClick(View v) {
                actionListener.onClick(v);
                // The prompt closes after the listener has handled the action, and this dismiss
                // also cancels the pending timeout.
                dismiss();
            }
        });
    }

    @Override
    public final void setupWindow() {

    }
}
