package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext

/**
 * [ChannelFlow] that operates on the upstream [flow].
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Collects directly when this operator needs no channel of its own; otherwise it goes through
     * the channel of ChannelFlow.
     */
    final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: without a channel of its own the operator can collect the upstream directly
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            // The operator's context is merged over the collector's context. If nothing changes,
            // upstream and collector share one context.
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context
            if (newContext == collectContext) {
                // Same context: collect the upstream with the original collector
                flowCollect(collector)
                return
            }

            // Same dispatcher: the context is switched without dispatching
            val interceptor = newContext[ContinuationInterceptor]
            // Fast path #2 - there is no need to 'withContext' call
            val collectorWithDispatcherCheck =
                if (collector is SendingCollector || collector is NopCollector) collector else
                    UndispatchedContextCollector(collector, collectContext)
            if (interceptor == collectContext[ContinuationInterceptor]) {
                // The context is switched in place without a dispatch, and
                // threadContextElements(newContext) are installed for the duration. A different
                // dispatcher, or a non-optional capacity, falls to the slow path below.
                return withContextUndispatched(
                    newContext,
                    collectorWithDispatcherCheck,
                    threadContextElements(newContext)
                ) { flowCollect(it) }
            }
        }
        // Slow-path: collect through the channel of [ChannelFlow]
        super.collect(collector)
    }

    // Sends everything the upstream emits into the producer scope
    final override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    // Operator overrides this function
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Shows the chain as upstream first, for example "<upstream> -> <channel flow>".
     */
    final override fun toString(): String = "$flow -> ${super.toString()}"
}
