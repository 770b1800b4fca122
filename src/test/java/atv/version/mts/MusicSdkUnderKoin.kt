package atv.version.mts

import androidx.work.Configuration
import androidx.work.WorkManager
import io.reactivex.Observable
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import ru.elsavo.common_api.network.VpnChecker
import ru.telvolin.feature_mts_music_impl.di.musicModule
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.network.VpnCheckerImpl
import ru.telvolin.mtstv.resources.StringProvider
import standin.MusicStandIn
import standin.StandInServer

/**
 * The music tab's Koin module (`musicModule`, the SDK's graph under it) as the app loads it, against the stand-in
 * server through `music.api.base_url`, with the remote config at its defaults. WorkManager starts as the app's startup
 * provider starts it, in the process Android names after the package (Robolectric leaves the name empty, and WorkManager
 * runs work only in the app's own process).
 */
object MusicSdkUnderKoin {

    /** The remote config with no values set: every parameter is its default. */
    private val noRemoteConfig = object : RemoteConfigProvider {
        override fun getAllValues(): List<Any> = emptyList()
        override fun getParameter(key: String, defaultValue: String): String = defaultValue
        override fun observeForUpdates(): Observable<Any> = Observable.never()
        override fun updateValues() = Unit
    }

    fun start(server: StandInServer) {
        server.start()
        System.setProperty("music.api.base_url", server.url)
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        WorkManager.initialize(app, Configuration.Builder().build())
        val strings = object : StringProvider {
            override fun getString(resId: Int): String = app.getString(resId)
            override fun getString(resId: Int, vararg formatArgs: Any?): String = app.getString(resId, *formatArgs)
        }
        startKoin {
            androidContext(app)
            modules(musicModule, module {
                single<ConfigParameterProvider> { ConfigParameterProviderImpl(noRemoteConfig, strings) }
                factory<VpnChecker> { VpnCheckerImpl(app) }
            })
        }
    }

    fun stop(server: StandInServer) {
        stopKoin()
        server.stop()
        MusicStandIn.unsubscribeAll()
        System.clearProperty("music.api.base_url")
    }
}
