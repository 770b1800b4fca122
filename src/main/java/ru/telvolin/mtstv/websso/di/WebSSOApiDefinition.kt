/*
 * Builds, for each classId, either a Retrofit service or a use case from a Koin Scope, always
 * looking up a base URL string registered under the captured qualifier name. The receiver is cast
 * to Scope in every branch except 1, so for those ids the caller must pass a Scope or the cast
 * throws ClassCastException. The four Retrofit branches differ only in the Gson and OkHttpClient
 * they resolve, the URL scheme they add, and the interface they create. Each invoke builds a new
 * Retrofit instance.
 */
package ru.telvolin.mtstv.websso.di

import com.google.gson.Gson

import okhttp3.OkHttpClient

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.telvolin.feature_smart_player_impl.feature.main.ui.smoke.SmokingViewState
import ru.telvolin.mtstv.vpsbilling.network.VpsApi
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.domain.interactors.CheckQRCodeAuthUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetQRCodeUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetWebSSOIdTokenByAccessToken
import ru.telvolin.mtstv.websso.network.WebSSOBillingApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpsApi
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.elsavo.common_api.RxSchedulersProvider

// Shared lambda body for definitions capturing a qualifier string; classId 1 receives view states instead of a scope.
class WebSSOApiDefinition(private val baseWebSsoUrlQualifier: String, private val classId: Int) :
    Function2<Any, Any, Any> {
    /**
     * The parameter argument is never read. Any classId other than 0 to 6, including negative
     * ones, falls into the else branch and yields the plain-HTTP API.
     */
    override fun invoke(receiver: Any, parameter: Any): Any =
        when (classId) {
            0 -> {
                val scope = receiver as Scope
                val gson = scope.get<Gson>(named("webSSOGson"))
                val client = scope.get<OkHttpClient>(named("webSSONetworkClient"))
                val url = scope.get<String>(named(baseWebSsoUrlQualifier))
                Retrofit.Builder().run {
                    baseUrl("https://$url")
                    callFactory(client)
                    // Each Rx call is subscribed on the IO scheduler, so callers get asynchronous
                    // streams without adding subscribeOn themselves.
                    addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.ioScheduler))
                    addConverterFactory(GsonConverterFactory.create(gson))
                    build().create(WebSSOHttpsApi::class.java)
                }
            }
            1 -> (receiver as SmokingViewState).copy(baseWebSsoUrlQualifier)
            // Unlike the other Retrofit branches, the URL is used exactly as registered, so that
            // string must already contain its scheme. This branch also uses the unqualified
            // default OkHttpClient and the Gson named "vpsGson".
            2 -> {
                val scope = receiver as Scope
                val gson = scope.get<Gson>(named("vpsGson"))
                val client = scope.get<OkHttpClient>()
                val url = scope.get<String>(named(baseWebSsoUrlQualifier))
                Retrofit.Builder().run {
                    baseUrl(url)
                    callFactory(client)
                    addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.ioScheduler))
                    addConverterFactory(GsonConverterFactory.create(gson))
                    build().create(VpsApi::class.java)
                }
            }
            // This branch has the same shape as branch 0, but it uses the client named
            // "noRedirectsWebSSONetworkClient" and creates WebSSOBillingApi instead.
            3 -> {
                val scope = receiver as Scope
                val gson = scope.get<Gson>(named("webSSOGson"))
                val client = scope.get<OkHttpClient>(named("noRedirectsWebSSONetworkClient"))
                val url = scope.get<String>(named(baseWebSsoUrlQualifier))
                Retrofit.Builder().run {
                    baseUrl("https://$url")
                    callFactory(client)
                    addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.ioScheduler))
                    addConverterFactory(GsonConverterFactory.create(gson))
                    build().create(WebSSOBillingApi::class.java)
                }
            }
            // Branches 4 to 6 pass the raw qualified URL string straight to the use case. That
            // string has no scheme added here, so any scheme handling is left to the use case.
            4 -> {
                val scope = receiver as Scope
                CheckQRCodeAuthUseCase(
                    scope.get<WebSSORepo>(),
                    scope.get<String>(named(baseWebSsoUrlQualifier))
                )
            }
            5 -> {
                val scope = receiver as Scope
                GetQRCodeUseCase(
                    scope.get<WebSSORepo>(),
                    scope.get<String>(named(baseWebSsoUrlQualifier))
                )
            }
            // Besides the repo and the URL, this use case receives the cookie jar registered as
            // "billingCookieJar", not the unqualified jar.
            6 -> {
                val scope = receiver as Scope
                GetWebSSOIdTokenByAccessToken(
                    scope.get<WebSSORepo>(),
                    scope.get<WebSSOCookieJar>(named("billingCookieJar")),
                    scope.get<String>(named(baseWebSsoUrlQualifier))
                )
            }
            else -> {
                val scope = receiver as Scope
                val gson = scope.get<Gson>(named("webSSOGson"))
                val client = scope.get<OkHttpClient>(named("webSSONetworkClient"))
                val url = scope.get<String>(named(baseWebSsoUrlQualifier))
                Retrofit.Builder().run {
                    baseUrl("http://$url")
                    callFactory(client)
                    addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.ioScheduler))
                    addConverterFactory(GsonConverterFactory.create(gson))
                    build().create(WebSSOHttpApi::class.java)
                }
            }
        }
}
