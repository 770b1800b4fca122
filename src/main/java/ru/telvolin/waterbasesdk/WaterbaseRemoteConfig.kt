/*
 * Builds the Waterbase remote-config stack in its constructor: an OkHttp client with logging,
 * token and optional user-agent interceptors backs Retrofit, whose API feeds a remote getter and a
 * ConfigUpdater that saves into SharedPreferences-backed storage. The same storage is the read
 * side of the exposed WaterbaseService, so values saved by the updater are the ones get reads. A
 * remote-access settings object is shared through a top-level property.
 */
package ru.telvolin.waterbasesdk

import android.content.Context
import android.content.SharedPreferences

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.telvolin.mtstv.remoteAccessSettings
import ru.telvolin.waterbasesdk.config.WaterbaseConfig
import ru.telvolin.waterbasesdk.storage.WaterbaseStorage
import ru.telvolin.waterbasesdk.updater.AuthInterceptor
import ru.telvolin.waterbasesdk.updater.ConfigUpdater
import ru.telvolin.waterbasesdk.updater.RandomIntervalFactory
import ru.telvolin.waterbasesdk.updater.RemoteAccessSettings
import ru.telvolin.waterbasesdk.updater.ServiceKionApi
import ru.telvolin.waterbasesdk.updater.SystemTimeProvider
import ru.telvolin.waterbasesdk.updater.UserAgentInterceptor
import ru.telvolin.waterbasesdk.updater.WaterbaseRemoteGetter

class WaterbaseRemoteConfig internal constructor(
    sharedPreferences: SharedPreferences,
    waterbaseConfig: WaterbaseConfig,
    onError: (Throwable) -> Unit,
) {

    val waterbaseService: WaterbaseService
    val remoteAccessSetter: RemoteAccessSettings

    init {
        val configStorage = WaterbaseStorage(sharedPreferences)

        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val authInterceptor = AuthInterceptor(waterbaseConfig.waterbaseToken)
        val userAgentInterceptor = waterbaseConfig.userAgent?.let {
            UserAgentInterceptor(it)
        }

        // Interceptors run in the order added, so the logger sees requests before the later ones
        // act; without a userAgent only two are added.
        val client = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(authInterceptor)
            .apply {
                userAgentInterceptor?.let { addInterceptor(it) }
            }
            .build()

        val urlProvider = UrlProvider(waterbaseConfig.environment)
        // Retrofit rejects a base URL whose path does not end with a slash, which also applies to
        // the system-property override in UrlProvider.
        val retrofit = Retrofit.Builder()
            .baseUrl(urlProvider.getUrl())
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = retrofit.create(ServiceKionApi::class.java)
        val waterbaseRemoteGetter =
            WaterbaseRemoteGetter(waterbaseConfig, apiService, onError)
        val configUpdater = ConfigUpdater(
            updaterConfig = waterbaseConfig,
            configSaver = configStorage,
            remoteGetter = waterbaseRemoteGetter,
            timeProvider = SystemTimeProvider(),
            randomIntervalFactory = RandomIntervalFactory(waterbaseConfig.retryIntervalRandomizationPercent),
            remoteAccessGetter = remoteAccessSettings ?: RemoteAccessSettings().also { remoteAccessSettings = it },
        )

        waterbaseService = WaterbaseService(
            configGetter = configStorage,
            configUpdater = configUpdater
        )
        // Reuses the shared instance or creates and stores one; after the updater's lookup above
        // has stored one, this reads the same object back.
        remoteAccessSetter = remoteAccessSettings ?: RemoteAccessSettings().also {
            remoteAccessSettings = it
        }
        // Overwrites the access flag on the shared instance each time a config object is built.
        remoteAccessSetter.isAccessAllowed = waterbaseConfig.allowRemoteAccessOnStartUp
    }

    /**
     * Reads the private preferences file WaterbaseSP, shared by every instance built this way.
     */
    constructor(
        applicationContext: Context,
        waterbaseConfig: WaterbaseConfig,
        onError: (Throwable) -> Unit,
    ) : this(
        sharedPreferences = applicationContext.getSharedPreferences("WaterbaseSP", Context.MODE_PRIVATE),
        waterbaseConfig = waterbaseConfig,
        onError = onError
    )
}
