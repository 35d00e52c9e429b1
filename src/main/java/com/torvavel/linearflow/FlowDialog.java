/*
 * Shows a bottom-anchored, full-width promotional dialog filled from a FlowData record. onCreate
 * sets up the window and inflates the layout. onAttachedToWindow then binds data to the views, so
 * data must be assigned before the dialog is shown. The action card hands clicks to
 * FlowActionClickListener, which launches the installed package or opens the action URL. The close
 * icon hands clicks to DismissClickListener.
 */
package com.torvavel.linearflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.torvavel.browser.R;
import com.torvavel.linearflow.data.FlowData;

public final class FlowDialog extends Dialog {

    /**
     * Read once, when the dialog is attached. If it is still null then, no text, image or click
     * handler is bound.
     */
    public FlowData data;

    public FlowDialog(@NonNull Activity context, @Nullable final FlowDialogListener dialogListener) {
        super(context, R.style.FLow_Dialog_Transparent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvSubTitle = findViewById(R.id.tvSubTitle);
        ImageView ivClose = findViewById(R.id.ivClose);
        ImageView ivContent = findViewById(R.id.ivContent);
        TextView btnAction = findViewById(R.id.tvAction);
        CardView cardAction = findViewById(R.id.cardAction);
        if (data != null) {
            // The cast assumes ivContent sits directly inside a RelativeLayout in flow_dialog.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivContent.getLayoutParams();
            if (layoutParams != null) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int screenWidth = outMetrics.widthPixels;
                int dp = 24;
                final float scale = getContext().getResources().getDisplayMetrics().density;
                // Converts 24 dp to pixels, rounding to nearest: at density 2.0 that is 48.5,
                // truncated to 48 px.
                int padding = (int) (dp * scale + 0.5f);
                // Image height is one third of the width left after the padding. On a 1080 px
                // screen with 48 px padding, 1032 * 0.333 = 343.656 gives 343 px.
                layoutParams.height = (int)((screenWidth - padding) * 0.333f);
            }
            
            // Zero means no primary color was set, so the card keeps its layout background.
            if (FlowLinear.primaryColor != 0) {
                cardAction.setCardBackgroundColor(FlowLinear.primaryColor);
            }
            tvTitle.setText(data.title);
            tvSubTitle.setText(data.subTitle);
            btnAction.setText(data.title);

            // The same installed flag picks the button label and is passed to the click listener,
            // so the label and what a click does stay in step.
            boolean installed = FlowLinear.isInstall(getContext(), data.packageName);
            if (installed) {
                btnAction.setText("Open");
            } else {
                btnAction.setText(data.action);

            }
             
            cardAction.setOnClickListener(new FlowActionClickListener(this, installed));
            ivClose.setOnClickListener(new DismissClickListener(this));
            // Glide loads the image asynchronously into ivContent.
            Glide.with(getContext()).load(data.img).into(ivContent);
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Flow_Dialog_Alpha_Bottom_Anim);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.6f);
            // Inflating here ensures the views looked up in onAttachedToWindow already exist.
            setContentView(R.layout.flow_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            // The window is stretched to the full screen width, and gravity pins it to the bottom.
            layoutParams.width = (int) (1.0f * screenWidth);
        }
    }
}
