/*
 * Base ViewModel holding one MutableLiveData<Boolean> for dialog state. Subclasses and their
 * observers reach it through getDialogLiveData.
 */
package com.torvavel.browser.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Boolean> getDialogLiveData() {
        return this.dialogLiveData;
    }

    private final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
}
