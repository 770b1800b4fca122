/*
 * Holds one base OkHttp client built with a UrlReplaceInterceptor and exposes it through a
 * provider that can be replaced. provideBuilder derives a builder from that client, then applies
 * the optional initializer and then each common interceptor. The initializer and interceptors
 * therefore must be assigned before builders are requested.
 */
package ru.valvonex.tools

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpHolder {

	interface OkHttpProvider {
		fun provide(): OkHttpClient
		fun provideBuilder(): OkHttpClient.Builder
	}

	private val mOkHttpClient: OkHttpClient

	@JvmField
	var sInitializer: ((OkHttpClient.Builder) -> Unit)? = null

	@JvmField
	val CLIENTS_BY_TIMEOUT_MS: MutableMap<Long, OkHttpClient> = ConcurrentHashMap()

	@JvmField
    var sCommonInterceptors: Array<Interceptor> = arrayOf()

	init {
		val okBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
		okBuilder.addInterceptor(UrlReplaceInterceptor())
		mOkHttpClient = okBuilder.build()
	}

	@JvmField
	var sProvider: OkHttpProvider = object : OkHttpProvider {
		override fun provideBuilder(): OkHttpClient.Builder {
			// newBuilder keeps the base client's interceptors, so URL replacement runs ahead of
			// anything added below.
			val builder: OkHttpClient.Builder = mOkHttpClient.newBuilder()

			// The initializer is read once into a local, so a reassignment from another thread
			// cannot change it between the null check and the call.
			val initializer = sInitializer
			initializer?.invoke(builder)

			sCommonInterceptors.forEach {
				builder.addInterceptor(it)
			}

			return builder
		}

		override fun provide() = mOkHttpClient
	}
}
