/*
 * Calls the light JSON-RPC service for advertising lists and logs the HTTP exchanges made through
 * its clients. createClient builds a JSONRPCClient on the provider's OkHttp client with
 * JsonRpcRequestHandler installed, so each call through it gets the User-Agent header and an
 * AppLog entry. getAdvList chooses one of two RPC methods and sends the call through such a
 * client. It then either wraps the JSON array in an AdvList or passes an error object to
 * Requester.checkErrors. The companion holds a mutable instance that getInstance returns.
 */
package ru.valvonex.mapi.light

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import okio.Buffer

import org.alexd.jsonrpc.JSONRPCClient
import org.alexd.jsonrpc.JSONRPCException
import org.alexd.jsonrpc.JSONRPCHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.valvonex.constants.AppConfiguration
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.logging.AdditionalAdvParameters
import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.Requester
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.AppLog
import ru.valvonex.models.IAdvDatabase
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.models.adv.AdvList
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.models.rpc.RpcAdvContext
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.utils.Assert

/**
 * Набор базовых операций с json rpc.
 */
abstract class BaseIviJsonRpc {
	companion object {
		protected const val JSON_RPC_URL = "https://api.service.example/light/"
		/**
		 * Nothing here assigns it; getInstance returns whatever it holds, null included.
		 */
		@JvmField
		var instance: BaseIviJsonRpc? = null
		/**
		 * The class argument only fixes T for the caller; the cast is unchecked, so no type check
		 * happens here and a mismatch shows up where the result is used.
		 */
		@JvmStatic
		@Suppress("UNCHECKED_CAST")
		fun <T> getInstance(tClsCastTo: Class<T>): T {
			return instance as T
		}

		private const val METHOD_ADV_GET = "da.adv.get"
		private val UTF8: Charset = StandardCharsets.UTF_8
		/**
		 * Used whenever a caller gives no timeout or one of 0 or less.
		 */
		private const val DEFAULT_TIMEOUT = 10000
		private const val METHOD_ADV_GET_ORDER = "da.adv.get_order"
	}

	/**
	 * Возвращает настроенный объект [JSONRPCClient], с помощью которого можно совершить вызов.
	 * Таймаут устанавливается в [DEFAULT_TIMEOUT].
	 *
	 * @param url URL сервера
	 * @return настроенный клиент
	 */
	fun createClient(url: String): JSONRPCClient {
		return createClient(url, DEFAULT_TIMEOUT)
	}

	/**
	 * Возвращает настроенный объект [JSONRPCClient], с помощью которого можно совершить вызов.
	 *
	 * @param url     URL сервера
	 * @param timeout таймаут соединения
	 * @return настроенный клиент
	 */
	open fun createClient(url: String, timeout: Int): JSONRPCClient {
		L.d("JSONRPC url: ", url)
		Assert.assertNotNull(url)
		val clientBuilder = JSONRPCHttpClient.Builder()
		clientBuilder.httpClient(OkHttpHolder.sProvider.provide())
		clientBuilder.serviceUri(url)
		// Every call through this client passes JsonRpcRequestHandler, which sets the User-Agent
		// and writes an AppLog entry.
		clientBuilder.interceptor(JsonRpcRequestHandler())
		// The same value bounds both connecting and the whole call.
		clientBuilder.connectionTimeout(timeout)
		clientBuilder.callTimeout(timeout)
		return clientBuilder.build()
	}

	/**
	 * OkHttp interceptor that stamps the User-Agent and records each request and response, with
	 * timing, as an AppLog sent to AppLogger.
	 */
	class JsonRpcRequestHandler : Interceptor {
		override fun intercept(chain: Interceptor.Chain): Response {
			chain as RealInterceptorChain
			val request = chain.request()
			val builder: Request.Builder = request.newBuilder()
			// header() replaces any User-Agent already on the request rather than adding a second
			// one.
			builder.header("User-Agent", "MovieAndroid")
			val userAgentRequest = builder.build()
			// The interval spans chain.proceed only, so buffering the body below is not counted in
			// responseTime.
			val startTime = System.currentTimeMillis()
			val response = chain.proceed(userAgentRequest)
			val endTime = System.currentTimeMillis()
			L.d("Request was executed in ", endTime - startTime, " milliseconds")

			val appLog = AppLog()
			appLog.requestDate = startTime
			appLog.requestType = "light_server"
			appLog.httpMethod = userAgentRequest.method
			appLog.requestUrl = userAgentRequest.url.toString()
			// A request without a body logs an empty string; the body is written into a fresh
			// buffer for logging.
			appLog.params = Buffer().also { userAgentRequest.body?.writeTo(it) }.readUtf8()
			appLog.responseCode = response.code

			val responseBody = response.body
			if (responseBody != null) {
				val source = responseBody.source()
				// Asking for Long.MAX_VALUE bytes loads the whole body into the source's buffer,
				// stopping at end of stream.
				source.request(Long.MAX_VALUE)
				val buffer: Buffer = source.buffer
				var charset = UTF8
				val contentType = responseBody.contentType()
				if (contentType != null) {
					// Falls back to UTF-8 when there is no content type or it has no charset
					// parameter.
					charset = contentType.charset(UTF8) ?: UTF8
				}
				// Reading a clone leaves the buffered bytes in place, so the caller still gets the
				// full body from the returned response.
				val bodyString = buffer.clone().readString(charset)
				appLog.responseMessage = bodyString
			}
			appLog.responseTime = endTime - startTime
			AppLogger.getInstance().log(appLog)
			return response
		}
	}

	/**
	 * Requests advertising for contentId and blockType; blockType must not be null because it is
	 * force-unwrapped, and a timeout of 0 or less becomes DEFAULT_TIMEOUT. Returns null only when
	 * the answer begins with {error and Requester.checkErrors returns without throwing.
	 */
	@Throws(JSONException::class, JSONRPCException::class, IOException::class)
	fun getAdvList(rpcAdvContext: RpcAdvContext, database: IAdvDatabase?, contentId: Int, blockType: AdvBlockType?,
				   timeout: Int, userAbBucket: String?, isRemote: Boolean, breakId: String, peleParameters: String): AdvList? {
		Assert.assertNotNull(database)
		val server = JSON_RPC_URL
		val client = createClient(server, if (timeout > 0) timeout else DEFAULT_TIMEOUT)
		val advType = Adv.getAdvType(blockType!!)

		val params: JSONArray?

		if (GeneralConstants.DevelopOptions.AdvReplacement.sUseGetOrder) {
			params = client.callJSONArray(METHOD_ADV_GET_ORDER, contentId, GeneralConstants.DevelopOptions.AdvReplacement.sAdrOrderId,
					JSONObject().put("app_version", AppConfiguration.getAppVersion(rpcAdvContext.getAppVersion(isRemote))),
					advType, breakId)
		} else {
			val object_params = rpcAdvContext.createJson(database, userAbBucket, AppConfiguration.getAppVersion(rpcAdvContext.getAppVersion(isRemote)),
					AppConfiguration.getSubsite(rpcAdvContext.getSubsiteId(isRemote)), peleParameters)

			// AdditionalAdvParameters fills the same object before it is sent.
			AdditionalAdvParameters.INSTANCE.fill(object_params)
			params = client.callJSONArray(METHOD_ADV_GET, contentId, object_params, advType, breakId)
		}

		var JSONAnswer = params?.toString()
		// A null result becomes an empty string, which does not match the error prefix, so the
		// else branch returns AdvList(blockType, null).
		if (JSONAnswer == null) JSONAnswer = ""

		if (JSONAnswer.startsWith("{error")) {
			val answer = JacksonJsoner.read(JSONAnswer, ErrorObject::class.java)
			// The error is reported under METHOD_ADV_GET whichever method was called.
			Requester.checkErrors(answer, METHOD_ADV_GET)
		} else {
			L.d("Advertisement requested..")
			L.d(JSONAnswer)
			return AdvList(blockType, params)
		}
		return null
	}
}
