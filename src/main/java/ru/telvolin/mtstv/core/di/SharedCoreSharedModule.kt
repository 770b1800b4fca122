/*
 * Koin module that pulls in the networking definitions and registers an OkHttp-based Ktor engine
 * factory plus wrapped coroutine dispatchers, so that consumers inject dispatchers rather than
 * reading Dispatchers directly.
 */
package ru.telvolin.mtstv.core.di

import android.util.Log
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.config
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import kotlinx.coroutines.Dispatchers
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import ru.telvolin.mtstv.core.coroutines.DispatcherDefault
import ru.telvolin.mtstv.core.coroutines.DispatcherIo
import ru.telvolin.mtstv.core.coroutines.DispatcherMain
import ru.telvolin.mtstv.core.coroutines.DispatcherMainForced
import ru.telvolin.mtstv.core.coroutines.DispatcherUnconfined
import ru.telvolin.mtstv.core.coroutines.SingleParallelismIoDispatcher
import ru.telvolin.mtstv.core.data.ktor.HttpEngineFactory
import ru.telvolin.mtstv.core.networking.impl.di.networkingModule

val sharedCoreSharedModule = module {
    includes(networkingModule)


    // Registered as a factory, so each injection builds a new engine configuration instead of
    // sharing one.
    factory<HttpClientEngineFactory<OkHttpConfig>> {
        HttpEngineFactory()
        val loggingTag = "UDMS"
        // OkHttp engine with a logger under the given tag; the interceptor keeps its default level
        // NONE, so no traffic is logged
        OkHttp.config {
            addInterceptor(HttpLoggingInterceptor { message -> Log.d(loggingTag, message) })
        }
    }

    single<DispatcherMain> {
        // Main.immediate runs code in place when already on the main thread, whereas the forced
        // variant below always dispatches to the main loop.
        DispatcherMain(Dispatchers.Main.immediate)
    }

    single<DispatcherMainForced> {
        DispatcherMainForced(Dispatchers.Main)
    }

    single<DispatcherIo> {
        DispatcherIo(Dispatchers.IO)
    }

    single<DispatcherDefault> {
        DispatcherDefault(Dispatchers.Default)
    }

    single<DispatcherUnconfined> {
        DispatcherUnconfined(Dispatchers.Unconfined)
    }
    single<SingleParallelismIoDispatcher> {
        // Registered as single, so every consumer shares this one view of IO, which runs at most
        // one task at a time and so executes the work in sequence.
        SingleParallelismIoDispatcher(Dispatchers.IO.limitedParallelism(1))
    }
}
