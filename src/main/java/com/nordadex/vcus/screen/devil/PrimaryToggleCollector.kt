/*
 * Writes each value from the loggable flow into the log switch, casting it to Boolean, so a
 * non-Boolean value throws.
 */
package com.nordadex.vcus.screen.devil

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class PrimaryToggleCollector<T>(
    private val screen: DevilScreen,
    private val ref: Ref.BooleanRef
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit = (value as Boolean).let {
        DevilScreen.getBinding(screen).logSwitch.setChecked(it, ref.element)
        ref.element = true
    }
}
