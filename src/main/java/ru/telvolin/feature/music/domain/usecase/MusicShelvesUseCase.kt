package ru.telvolin.feature.music.domain.usecase

import ru.telvolin.feature.music.core.DispatcherIo
import ru.telvolin.feature.music.domain.CustomMusicItemProvider
import ru.telvolin.feature.music.domain.MusicShelvesConfigProvider
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Radio
import kotlinx.coroutines.withContext

class MusicShelvesUseCase(
    val musicRepository: YandexMusicRepository,
    val musicShelvesConfigProvider: MusicShelvesConfigProvider,
    val musicSdkUserCenter: MusicUserCenter,
    val ioDispatcher: DispatcherIo,
    val customMusicItemProvider: CustomMusicItemProvider,
) {
    /** Loads every shelf of the vitrina, in its order, with the remote-config fixes applied. */
    suspend operator fun invoke(): List<MusicShelf> = withContext(ioDispatcher) { MusicShelvesInvoke(this@MusicShelvesUseCase)() }
}

/**
 * Переносит первую полку нужного типа из лендинга в результат.
 * В персональный алгоритмический плейлист первым элементом добавляется радио "onyourwave".
 */
internal fun MutableList<MusicShelf>.moveLanding3ShelfToResult(
    result: MutableList<MusicShelf>,
    type: MusicShelf.Type,
) {
    val landing3Shelves = this
    // With no shelf of this type, the method returns without touching either list.
    val shelf = landing3Shelves.firstOrNull { it.type == type } ?: return
    // Taking the shelf out of landing3Shelves means a later call with the same type moves the
    // next matching shelf, not this one again.
    landing3Shelves.remove(shelf)
    val resultShelf = if (shelf.type == MusicShelf.Type.PersonalAlgorithmicPlaylist) {
        // The items are copied, so the shelf left in landing3Shelves keeps its own list. A
        // shelf of 3 items comes out with 4, the radio first.
        val items = shelf.items.toMutableList()
        items.add(0, Radio(ON_YOUR_WAVE_RADIO_ID, "", null, "user", "onyourwave"))
        shelf.copy(items = items)
    } else {
        shelf
    }
    result.add(resultShelf)
}

private const val ON_YOUR_WAVE_RADIO_ID = "shelf_item_id_radio_onyourwave_user"
