/*
 * Builds the Retrofit client behind recommendationsApi for the recommendations engine. One OkHttp
 * client is configured with timeouts, body logging, a user-agent interceptor and the shared
 * dispatcher. It is then rebuilt with an SSL socket factory whose trust manager forwards every
 * check to the platform default one. The base URL is read from the config repo once, at
 * construction, and the API proxy is created lazily on first access.
 */
package android.selfharmony.recm_api.data.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo

class RealBigDataNetworkClient(
    stethoInterceptor: StethoInterceptor,
    customConfigRepository: HuaweiCustomConfigRepo,
    userAgentProvider: UserAgentProvider,
    okHttpDispatcherProvider: OkHttpDispatcherProvider
) : BigDataNetworkClient {

    private val allTrustRetrofit = Retrofit.Builder()
        .baseUrl(customConfigRepository.getRecommendationsEngineUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .callFactory(
            OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(
                    HttpLoggingInterceptor(TimberOkHttpLogger("|BIG_DATA")).apply {
                        // BODY level writes request and response headers and full bodies to the
                        // log under the "|BIG_DATA" tag.
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                )
                .addInterceptor(userAgentProvider.getDefaultInterceptor())
                .followSslRedirects(true)
                .dispatcher(okHttpDispatcherProvider.commonDispatcher)
                .build()
                .let { client ->
                    // Validates server certificates against the platform default trust store
                    val defaultTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        .apply { init(null as KeyStore?) }
                        .trustManagers.filterIsInstance<X509TrustManager>().first()
                    // Each method delegates to the default manager, so certificate chains are
                    // accepted or rejected exactly as the platform default would decide.
                    val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                            defaultTrustManager.checkClientTrusted(chain, authType)
                        }

                        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                            defaultTrustManager.checkServerTrusted(chain, authType)
                        }

                        override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
                    })
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustAllCerts, SecureRandom())
                    // newBuilder keeps the timeouts, interceptors and dispatcher set above and
                    // replaces only the socket factory and trust manager.
                    client.newBuilder()
                        .sslSocketFactory(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
                        .build()
                }
        )
        .build()

    /**
     * The proxy is created on first use and then reused for the lifetime of this instance.
     */
    override val recommendationsApi: RecommendationApi by lazy {
        allTrustRetrofit.create(RecommendationApi::class.java)
    }

    private companion object {
        /**
         * All three timeouts are in seconds, since they are passed with TimeUnit.SECONDS.
         */
        const val READ_TIMEOUT = 60L
        const val CONNECT_TIMEOUT = 15L
        const val WRITE_TIMEOUT = 60L
    }
}
