package ru.telvolin.mtstv.common.posters2

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row

/**
 * Данные, которые используются для построения экрана ТВ-передач
 *
 * @property menuRow строка с пунктами меню
 * @property categories строка с категориями
 * @property channels список строк с каналами
 * @property specCategories список строк со спец. категориями
 * @property nowAtTv список строк с программами "Сейчас на ТВ"
 * @property footer список строк с элементами подвала
 */
data class TvChannelsData(
    val menuRow: List<ListRow> = listOf(),
    val favorites: List<ListRow> = listOf(),
    val categories: List<ListRow> = listOf(),
    val channels: List<ListRow> = listOf(),
    val specCategories: List<List<ListRow>> = listOf(),
    val nowAtTv: List<ListRow> = listOf(),
    val footer: List<Row> = listOf(),
    val isChannelSet: Boolean = false,
    val bookmarks: List<ListRow> = listOf()
)
