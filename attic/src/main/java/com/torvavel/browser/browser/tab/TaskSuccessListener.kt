/*
 * Forwards a task's success result to callback: kind 0 goes through
 * MainSettingFragment.dispatchCallback, any other kind calls callback directly.
 */
package com.torvavel.browser.browser.tab

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(val callback : (Any?) -> Unit, val kind : Int) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> MainSettingFragment.dispatchCallback(callback, result)
            else -> callback(result)
        }
    }

}
