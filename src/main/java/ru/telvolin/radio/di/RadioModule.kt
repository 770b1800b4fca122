package ru.telvolin.radio.di

import android.content.Context
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.feature.music.core.MusicServiceSettings
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.control.PlaybackQueueEvent
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.network.JsonParserTypeAdapterFactory
import ru.telvolin.radio.feedback.FeedbackMaster
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.MusicApi
import ru.telvolin.radio.network.RadioApiProvider
import ru.telvolin.radio.network.RadioApiProviderImpl
import ru.telvolin.radio.network.RotorApi

/**
 * toHttpUrl throws IllegalArgumentException at load if this string is not a valid http or https
 * URL.
 */
internal val ROTOR_BASE_URL = "https://api.music.yandex.net/rotor/".toHttpUrl().toString()

/**
 * The radio's part of the player graph: the rotor service and the music service's play and ads
 * calls, both spoken with Gson over the player's OkHttp client.
 */
class RadioModule {

    /** The rotor's tracks are the catalogue's, read with the SDK's own track parser as its other answers are. */
    fun provideConverterFactory(): Converter.Factory =
        GsonConverterFactory.create(GsonBuilder().registerTypeAdapterFactory(JsonParserTypeAdapterFactory()).create())

    /** A new builder on each call; each API sets its own base address on it. */
    fun provideRetrofitBuilderByBaseURL(okHttpClient: OkHttpClient, factory: Converter.Factory): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(factory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

    /** The rotor's path on the music service's address (its own unless the setting names another, as for [MusicApi]). */
    fun provideRotorApi(builder: Retrofit.Builder): RotorApi =
        builder.baseUrl(MusicServiceSettings.apiBaseUrl.trimEnd('/') + ROTOR_BASE_URL.toHttpUrl().encodedPath)
            .build().create(RotorApi::class.java)

    fun provideRadioMusicApi(builder: Retrofit.Builder): MusicApi =
        builder.baseUrl(MusicServiceSettings.apiBaseUrl.trimEnd('/') + "/").build().create(MusicApi::class.java)

    fun provideRadioApiProvider(rotorApi: RotorApi, musicApi: MusicApi): RadioApiProvider =
        RadioApiProviderImpl(rotorApi, musicApi)

    fun provideFmRadioProvider(applicationContext: Context): FmRadioProvider =
        FmRadioProvider.fromAssets(applicationContext)

    fun provideFeedbackMaster(
        radioApiProvider: RadioApiProvider,
        userCenter: UserCenter,
        queueEvents: Observable<PlaybackQueueEvent>,
        playbackControl: PlaybackControl,
    ): FeedbackMaster = FeedbackMaster(radioApiProvider, userCenter, queueEvents, playbackControl)
}
