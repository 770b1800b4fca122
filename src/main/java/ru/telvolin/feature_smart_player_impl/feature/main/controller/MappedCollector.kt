package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(
    private val downstream: FlowCollector<Any?>,
    private val callee: (Any) -> Any?,
) : FlowCollector<Any> {
    /**
     * One result per value, in order; null results are forwarded too.
     */
    override suspend fun emit(value: Any) = downstream.emit(callee(value))
}
