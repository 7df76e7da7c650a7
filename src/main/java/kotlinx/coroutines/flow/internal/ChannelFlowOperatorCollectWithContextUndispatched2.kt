package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Suspending block that passes the collector on to the owning operator
internal class ChannelFlowOperatorCollectWithContextUndispatched2(private val owner: ChannelFlowOperator<Any,Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Passes the collector to the owner unchanged, with no wrapping.
        owner.j(collector)
    }
}
