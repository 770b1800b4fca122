/*
 * OkHttp interceptor that adds the inherited base headers to every request and, when auth data is
 * set, an Authorization header of the form OAuth plus token; it also serves as the AuthStore,
 * keeping that auth data in a volatile field.
 */
package ru.telvolin.music.api

import android.annotation.SuppressLint
import android.content.Context

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.user.store.AuthData
import ru.telvolin.music.data.user.store.AuthStore

class HeadersProvider(context: Context, appConfig: AppConfig, uuid: String) :
    BaseHeaderProvider(context, appConfig, uuid), Interceptor, AuthStore {
    @Volatile
    private var mAuthData: AuthData? = null
    override fun authData(): AuthData? {
        return mAuthData
    }

    @SuppressLint("VisibleForTests")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val builder = request.newBuilder()
        for (header in headers) {
            builder.header(header.name, header.value)
        }
        // Copied to a local once so the null check and the token read see the same value even if
        // another thread changes the field.
        val authData = mAuthData
        if (authData != null) {
            builder.header("Authorization", "OAuth " + authData.token)
        }
        return realChain.proceed(builder.build())
    }

    override fun authData(authData: AuthData?) {
        mAuthData = authData
    }
}
