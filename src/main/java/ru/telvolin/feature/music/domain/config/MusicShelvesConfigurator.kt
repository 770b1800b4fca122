package ru.telvolin.feature.music.domain.config

import ru.telvolin.feature.music.domain.model.MusicConfig
import ru.telvolin.feature.music.domain.model.MusicItem

object MusicShelvesConfigurator {
    /** True when the config key names this item. */
    fun MusicItem.isEquals(key: MusicConfig.ItemKey): Boolean = contentId == key.contentId
}
