/*
 * Maps any upstream flow to callee results by wrapping each collector in MappedCollector when
 * collection starts.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any>,
    private val callee: (Any) -> Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(MappedCollector(collector, callee))
}
