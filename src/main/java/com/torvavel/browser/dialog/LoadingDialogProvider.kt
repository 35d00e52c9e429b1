/*
 * Acts as a function object that creates a new LoadingDialog on the picker's context each time it
 * is invoked.
 */
package com.torvavel.browser.dialog

class LoadingDialogProvider(
    private val picker: PickerDialog
) : () -> LoadingDialog {

    override fun invoke(): LoadingDialog {
        return LoadingDialog(picker.context)
    }
}
