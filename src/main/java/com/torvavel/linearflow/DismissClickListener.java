/*
 * Closes the given dialog whenever the view this listener is attached to is clicked.
 */
package com.torvavel.linearflow;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final FlowDialog dialog;

    public DismissClickListener(FlowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
