package com.nordadex.vcus.screen.popup

/**
 * A popup that the [ControllerChain] may show; the checks and the showing suspend.
 */
abstract class PopupHandler {
    lateinit var controllerChain: ControllerChain

    abstract val priority: Int

    abstract suspend fun isCanShow(): Boolean

    abstract suspend fun showTheDialog()

    abstract fun isBlocking(): Boolean
}
