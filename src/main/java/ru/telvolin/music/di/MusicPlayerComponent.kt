package ru.telvolin.music.di

import android.content.Context
import ru.telvolin.music.api.account.events.AccountEventsSenderService
import ru.telvolin.music.common.cache.content.ContentFetcher
import ru.telvolin.music.common.dbswitch.DBSwitcher
import ru.telvolin.music.common.service.sync.SyncServiceController
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.attractive.AttractiveAlbum
import ru.telvolin.music.data.attractive.AttractiveArtist
import ru.telvolin.music.data.attractive.AttractivePlaylist
import ru.telvolin.music.database.repositories.album.AlbumRepository
import ru.telvolin.music.database.repositories.artist.ArtistRepository
import ru.telvolin.music.init.OnInit
import ru.telvolin.music.managers.localmessage.LocalMessageManager
import ru.telvolin.music.network.connectivity.NetworkUtils
import ru.telvolin.music.network.providers.music.LikesProvider

/** The music player's graph: its API plus what the player's own classes read from the holder. */
interface MusicPlayerComponent : MusicPlayerApi {
    fun applicationContext(): Context
    fun appConfig(): AppConfig
    /** Run once, in any order, right after the component is built. */
    fun onInitAppSet(): Set<OnInit>
    /** The in-process messages the sync's receiver listens to. */
    fun localMessageManager(): LocalMessageManager
    /** What the sync's worker reads and stores the user's likes with. */
    fun likesProvider(): LikesProvider
    fun albumRepository(): AlbumRepository
    fun artistRepository(): ArtistRepository
    /** Opens a track's file by its id (the player reads its address from it). */
    fun contentFetcherFactory(): ContentFetcher.Factory
    fun inject(holder: NetworkUtils.Holder)
    fun inject(controller: SyncServiceController)
    fun inject(dbSwitcher: DBSwitcher)
    fun inject(service: AccountEventsSenderService)
    fun inject(attractiveAlbum: AttractiveAlbum)
    fun inject(attractiveArtist: AttractiveArtist)
    fun inject(attractivePlaylist: AttractivePlaylist)
}

