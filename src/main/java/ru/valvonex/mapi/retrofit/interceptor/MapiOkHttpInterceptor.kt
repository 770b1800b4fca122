/*
 * Rewrites each outgoing request before the rest of the chain runs, then records the exchange in
 * an AppLog. intercept reads marker headers (Signed-Request, Sort-Query-Params, Skip-Recaptcha,
 * Connect-Timeout, Read-Timeout) and removes them from the builder. It then puts the captcha
 * token, timestamp and signature either into the query string through modifyUrl or into a form
 * body through modifyBody. Non-POST requests get an If-None-Match header built from the cached
 * ETag instead. After proceed returns, logResponse peeks at the response body and schedules the
 * log entry.
 */
package ru.valvonex.mapi.retrofit.interceptor

import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.Requester
import ru.valvonex.mapi.RequesterQueryHider
import ru.valvonex.mapi.retrofit.CacheKeyGenerator
import ru.valvonex.mapi.retrofit.CacheProviderHolder
import ru.valvonex.mapi.retrofit.SignCalculator
import ru.valvonex.mapi.retrofit.createWithSortedParams
import ru.valvonex.models.AppLog
import ru.valvonex.tools.RequestSignatureKeysHolder

/**
 * [Interceptor] для Окхтп клиента, который отвечает за:
 * - Логирование и подсовывание Etag ссылке
 * - Установку таймаутов
 * - Работу с параметрами ссылки (подпись, сортировка)
 */
class MapiOkHttpInterceptor(private val mCacheManagerProvider: CacheProviderHolder.CacheManagerProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalOriginalUrl = originalRequest.url

        // Cache mode depends only on the substring "pivi" appearing anywhere in the full URL, host
        // and query included; in that mode POST bodies are sent unchanged.
        val isCacheMode = originalRequest.url.toString().contains("pivi")
        //определяем, надо ли подписывать запрос по флагу в Header запроса
        val shouldSign = originalRequest.header(SIGNED_REQUEST) != null

        //определяем, надо ли сортировать параметры
        val shouldSortParams = originalRequest.header(SORT_QUERY_PARAMS) != null

        //определяем, надо ли пропустить каптчу-ключ для данного запроса
        val shouldSkipRecaptcha = originalRequest.header(SKIP_RECAPTCHA) != null

        val captchaToken = IviHttpRequester.sCaptchaToken
        val isPostMethod = originalRequest.method.equals(POST_METHOD, ignoreCase = true)
        // The timestamp is fetched only for signed requests; a null or empty value makes both
        // modifyUrl and modifyBody skip ts and sign.
        val timestamp = if (shouldSign) Requester.getTimestamp().first else null

        // Модифицируем URL (каптча, подпись и сортировка параметров)
        val isFormBody = (isPostMethod && originalRequest.body is FormBody)
        // For a POST with a FormBody, modifyUrl returns the original URL untouched, because
        // captcha, ts and sign belong in the body in that case.
        val modifiedUrl = modifyUrl(
            originalRequest,
            isFormBody,
            shouldSkipRecaptcha,
            captchaToken,
            shouldSortParams,
            timestamp
        )

        // Создаем новый запрос
        val requestBuilder = createRequestBuilder(originalRequest, modifiedUrl)

        // Убираем хедер подписи
        if (shouldSign) {
            // Only the presence of a marker header is checked, so any value, even false, turns the
            // behaviour on; the headers are removed so they are not sent over the network.
            requestBuilder.removeHeader(SIGNED_REQUEST)
        }

        // Убираем хедер сортировки
        if (shouldSortParams) {
            requestBuilder.removeHeader(SORT_QUERY_PARAMS)
        }

        // Убираем хедер с запретом каптчи
        if (shouldSkipRecaptcha) {
            requestBuilder.removeHeader(SKIP_RECAPTCHA)
        }

        // Обрабатываем тело POST запроса
        if (isPostMethod) {
            requestBuilder.header("Content-Language", CONTENT_LANG_RU_RU)
            if (!isCacheMode) {
                modifyBody(
                    requestBuilder,
                    shouldSkipRecaptcha,
                    captchaToken,
                    originalRequest,
                    isFormBody,
                    timestamp,
                    modifiedUrl
                )
            }
        } else {
            // The ETag is looked up by the URL as the caller built it, before grecaptcha, ts or
            // sign are added, so the cache key does not change when those values change.
            addETagHeader(requestBuilder, originalOriginalUrl)
        }

        // Настраиваем таймауты
        val finalChain = this.adjustTimeouts(chain, originalRequest, requestBuilder)

        // Собираем финальный запрос
        val finalRequest = requestBuilder.build()

        // Создаем логирующий объект
        val appLog = createAppLog(originalRequest, modifiedUrl, isPostMethod, finalRequest)

        // The timing wraps only proceed, so responseTime covers the rest of the chain plus the
        // network, in milliseconds.
        val startTime = System.currentTimeMillis()
        val response = finalChain.proceed(finalRequest)
        val endTime = System.currentTimeMillis()
        appLog.responseTime = endTime - startTime
        appLog.setRequestDate(startTime)
        appLog.responseCode = response.code

        logResponse(response, isPostMethod, appLog, originalRequest, modifiedUrl)

        return response
    }

    /**
     * Builds the outgoing URL in a fixed order: grecaptcha, then ts, then sign computed over the
     * URL that already holds both, and finally optional sorting of every parameter, sign included.
     * Example: .../x?a=1 with token t and timestamp 100 becomes
     * .../x?a=1&grecaptcha=t&ts=100&sign=<computed>. Every step is skipped for form-body POSTs.
     */
    private fun modifyUrl(
        originalRequest: Request,
        isFormBodyMethod: Boolean,
        shouldSkipRecaptcha: Boolean,
        captchaToken: String?,
        shouldSortParams: Boolean,
        timestamp: String?
    ): String {
        var modifiedUrl = originalRequest.url

        if (!isFormBodyMethod && (!shouldSkipRecaptcha) && (captchaToken?.isNotEmpty() == true)) {
            modifiedUrl = modifiedUrl.newBuilder()
                .addQueryParameter("grecaptcha", captchaToken)
                .build()
        }

        if (!isFormBodyMethod && !timestamp.isNullOrEmpty()) {

            val urlWithTimestamp = modifiedUrl.newBuilder()
                .addQueryParameter("ts", timestamp)
                .build()

            // The signature input is urlWithTimestamp, so ts is covered by the sign, while sign
            // itself is appended afterwards and is not part of its own input.
            val sign = SignCalculator(
                RequestSignatureKeysHolder.getDefaultKeys(),
                urlWithTimestamp,
                false,
                originalRequest.body
            ).calculateSign()

            modifiedUrl = urlWithTimestamp.newBuilder()
                .addQueryParameter("sign", sign)
                .build()
        }

        if (!isFormBodyMethod && shouldSortParams) {
            // Sorting runs after sign has been computed over the unsorted URL, so the sign
            // parameter is moved into sorted position too.
            modifiedUrl = modifiedUrl.createWithSortedParams()
        }

        return modifiedUrl.toString()
    }

    /**
     * Rewrites the POST body. grecaptcha is appended to any body type through addParamToBody,
     * while ts and sign are added only to a FormBody. The sign is computed over the body that
     * already contains ts, and grecaptcha if it was added, together with the URL from modifyUrl.
     */
    private fun modifyBody(
        requestBuilder: Request.Builder,
        shouldSkipRecaptcha: Boolean,
        captchaToken: String?,
        originalRequest: Request,
        isFormBodyMethod: Boolean,
        timestamp: String?,
        modifiedUrl: String
    ) {
        var bodyRequest = originalRequest.body

        //если требуется подставить параметр с ключом каптчи
        if (!captchaToken.isNullOrEmpty() && (!shouldSkipRecaptcha)) {
            bodyRequest = bodyRequest.addParamToBody("grecaptcha", captchaToken)
        }

        //если требуется подставить подпись для подписанного запроса
        if (isFormBodyMethod &&
            !timestamp.isNullOrEmpty()
        ) {
            // The cast holds because isFormBodyMethod was checked, and addParamToBody returns a
            // FormBody when it is given one.
            bodyRequest = (bodyRequest as FormBody).addParamToFormBody("ts", timestamp)
            val sign = SignCalculator(
                RequestSignatureKeysHolder.getDefaultKeys(),
                modifiedUrl.toHttpUrl(),
                true,
                bodyRequest
            ).calculateSign()

            bodyRequest = bodyRequest.addParamToFormBody("sign", sign)
        }

        // Проверяем, что body не null перед использованием
        if (bodyRequest != null) {
            requestBuilder.method(POST_METHOD, bodyRequest)
        }
    }

    /**
     * No header is set when the provider returns no cache manager or the stored ETag is null or
     * empty.
     */
    private fun addETagHeader(
        requestBuilder: Request.Builder,
        originalOriginalUrl: HttpUrl
    ) {
        val cacheManager = mCacheManagerProvider.provide()
        val etag = cacheManager?.getETag(CacheKeyGenerator.getCacheKey(originalOriginalUrl))
        if (!etag.isNullOrEmpty()) {
            requestBuilder.header(ETAG_HEADER_REQUEST, etag)
        }
    }

    /**
     * Reads per-request timeouts in milliseconds from marker headers and returns a chain that
     * carries them; for example, Connect-Timeout: 5000 gives withConnectTimeout(5000 ms). Each
     * header is removed whether or not it parses, and a value that is not an Int, such as 5s,
     * leaves that timeout unchanged. It edits the builder, so it has to run before build().
     */
    private fun adjustTimeouts(
        originalChain: Interceptor.Chain,
        originalRequest: Request,
        requestBuilder: Request.Builder
    ): Interceptor.Chain {
        var finalChain = originalChain

        val connectTimeoutString = originalRequest.header(CONNECT_TIMEOUT)
        if (connectTimeoutString != null) {
            requestBuilder.removeHeader(CONNECT_TIMEOUT)
            connectTimeoutString.toIntOrNull()?.let { timeoutMillis ->
                finalChain = finalChain.withConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            }
        }

        val readTimeoutString = originalRequest.header(READ_TIMEOUT)
        if (readTimeoutString != null) {
            requestBuilder.removeHeader(READ_TIMEOUT)
            readTimeoutString.toIntOrNull()?.let { timeoutMillis ->
                finalChain = finalChain.withReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            }
        }

        return finalChain
    }

    /**
     * header replaces any User-Agent the caller set; the method, body and all other headers come
     * from the original request.
     */
    private fun createRequestBuilder(originalRequest: Request, modifiedUrl: String): Request.Builder {
        val requestBuilder = originalRequest.newBuilder()
            .header("User-Agent", "MovieAndroid")
            .url(modifiedUrl)
        return requestBuilder
    }

    private fun createAppLog(
        originalRequest: Request,
        modifiedUrl: String,
        isPost: Boolean,
        finalRequest: Request
    ): AppLog {
        val appLog = AppLog()
        appLog.requestType = "mapi"
        appLog.httpMethod = originalRequest.method

        val queryIndex = modifiedUrl.indexOf('?')
        appLog.requestUrl = if (!isPost && queryIndex > 0) {
            modifiedUrl.substring(0, queryIndex)
        } else {
            modifiedUrl
        }

        appLog.params = if (isPost) {
            RequesterQueryHider.getSecureParams(modifiedUrl, bodyToString(finalRequest))
        } else {
            RequesterQueryHider.getSecureUrl(modifiedUrl)
        }

        return appLog
    }

    /**
     * Serializes the final body into an in-memory Buffer and decodes it as UTF-8; a request
     * without a body gives an empty string.
     */
    private fun bodyToString(request: Request): String {
        val copy = request.newBuilder().build()

        val buffer = Buffer()
        copy.body?.writeTo(buffer)

        return buffer.readUtf8()
    }

    private fun logResponse(
        response: Response,
        isPost: Boolean,
        appLog: AppLog,
        originalRequest: Request,
        modifiedUrl: String
    ) {
        // The response body is read only for POSTs or when debug logging is on; otherwise appLog
        // is still scheduled, just without a responseMessage.
        if (isPost || L.isLoging) {
            // Ограничиваем размер логируемых данных
            val body = response.peekBody(LOG_BYTES_LIMIT)
            body.source().use { source ->
                val bytes = source.readByteArray()
                val bodyString = String(bytes, Charsets.UTF_8)

                // Only the stored POST message goes through getSecureJsonString; the debug line
                // below prints the raw bodyString.
                appLog.responseMessage = if (isPost) {
                    RequesterQueryHider.getSecureJsonString(bodyString)
                } else {
                    bodyString
                }

                if (L.isLoging) {
                    L.d(
                        "okhttp ${originalRequest.method} Result:",
                        RequesterQueryHider.shrink(modifiedUrl),
                        "\n",
                        bodyString
                    )
                }
            }
        }

        // Отправляем лог
        L.scheduleLog {
            AppLogger.getInstance().log(appLog)
        }
    }

    /**
     * A FormBody is rebuilt with the parameter appended. Any other body, or no body, gets
     * &name=value appended as text, with the pair encoded by a throwaway FormBody. Example: a raw
     * body a=1 with token t becomes a=1&grecaptcha=t and keeps the original content type; with no
     * body the result is &grecaptcha=t with no content type.
     */
    private fun RequestBody?.addParamToBody(paramName: String, paramValue: String): RequestBody {
        if (this is FormBody) {
            return this.addParamToFormBody(paramName, paramValue)
        }

        // Для других типов RequestBody кодируем параметр через FormBody
        val tempBuilder = FormBody.Builder()
        tempBuilder.add(paramName, paramValue)
        val newFormBody = tempBuilder.build()

        // Добавляем параметр
        val newContent = "&" + newFormBody.encodedName(0) + "=" + newFormBody.encodedValue(0)

        // Записываем тело (если оно не null) и параметр в буферизованный sink
        val bufferedSink = Buffer()
        this?.writeTo(bufferedSink) // Используем безопасный вызов
        bufferedSink.writeString(newContent, StandardCharsets.UTF_8)

        // Создаем новый RequestBody из содержимого буфера
        // Используем contentType из оригинального тела или null, если тела нет
        return bufferedSink.buffer.readUtf8().toRequestBody(this?.contentType())
    }

    /**
     * Existing pairs are copied with addEncoded so that their already-encoded form is not encoded
     * twice; the new pair goes through add, which encodes it, and is placed last.
     */
    private fun FormBody.addParamToFormBody(paramName: String, paramValue: String): FormBody {
        val newBodyBuilder = FormBody.Builder()

        for (i in 0 until this.size) {
            newBodyBuilder.addEncoded(this.encodedName(i), this.encodedValue(i))
        }

        newBodyBuilder.add(paramName, paramValue)

        return newBodyBuilder.build()
    }

    companion object {
        private const val ETAG_HEADER_REQUEST = "If-None-Match"
        private const val POST_METHOD = "POST"
        private const val CONTENT_LANG_RU_RU = "ru-RU"

        private const val SIGNED_REQUEST = "Signed-Request"
        /**
         * Header line in name: value form for callers to attach; intercept checks only that the
         * header name is present.
         */
        const val SIGNED_REQUEST_HEADER = "$SIGNED_REQUEST: true"

        private const val SORT_QUERY_PARAMS = "Sort-Query-Params"
        private const val LOG_TAG_REPLACED_URL = "MapiUrls replaced: "
        /**
         * 1024 * 1024 = 1,048,576 bytes, the cap on response bytes peeked for logging.
         */
        private const val LOG_BYTES_LIMIT = 1024L * 1024L

        /**
         * Public so callers can set per-request timeouts; adjustTimeouts parses the values as
         * integer milliseconds.
         */
        const val CONNECT_TIMEOUT = "Connect-Timeout"
        const val READ_TIMEOUT = "Read-Timeout"
        const val SORT_QUERY_PARAMS_HEADER = "$SORT_QUERY_PARAMS: true"

        private const val SKIP_RECAPTCHA = "Skip-Recaptcha"
        const val SKIP_RECAPTCHA_HEADER = "$SKIP_RECAPTCHA: true"
    }
}
