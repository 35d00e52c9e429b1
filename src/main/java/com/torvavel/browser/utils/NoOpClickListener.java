/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package com.torvavel.browser.utils;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // No-op
    }
}
