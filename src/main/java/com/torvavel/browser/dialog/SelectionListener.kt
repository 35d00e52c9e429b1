/*
 * Passes a chosen index to the picker and refreshes the picker only while it is showing, so a
 * selection made after it closes does not redraw a hidden dialog.
 */
package com.torvavel.browser.dialog

class SelectionListener(
    private val picker: PickerDialog
) : (Int) -> Unit {

    override fun invoke(selectedIndex: Int) {
        picker.onSelected(selectedIndex)
        if (picker.isShowing) {
            picker.refresh()
        }
    }
}
