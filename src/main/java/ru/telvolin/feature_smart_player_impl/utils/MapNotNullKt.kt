/*
 * Maps a flow with a non-suspending mapper and drops every element the mapper turns into null.
 */
package ru.telvolin.feature_smart_player_impl.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

public fun <T, R : Any> Flow<T>.mapNotNull(mapper: (T) -> R?): Flow<R> = mapNotNull { value ->
    mapper(value)
}
