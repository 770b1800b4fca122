/*
 * A Glide DataFetcher over OkHttp. loadData builds a request from the GlideUrl, adds its headers
 * and enqueues it; OkHttp then answers on its own thread through onFailure or onResponse, which
 * pass a stream or an error to the saved Glide callback. cleanup closes what onResponse opened,
 * and cancel stops the call in flight.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Fetches [url] through OkHttp, sending the url's headers; the stream and the response are closed
 * by [cleanup].
 */
class CustomOkHttpStreamFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {

    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder().url(url.toStringUrl())
        url.headers.forEach { (key, value) -> requestBuilder.addHeader(key, value) }
        this.callback = callback
        call = client.newCall(requestBuilder.build()).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        // Stored before the success check, so cleanup also closes the body of a failed response.
        responseBody = body
        if (response.isSuccessful && body != null) {
            val contentLength = body.contentLength()
            // ContentLengthInputStream throws IOException if the body ends before contentLength
            // bytes; a length of -1 (unknown) passes the stream through unchecked.
            stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength).also {
                callback?.onDataReady(it)
            }
        } else {
            // A non-2xx status such as 404 reaches Glide as an HttpException carrying that code.
            callback?.onLoadFailed(HttpException(response.message, response.code))
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) {
            // Ignored: the stream is done with either way.
        }
        responseBody?.close()
        // Once the callback is cleared, a response arriving after cleanup no longer notifies
        // Glide.
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
