/*
 * Contributes OnInit hooks to a Dagger multibound set, so whatever iterates that set runs each
 * hook's body. One hook initialises the Once library with the application context, and another
 * marks playback as needing restore. Three hooks have empty bodies, so their only effect is that
 * Dagger must construct the injected dependency when it builds the set.
 */
package ru.telvolin.music.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.Observable
import jonathanfinerty.once.Once
import ru.telvolin.music.common.cache.DownloadControl
import ru.telvolin.music.common.di.ApplicationContext
import ru.telvolin.music.common.media.control.DownloadErrorHandler
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository
import ru.telvolin.music.init.OnInit
import ru.telvolin.music.network.connectivity.ConnectivityInfo

@Module
class InitModule {

    @Provides
    @IntoSet
    fun initOnce(@ApplicationContext context: Context) = OnInit {
        Once.initialise(context)
    }

    /**
     * The body is empty, and requesting DownloadControl as a parameter is what makes Dagger create
     * it.
     */
    @Provides
    @IntoSet
    fun initDownloadControl(
        downloadControl: DownloadControl,
    ) = OnInit {
    }

    @Provides
    @IntoSet
    fun initConnectivityInfo(connectivityInfo: Observable<ConnectivityInfo>,) = OnInit {
    }

    @Provides
    @IntoSet
    fun markAsNeedRestorePlayback(restoreRepository: RestorePlaybackDataRepository) = OnInit {
        restoreRepository.markAsNeedRestorePlayback()
    }

    @Provides
    @IntoSet
    fun initDownloadErrorHandler(handler: DownloadErrorHandler) = OnInit {
    }
}
