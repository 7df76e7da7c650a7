/*
 * Keeps popup handlers keyed by priority and shows at most one per call. Adding a handler gives it
 * a reference back to the chain, so it can pass control on from inside its own showTheDialog.
 * Every scan follows the order in which handlers were added, not the numeric order of priority.
 */
package com.nordadex.vcus.screen.popup

import android.util.SparseArray

/**
 * Not support concurrency
 */
class ControllerChain {

    private val controllers = SparseArray<PopupHandler>()
    private val controllerIds = ArrayList<Int>() // ids in the order the controllers were added

    fun addController(dialogController: PopupHandler): ControllerChain {
        dialogController.controllerChain = this
        // A second handler with the same priority replaces the first in the map, while its id
        // keeps its original place in the order list.
        controllers.put(dialogController.priority, dialogController)
        if (!controllerIds.contains(dialogController.priority)) {
            controllerIds.add(dialogController.priority)
        }
        return this
    }

    /**
     * Nothing is shown if any handler reports blocking; otherwise the first handler that can show
     * is shown and true is returned.
     */
    suspend fun pickOneToShow(): Boolean {
        controllerIds.forEach { id ->
            val controller = controllers[id] ?: return@forEach
            if (controller.isBlocking()) return false // pop blocking, disallow others to pop up
        }

        controllerIds.forEach { id ->
            val controller = controllers[id] ?: return@forEach
            if (controller.isCanShow()) {
                controller.showTheDialog()
                return true
            }
        }
        return false
    }

    suspend fun pickSpecifyToShow(id: Int, force: Boolean) {
        val controller = controllers[id] ?: return
        if (controller.isCanShow()) {
            controller.showTheDialog()
        }
    }

    suspend fun pickNextToShow() {
        // The search starts just after the position of id 0. If there is no id 0, or it comes
        // last, nothing is shown.
        val curPosition = controllerIds.indexOf(0)
        if (curPosition == -1) {
            return
        }
        var nextPosition = curPosition + 1
        if (nextPosition >= controllerIds.size) {
            return
        }

        var nextController: PopupHandler?
        for (i in nextPosition until controllerIds.size) {
            val id = controllerIds[i]
            nextController = controllers[id] ?: continue
            if (nextController.isCanShow()) {
                nextController.showTheDialog()
                return
            }
        }
    }
}
