/*
 * An analytics listener that adds nothing to AnalyticsListenerWithLogs and passes its tag and
 * logger straight through.
 */
package ru.drateza.drateza_player.platform_impl

import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.utils.AnalyticsListenerWithLogs

internal class PlatformPlayerClientInitExoPlayerFirstInit(
    tag: String,
    logger: Logger
) : AnalyticsListenerWithLogs(tag, logger)
