package ru.telvolin.mtstv.core.perf_metrics.api.helpers

import kotlin.reflect.KClass

/**
 * Класс, который отслеживает закончилась ли инициализация фичи
 * На класс подается список этапов загрузки/инициализации фичи и колбек, который вызовется,
 * когда завершится инициализация текущего экрана
 */
class FeatureStageObserver(
    private val featureStagesTypes: Array<KClass<out FeatureStage>>,
    private val onAllStagesReached: () -> Unit
) {

    private val reachedStages = mutableSetOf<FeatureStage>()
    private var isReleased = false

    fun onStageReached(event: FeatureStage) {
        if (isReleased) return
        val kClass = event::class
        if (featureStagesTypes.contains(kClass)) {
            reachedStages.add(event)
        }
        // Stored events are counted, not types; with an empty type array, the first event fires.
        if (reachedStages.size == featureStagesTypes.size) {
            // Set before the callback, so the observer fires once even if the callback re-enters.
            isReleased = true
            reachedStages.clear()
            onAllStagesReached()
        }
    }
}
