package ru.valvonex.sdk

import ru.valvonex.adv.AdvLayer
import ru.valvonex.statistics.StatisticsLayer
import ru.valvonex.tools.EventBus

/**
 * The model layers the SDK's EventBus dispatches to: statistics and ads.
 */
object SdkModelLayers {
    @JvmField
    val MODEL_LAYERS: Array<EventBus.ModelLayerInterface> = arrayOf(StatisticsLayer(), AdvLayer())
}
