package ru.drateza.drateza_player.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Пропускает значение из replay-кэша, если оно уже было на момент подписки
 */
fun <T> MutableSharedFlow<T>.dropIfIsExists(): Flow<T> = flow {
    // Checked once before collecting, so the value already cached gets dropped.
    var shouldDrop = !this@dropIfIsExists.replayCache.isEmpty()
    this@dropIfIsExists.collect {
        if (shouldDrop) {
            shouldDrop = false
        } else {
            emit(it)
        }
    }
}
