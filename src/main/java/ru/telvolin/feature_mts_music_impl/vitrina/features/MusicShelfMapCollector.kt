/*
 * Turns each store state into a view model and emits it downstream, mapping shelves to rows and
 * their items to shelf items. Only playlists without a cover get a stub poster drawable. The
 * poster generator and excludePoster belong to mapper.domainShelfMapper, so the last pick survives
 * across items, shelves and states.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow
import ru.telvolin.feature.music.domain.model.MusicItemContentType

class MusicShelfMapCollector(
    private val collector: FlowCollector<MusicListView.Model>,
    private val mapper: ModelMapper
) : FlowCollector<MusicListStore.State> {

    /**
     * Each incoming state produces exactly one emitted model.
     */
    override suspend fun emit(state: MusicListStore.State) {
        MusicListView.Model(
            userStatus = state.userStatus,
            showStubs = state.showStubs,
            unrecoverableError = state.unrecoverableError,
            musicShelfRows = with(mapper.domainShelfMapper) {
                state.shelves.map {
                    MusicShelfRow(
                        id = it.id,
                        type = it.type,
                        title = it.title,
                        items = it.items.map { item ->
                            MusicShelfItem(
                                stubDrawableId = when (item.getContentType()) {
                                    // These types show their own content, so they get no stub.
                                    MusicItemContentType.Album, MusicItemContentType.Track, MusicItemContentType.Radio -> null
                                    MusicItemContentType.Playlist ->
                                        if (item.rawCoverUrl == null) {
                                            // Pick a random poster that differs from the previously picked one
                                            var poster: Int
                                            // The loop redraws until the pick differs from the
                                            // last one. With posters [A, B] and A excluded, it
                                            // ends on B.
                                            do {
                                                val posters = playlistPosterGenerator.posters
                                                poster = posters[playlistPosterGenerator.random.nextInt(posters.size)]
                                            } while (poster == excludePoster)
                                            // Storing the pick keeps the next coverless playlist
                                            // from getting the same poster.
                                            excludePoster = poster
                                            poster
                                        } else null
                                },
                                musicItem = item
                            )
                        }
                    )
                }
            }
        ).let { collector.emit(it) }
    }
}
