/*
 * Builds its own OkHttp and Retrofit stack for MediaScope traffic, then uses it to fetch a
 * tracking config and to send report URLs. Report URLs arrive as templates with {{NAME}}
 * placeholders. The overloaded setupParametersToUrl functions fill in the playback values first
 * and the app values second, and the finished URL goes to the service as a single request.
 * getMediaScopeConfig maps the raw response into the MediaScopeConfig domain model. The only state
 * is the service built once in init, so every call shares one client, dispatcher and IO scheduler.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSPlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeEventUrls
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.mediascope.MediaScopeConfigResponse

class MediaScopeNetworkClient(
    private val stethoInterceptor: StethoInterceptor,
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider,
) {
    private val service: MediaScopeService

    init {
        // At BODY level, the headers and full bodies of every request and response are logged.
        val loggingInterceptor = HttpLoggingInterceptor(TimberOkHttpLogger("|MediaScope")).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Interceptors run in the order they are added, so the logger sees each request before the
        // user-agent interceptor changes it. The shared dispatcher's concurrency limits also cover
        // any other client that uses it.
        val client = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(userAgentProvider.getDefaultInterceptor())
            .dispatcher(okHttpDispatcherProvider.commonDispatcher)
            .build()

        // Retrofit.Builder.build() fails without a base URL. Calls are subscribed on the IO
        // scheduler by this adapter factory, so callers need no subscribeOn.
        val retrofit = Retrofit.Builder()
            .baseUrl(URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        service = retrofit.create(MediaScopeService::class.java)
    }

    /**
     * Fills in the app-level placeholders, and LOCATION and DOMAIN are always set to empty. Each
     * replace swaps every occurrence, and a placeholder that is missing from the template is
     * simply skipped.
     */
    private fun setupParametersToUrl(url: String, appParams: MediaScopeAppParams): String {
        return url
            .replace("{{DRM}}", appParams.DRM.toString())
            .replace("{{DRM_SYSTEM_NAME}}", appParams.DRM_SYSTEM_NAME)
            .replace("{{SID}}", appParams.SID)
            .replace("{{UID}}", appParams.UID)
            .replace("{{LOCATION}}", "")
            .replace("{{DOMAIN}}", "")
            .replace("{{MODE}}", appParams.MODE)
            .replace("{{USER_OS_NAME}}", appParams.osName)
            .replace("{{USER_OS_VER_MAJOR}}", appParams.osVersionMajor)
            .replace("{{USER_OS_VER_MINOR}}", appParams.osVersionMinor)
            .replace("{{DEVICE_VENDOR}}", appParams.deviceVendor)
            .replace("{{DEVICE_TYPE}}", appParams.device)
            .replace("{{DEVICE_MODEL}}", appParams.deviceModel)
            .replace("{{APPLICATION_ID}}", appParams.applicationId)
    }

    private fun setupParametersToUrl(url: String, playbackParams: MediaScopePlaybackParams): String {
        // In sendReport this overload runs before the app one, so {{MODE}} gets the lowercased
        // playback mode. The app MODE replacement then finds nothing left to replace.
        return url
            .replace("{{MODE}}", playbackParams.mode.name.lowercase(Locale.getDefault()))
            .replace("{{EVENT_TS}}", playbackParams.eventTimestamp.toString())
            .replace("{{STREAM_TS}}", playbackParams.streamTimestamp.toString())
            .replace("{{CLIENT_TIME_ZONE_OFFSET}}", playbackParams.timezoneOffset.toString())
            .replace("{{CONTENT_SEC}}", playbackParams.contentSec.toString())
            .replace("{{PAUSE_SEC}}", playbackParams.pauseSec.toString())
    }

    private fun setupParametersToUrl(url: String, appParams: MediaScopeTNSAppParams): String {
        // TNS_DVTP gets the numeric value of deviceType, not its name.
        return url
            .replace("{{TNS_DVTP}}", appParams.deviceType.value.toString())
            .replace("{{TNS_ADVID}}", appParams.advertisingID)
            .replace("{{TNS_APP}}", appParams.applicationId)
    }


    private fun setupParametersToUrl(url: String, playbackParams: MediaScopeTNSPlaybackParams): String {
        return url
            .replace("{{TNS_FTS}}", playbackParams.fts.toString())
            .replace("{{TNS_VTS}}", playbackParams.vts.toString())
    }

    // Removes any {{PLACEHOLDER}} left without a value
    private fun cleanUnknownParameters(url: String) =
        url.replace("\\{\\{[A-Z0-9_a-z]+\\}\\}".toRegex(), "")

    /**
     * Flattens result.tracking into the domain model, keeping only the heartbeat period and the
     * six event URL templates.
     */
    private fun MediaScopeConfigResponse.toEntity() = MediaScopeConfig(
        heartBeatPeriod = result.tracking.heartBeatPeriod,
        events = MediaScopeEventUrls(
            firstPlayOrAdvertising = result.tracking.events.firstPlayOrAdvertising,
            contentEnd = result.tracking.events.contentEnd,
            heartBeat = result.tracking.events.heartBeat,
            heartBeatTns = result.tracking.events.heartBeatTns,
            pauseEnd = result.tracking.events.pauseEnd,
            error = result.tracking.events.error
        )
    )

    /**
     * Any exception thrown by toEntity inside map reaches the subscriber as onError.
     */
    fun getMediaScopeConfig(url: String): Single<MediaScopeConfig> = service
        .getMediaScopeConfig(url)
        .map { it.toEntity() }

    fun sendReport(url: String, playbackParams: MediaScopePlaybackParams, appParams: MediaScopeAppParams): Completable {
        // The inner call fills the playback placeholders and the outer call fills the app ones.
        // cleanUnknownParameters then strips any that remain: "r?s={{SID}}&x={{FOO}}" with SID
        // "42" becomes "r?s=42&x=".
        return setupParametersToUrl(setupParametersToUrl(url, playbackParams), appParams)
            .let {
                service.sendReport(cleanUnknownParameters(it))
            }
    }

    fun sendTNSReport(url: String, playbackParams: MediaScopeTNSPlaybackParams, appParams: MediaScopeTNSAppParams): Completable {
        // Only the TNS placeholders are filled here, and cleanUnknownParameters is not applied, so
        // any other {{NAME}} in the template is sent as written.
        return setupParametersToUrl(setupParametersToUrl(url, playbackParams), appParams)
            .let {
                service.sendReport(it)
            }
    }

    companion object {
        private const val URL = "http://www.tns-counter.ru"
    }

}
