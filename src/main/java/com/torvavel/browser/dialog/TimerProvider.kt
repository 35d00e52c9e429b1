/*
 * Acts as a function object that creates a new CountDownTimerComponent each time it is invoked,
 * tied to the lifecycle of the picker's lifecycleOwner.
 */
package com.torvavel.browser.dialog

import com.torvavel.browser.utils.CountDownTimerComponent

class TimerProvider(
    private val picker: PickerDialog
) : () -> CountDownTimerComponent {

    override fun invoke(): CountDownTimerComponent {
        return CountDownTimerComponent(picker.lifecycleOwner.lifecycle)
    }
}
