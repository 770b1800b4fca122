/*
 * Builds the Retrofit client for the context recommendation API and exposes the generated
 * IContextRecommendationApi. Construction configures an OkHttp client with 60 s read and write
 * timeouts, a 15 s connect timeout, the host selection and user agent interceptors and a shared
 * dispatcher. It then points the host interceptor at the configured domain. Retrofit is assembled
 * last in the init block, and conrecApi is created from it lazily on first access, so each client
 * object holds one API instance.
 */
package android.selfharmony.recm_api.data.api.context

import com.facebook.stetho.okhttp3.StethoInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.data.interceptors.HostSelectionInterceptor
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider

class ContextRecommendationClientImpl(
    stethoInterceptor: StethoInterceptor,
    override val configParameterProvider: ConfigParameterProvider,
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider
) : ContextRecommendationClient {

    override val conrecApi: IContextRecommendationApi by lazy {
        retrofit.create(IContextRecommendationApi::class.java)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this instance
     * exists before init adds it to the builder and sets its host.
     */
    override val hostSelectionInterceptor: HostSelectionInterceptor = HostSelectionInterceptor()

    private val retrofit: Retrofit

    init {
        val logger = TimberOkHttpLogger("|BIG_DATA")
        val loggingInterceptor = HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.BODY }

        val okhttpBuilderConrec: OkHttpClient.Builder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(userAgentProvider.getDefaultInterceptor())
            .followSslRedirects(true)
            .dispatcher(okHttpDispatcherProvider.commonDispatcher)

        val conrecOkHTTPClient = okhttpBuilderConrec.build()


        // The provider must be a ConfigParameterProviderImpl; any other implementation fails here
        // with ClassCastException during construction.
        val unversionedDomain =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                "recapi_domain",
                "https://api.example"
            )
        // A null or blank value leaves the interceptor's host untouched; a malformed URL makes
        // toHttpUrl throw IllegalArgumentException.
        if (!unversionedDomain.isNullOrBlank()) {
            hostSelectionInterceptor.host = unversionedDomain.toHttpUrl()
        }


        retrofit =
            Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        RxSchedulersProvider.io
                    )
                )
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.networkGson))
                .callFactory(conrecOkHTTPClient)
                .build()
    }

    companion object

}
