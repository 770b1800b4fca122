/*
 * Assembles SdkPlaybackControlImpl from the player api and a set of mappers. Six providers arrive
 * through the constructor, and three more are read once from holder instances into fields. get
 * resolves all nine in turn, then calls the api for the remaining collaborators while building the
 * result. Values with a known type are cast with as, so a wrong type throws ClassCastException,
 * while the mappers go through uncheckedCast to match each receiving parameter.
 */
package ru.telvolin.music.sdk.factories

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.common.media.context.Page
import ru.telvolin.music.common.service.sync.SyncLauncher
import ru.telvolin.music.data.audio.QualityPrefs
import ru.telvolin.music.di.MusicPlayerApi
import ru.telvolin.music.sdk.factory.PlayerStateMapper
import ru.telvolin.music.sdk.factory.ManagerFactory.ManagerFactoryHolder
import ru.telvolin.music.sdk.factory.RepositoryFactory.RepositoryFactoryHolder
import ru.telvolin.music.sdk.factory.ListenerFactory.ListenerFactoryHolder
import ru.telvolin.music.sdk.media.control.SdkPlaybackControlImpl

// Casts a provided mapper to the exact mapper type the receiving parameter expects
@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.uncheckedCast(): T = this as T

class PlaybackControlFactory(
    private val module: SdkHolder,
    private val apiProvider: Provider<Any>,
    private val trackMapperProvider: Provider<Any>,
    private val playerStateMapperProvider: Provider<Any>,
    private val trackMarksMapperProvider: Provider<Any>,
    private val contextProvider: Provider<Any>,
    private val syncLauncherProvider: Provider<Any>
) : Factory<Any> {

    /**
     * Read once, when the factory is built. Each get call asks this provider again, as it does the
     * other two below.
     */
    private val repeatModeMapperProvider: Provider<*> = RepositoryFactoryHolder.instance

    private val qualityMapperProvider: Provider<*> = ManagerFactoryHolder.instance

    private val stationIdMapperProvider: Provider<*> = ListenerFactoryHolder.instance

    /**
     * Every provider is resolved before the constructor call starts. A failing provider or cast
     * therefore stops the build before any api method runs.
     */
    override fun get(): Any {
        val api = apiProvider.get() as MusicPlayerApi
        val trackIdMapper = trackMapperProvider.get()
        val playerStateMapper = playerStateMapperProvider.get() as PlayerStateMapper
        val repeatModeMapper = repeatModeMapperProvider.get()
        val qualityMapper = qualityMapperProvider.get()
        val trackMarksMapper = trackMarksMapperProvider.get()
        val stationIdMapper = stationIdMapperProvider.get()
        // Used only to build QualityPrefs, together with the user that the api's user data store
        // reports as latest at the moment get runs.
        val context = contextProvider.get() as Context
        val syncLauncher = syncLauncherProvider.get() as SyncLauncher

        // The playback control is created for Page.SDK. Every other api-backed argument is fetched
        // from the api during this call rather than cached in the factory.
        return SdkPlaybackControlImpl(
            playbackControl = api.idPlaybackControlFactory().create(Page.SDK),
            radioManager = api.radioManager(),
            playerControlAdapter = api.playbackControl(),
            trackLikeManager = api.trackLikeManager(),
            dislikeUseCase = api.provideDislikeUseCase(),
            queueEvents = api.queueEvents(),
            playerStates = api.playerStates(),
            tracks = trackIdMapper.uncheckedCast(),
            playerStateMapper = playerStateMapper,
            repeatModeMapper = repeatModeMapper.uncheckedCast(),
            qualityMapper = qualityMapper.uncheckedCast(),
            qualityPrefs = QualityPrefs.forUser(
                context,
                api.userDataStore().latestUser(),
            ),
            playbackCareTakerManager = api.playbackCareTakeManager(),
            phonotekaManager = api.providePhonotekaManager(),
            trackMarksManager = api.trackMarksManager(),
            trackMarksMapper = trackMarksMapper.uncheckedCast(),
            stationMapper = stationIdMapper.uncheckedCast(),
            syncLauncher = syncLauncher,
            queueSettingsRepository = api.provideQueueSettingsSetByUserRepository()
        )
    }

}
