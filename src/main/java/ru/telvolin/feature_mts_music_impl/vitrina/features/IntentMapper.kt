package ru.telvolin.feature_mts_music_impl.vitrina.features

import ru.telvolin.feature_mts_music_impl.vitrina.mapper.MusicEventBuilderMapper

/**
 * Turns the vitrina's view events into store intents. Every way back to sign-in (login button,
 * retry, the auth error stub) reloads the vitrina when the user returns.
 */
class IntentMapper(private val musicEventBuilderMapper: MusicEventBuilderMapper) {

    fun map(event: MusicListView.Event): MusicListStore.Intent = when (event) {
        MusicListView.Event.OnRetryAuthClicked,
        MusicListView.Event.OnLoginClicked,
        MusicListView.Event.OnOpenMainScreen -> MusicListStore.Intent.LaunchAuthWithUpdate

        is MusicListView.Event.OnMusicItemClicked -> MusicListStore.Intent.HandleMusicItemClicked(
            item = event.musicItem,
            eventBuilder = musicEventBuilderMapper.mapClick(event),
            bundleToSend = event.payload,
        )

        is MusicListView.Event.OnMusicShelfShowed ->
            MusicListStore.Intent.SendMusicShelfShowMetric(musicEventBuilderMapper.mapShelfShow(event))

        is MusicListView.Event.OnMusicItemShowTracked ->
            MusicListStore.Intent.SendMusicItemShowMetric(musicEventBuilderMapper.mapItemShow(event))
    }
}
