package ru.telvolin.feature_smart_player_impl.feature.main

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.PlayerProgressState

/** Reads the timeline store's progress at the moment it is called. */
internal typealias ProgressStateAccessor = () -> PlayerProgressState

/** Reads the player store's playing state at the moment it is called. */
internal typealias PlayingStateAccessor = () -> PlayingState

/** Whether the additional-info panels (actor frames, similar titles) may show now. */
internal typealias AdditionalInfoEnabledAccessor = () -> Boolean
