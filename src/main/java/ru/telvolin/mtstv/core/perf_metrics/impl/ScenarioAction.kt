/*
 * Four kinds of work: adding one scenario, adding several, passing a point on, and unloading a
 * scenario. Because the class is sealed, a when over them can be exhaustive.
 */
package ru.telvolin.mtstv.core.perf_metrics.impl

import ru.telvolin.mtstv.core.perf_metrics.api.PerfPoint
import ru.telvolin.mtstv.core.perf_metrics.api.scenario.PerfScenario

/** Work for the visor's single-threaded scenario loop. */
internal sealed class ScenarioAction {
    class AddPerfScenario(val perfScenario: PerfScenario) : ScenarioAction()
    class AddPerfScenarios(val perfScenarios: List<PerfScenario>) : ScenarioAction()
    class HandlePerfPoint(val perfPoint: PerfPoint) : ScenarioAction()
    class UnloadScenarios(val scenario: PerfScenario) : ScenarioAction()
}
