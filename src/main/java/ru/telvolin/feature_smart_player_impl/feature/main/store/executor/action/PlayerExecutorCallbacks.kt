package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg

/** The store executor's dispatch, handed to the executors it builds. */
internal typealias PlayerMsgDispatcher = (PlayerMsg) -> Unit

/** The store executor's publish. */
internal typealias PlayerLabelPublisher = (PlayerLabel) -> Unit

/** Sends an intent back through the store executor. */
internal typealias PlayerIntentHandler = (PlayerIntent) -> Unit

/** Reports a failure of background work as a LogError label. */
internal fun PlayerLabelPublisher.logOnError(throwable: Throwable) {
    invoke(PlayerLabel.LogError(throwable.message.orEmpty(), throwable))
}
