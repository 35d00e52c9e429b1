package com.torvavel.browser.browser.tab

/**
 * A function of a nullable Void that does nothing; its one shared instance serves as a listener
 * whose result is ignored.
 */
class NoOpVoidHandler : Function1<Void?, Unit> {
    override fun invoke(p1: Void?) {
    }

    companion object {
        @JvmField
        val instance: (Void?) -> Unit = NoOpVoidHandler()
    }
}
