/*
 * Creates Retrofit service proxies that share one OkHttpClient. The client builder comes from
 * OkHttpHolder and gets MapiOkHttpInterceptor with the cache provider, 30-second connect and read
 * timeouts and no OkHttp cache. The default Retrofit built on it returns raw response bytes.
 * createRetrofitService reads the BaseUrl annotation and keeps one derived Retrofit per service
 * class name in a concurrent map.
 */
package ru.valvonex.mapi.retrofit

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.valvonex.mapi.retrofit.interceptor.MapiOkHttpInterceptor
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.utils.Assert

object RetrofitServiceGenerator {
    private val mOkHttpClient: OkHttpClient

    private val mDefaultRetrofit: Retrofit

    private val mRetrofitInstances: ConcurrentHashMap<String, Retrofit>

    init {
        val builder = OkHttpHolder.sProvider.provideBuilder()

        builder.addInterceptor(
            MapiOkHttpInterceptor(
                CacheProviderHolder.getProvider()
            )
        )
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.cache(null) // no cache okhttp
        mOkHttpClient = builder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.callFactory(mOkHttpClient)
        retrofitBuilder.baseUrl("https://api.valvonex.ru/mobileapi/")
        retrofitBuilder.addConverterFactory(ResponseDataConverterFactory())
        mDefaultRetrofit = retrofitBuilder.build()
        mRetrofitInstances = ConcurrentHashMap()
    }

    /**
     * @param serviceClass - interface for Retrofit annotated with BaseUrl.
     * @return instance for use retrofit service
     */
    @JvmStatic
    fun <T> createRetrofitService(serviceClass: Class<T>): T {
        val annotation = serviceClass.getAnnotation(
            BaseUrl::class.java
        )
        if (annotation == null) {
            Assert.fail("attempt to create service " + serviceClass.name + " without BaseUrl annotation")
            // If Assert.fail returns, the service falls back to the default Retrofit and its base
            // URL, and nothing is cached for it.
            return mDefaultRetrofit.create(serviceClass)
        }
        val baseUrl: String = annotation.url
        val name = serviceClass.name
        var retrofit: Retrofit? = mRetrofitInstances[name]
        if (retrofit == null) {
            // The copied builder keeps the shared client and the byte converter, so only the base
            // URL differs from the default.
            val builder = mDefaultRetrofit.newBuilder()
            builder.baseUrl(baseUrl)
            retrofit = builder.build()
            // putIfAbsent settles a race between threads: if another thread stored a Retrofit for
            // this name first, that one is used and the instance just built is dropped.
            if (mRetrofitInstances.putIfAbsent(name, retrofit) != null) {
                retrofit = mRetrofitInstances[name]
            }
        }
        return retrofit!!.create(serviceClass)
    }
}
