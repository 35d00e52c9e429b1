package com.torvavel.browser.browser.subscribe

import com.torvavel.browser.base.BaseViewModel

/**
 * View model of SubscribeActivity. The purchase state itself lives in SubscribeRepository, so this
 * only carries the loading-dialog signal of BaseViewModel.
 */
class SubscribeViewModel : BaseViewModel()
