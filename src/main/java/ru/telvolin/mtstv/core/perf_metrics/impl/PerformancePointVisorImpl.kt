/*
 * Feeds perf points to registered scenarios, passing every change through one shared flow. Calls
 * only emit ScenarioAction values into scenarioFlow; the collector started in init handles them
 * one at a time on the single-parallelism dispatcher, so the list is changed and iterated in
 * emission order. Added scenarios get the shared listener, through which their results reach
 * analytics.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl

import java.util.Collections

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.core.perf_metrics.api.PerfPoint
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.PerfScenario
import ru.elsavo.common_api.SingleParallelismIoDispatcher

import timber.log.Timber

class PerformancePointVisorImpl(
    internal val analyticService: AnalyticService,
    dispatcherIo: CoroutineDispatcher,
    singleParallelismIoDispatcher: SingleParallelismIoDispatcher,
) : PerformancePointVisor {

    /**
     * SupervisorJob keeps one failed child from cancelling the collector or other launches;
     * PerfExceptionHandler logs whatever escapes.
     */
    internal val scope = CoroutineScope(
        dispatcherIo + PerfExceptionHandler() + SupervisorJob()
    )

    /**
     * Replay 2 plus 16 extra slots give 18 buffered actions, so emit suspends only once 18 are
     * pending behind the collector.
     */
    internal val scenarioFlow = MutableSharedFlow<ScenarioAction>(
        replay = 2,
        extraBufferCapacity = 16
    )

    private val perfScenarios = Collections.synchronizedList(mutableListOf<PerfScenario>())
    private val perfScenarioListener = PerfScenarioListener(this@PerformancePointVisorImpl)

    init {
        scenarioFlow
            .onEach { action: ScenarioAction -> handleAction(action) }
            .flowOn(singleParallelismIoDispatcher)
            .launchIn(scope)
    }

    private suspend fun handleAction(action: ScenarioAction) {
        when (action) {
            is ScenarioAction.AddPerfScenario -> {
                action.perfScenario.setPerfScenarioListener(perfScenarioListener)
                perfScenarios.add(action.perfScenario)
            }
            is ScenarioAction.AddPerfScenarios -> {
                action.perfScenarios.forEach { it.setPerfScenarioListener(perfScenarioListener) }
                perfScenarios.addAll(action.perfScenarios)
            }
            is ScenarioAction.HandlePerfPoint -> {

                val iterator = perfScenarios.iterator()

                while (iterator.hasNext()) {
                    val perfScenario = iterator.next()
                    try {
                        perfScenario.handlePerfPoint(action.perfPoint)
                    } catch (e: Throwable) {
                        Timber.e(e)
                        // Removing through the iterator keeps the ongoing iteration valid
                        iterator.remove()
                    }
                }
            }
            is ScenarioAction.UnloadScenarios -> perfScenarios.remove(action.scenario)
        }
    }

    suspend fun handlePoint(point: PerfPoint) {
        scenarioFlow.emit(ScenarioAction.HandlePerfPoint(point))
    }


    override fun tryHandlePoint(perfPoint: PerfPoint) {
        // Launched in scope so callers outside a coroutine return at once; a full buffer suspends
        // only this child.
        scope.launch {
            handlePoint(perfPoint)
        }
    }
}
