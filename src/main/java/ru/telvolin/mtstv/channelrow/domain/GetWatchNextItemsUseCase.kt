/*
 * Builds the watch-next row. When its flag allows, a launcher-icon item comes first; when a second
 * flag allows, content from WatchNextRepository is mapped through ChannelsMapper and capped at
 * twenty. The flags are independent, so the list may hold only the icon, only content, both, or
 * nothing.
 */
package ru.telvolin.mtstv.channelrow.domain

import atv.version.mts.R
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.channelrow.mapper.ChannelsMapper
import ru.telvolin.mtstv.channelrow.model.ChannelRowItem
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.data.WatchNextRepository
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.NoLink
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class GetWatchNextItemsUseCase(
    private val channelsMapper: ChannelsMapper,
    private val configParameterProvider: ConfigParameterProvider,
    private val watchNextRepository: WatchNextRepository
) : BaseCoroutineUseCase<Unit, List<ChannelRowItem>>() {

    override suspend fun run(params: Unit): List<ChannelRowItem> {
        val result = mutableListOf<ChannelRowItem>()

        // The cast requires ConfigParameterProviderImpl; false is the fallback passed to the
        // conversion here, unlike the content flag below, which passes true.
        val isWatchNextIconEnabled =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                VITRINA_SHOW_WATCH_NEXT_APP_ICON, "0"
            ).toBooleanByOneOrDefault(false)

        if (isWatchNextIconEnabled) {
            // Read through the interface, without the cast and without a default value.
            val iconUrl: String = configParameterProvider.getConfigParameter(VITRINA_WATCH_NEXT_APP_ICON_URL)
            // The title comes from a string resource resolved through the mapper's Android
            // context.
            val title = channelsMapper.context.getString(R.string.watch_next_launcher_title)
            // Launcher icon item placed in front of the watch next content
            result.add(ChannelRowItem("0", title, "", "", iconUrl, 0, 0, true, NoLink, "0", "", "", 0))
        }

        val isChannelRowEnabled =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                VITRINA_SHOW_WATCH_NEXT, "0"
            ).toBooleanByOneOrDefault(true)
        // Returning here keeps any launcher item already added.
        if (!isChannelRowEnabled) {
            return result
        }

        val shelfItems = watchNextRepository
            .getWatchNextContent()
            .items

        // The cap covers content only, so with the icon item the list can reach 21 entries;
        // content indexes start at 0 regardless of the icon.
        val limit = 20
        result.addAll(shelfItems.mapIndexed { index, shelfItemContent ->
            channelsMapper.shelfItemToChannelRowItem(shelfItemContent, index)
        }.take(limit))

        return result
    }

    companion object {
        private const val VITRINA_SHOW_WATCH_NEXT_APP_ICON = "vitrina_show_watch_next_app_icon"
        private const val VITRINA_WATCH_NEXT_APP_ICON_URL = "vitrina_watch_next_app_icon_url"
        private const val VITRINA_SHOW_WATCH_NEXT = "vitrina_show_watch_next"
    }
}
