/*
 * Loads channel-row items. A config flag gates the load, a shelf id from config (or the built-in
 * default) is passed to the shelf use case, and the returned content items are mapped through
 * ChannelsMapper, keeping at most twenty.
 */
package ru.telvolin.mtstv.channelrow.domain

import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.channelrow.mapper.ChannelsMapper
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelfUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class GetChannelRowItemsUseCase(
    private val channelsMapper: ChannelsMapper,
    private val getShelfUseCase: GetShelfUseCase,
    private val configParameterProvider: ConfigParameterProvider
) : BaseCoroutineUseCase<Unit, List<ChannelRowItem>>() {

    override suspend fun run(params: Unit): List<ChannelRowItem> {
        val result = mutableListOf<ChannelRowItem>()

        // The injected provider must be ConfigParameterProviderImpl or this cast throws
        // ClassCastException; true is the fallback passed to the conversion.
        val isChannelRowEnabled =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                VITRINA_SHOW_CHANNEL_ROW, "0"
            ).toBooleanByOneOrDefault(true)
        // Returns an empty list without calling the shelf use case.
        if (!isChannelRowEnabled) {
            return result
        }

        // awaitFirst suspends for the stream's first emission only; the pair's second element
        // holds the shelf items.
        val shelfItems = getShelfUseCase.invoke(
            GetShelfUseCase.Params(
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                    VITRINA_CHANNEL_ROW_SHELF_ID,
                    DEFAULT_CHANNEL_ROW_SHELF_ID
                ),
                false
            )
        ).awaitFirst().second

        // Non-content items are dropped before indexing, and all items are mapped before take,
        // e.g. 30 content items are all mapped and indexes 0..19 returned.
        val limit = 20
        result.addAll(shelfItems.filterIsInstance<ShelfItemContent>().mapIndexed { index, shelfItemContent ->
            channelsMapper.shelfItemToChannelRowItem(shelfItemContent, index)
        }.take(limit))

        return result
    }

    companion object {
        private const val VITRINA_SHOW_CHANNEL_ROW = "vitrina_show_channel_row"
        private const val VITRINA_CHANNEL_ROW_SHELF_ID = "vitrina_channel_row_shelf_id"
        private const val DEFAULT_CHANNEL_ROW_SHELF_ID = "glo_shelf_blender_262"
    }
}
