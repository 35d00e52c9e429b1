/*
 * Dialog button that only closes the dialog; the delete confirmation uses it as its cancel choice.
 */
package com.torvavel.browser.browser.download;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
