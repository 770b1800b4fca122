/*
 * Builds the download URL for one track. contentInfo performs a blocking HTTP request to the
 * track-info address and hands the response stream to parseTrackURL. parseTrackURL reads host,
 * path, ts, s and ohost from the XML and signs the path. It then assembles the final URL from the
 * storage or proxy protocol captured at construction. Parser failures are logged together with the
 * raw response text and rethrown as IOException.
 */
package ru.telvolin.music.common.cache.content

import java.io.BufferedInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.w3c.dom.Node
import org.xml.sax.SAXException
import ru.telvolin.music.CoreLib
import ru.telvolin.music.api.url.UrlichFactory
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.utils.IOUtils
import ru.telvolin.music.utils.SecurityUtils
import timber.log.Timber

/**
 * Класс получения URL для скачивания конкретного трека.
 *
 * [mOkHttpClient] - OkHttp клиент для отправки запросов.
 * [mUserDataStore] - Стор пользователя, нужно для извлечения uid пользователя.
 */
class TrackURLCreator(
    @JvmField val mOkHttpClient: OkHttpClient,
    @JvmField val mUserDataStore: UserDataStore
) :
    ContentInfoFetcher {
    // Полученные заранее протоколы
    @JvmField
    val mProtocol = UrlichFactory.getUrlich()
        .storageProtocol
    /**
     * This scheme is chosen instead of mProtocol whenever the ohost element is non-empty.
     */
    @JvmField
    val mProtocolProxy = UrlichFactory.getUrlich()
        .storageProxyProtocol

    /**
     * The call blocks the current thread, so it must run off the main thread. It returns only
     * after the whole response has been read and parsed.
     */
    @Throws(IOException::class)
    override fun contentInfo(trackUri: HttpUrl, trackServerId: String): ContentInfo {
        // Both are declared outside the try so that finally can close them on success and on
        // failure alike.
        var stream: BufferedInputStream? = null
        var buffer: Buffer? = null
        try {
            val req = Request.Builder().url(trackUri).build()
            val response = mOkHttpClient.newCall(req).execute()
            val responseBody = response.body!!
            // This pulls the entire body into the source's buffer, so the clone on the next line
            // holds the full response while the byte stream still reads it from the start.
            responseBody.source().request(Long.MAX_VALUE)
            buffer = responseBody.source().buffer.clone() // Для анализа в логах ошибки неверного xml
            stream = BufferedInputStream(responseBody.byteStream())
            return parseTrackURL(stream, trackServerId)
        } catch (e: Throwable) {
            // Only XML parse and configuration errors are wrapped in IOException, after the copied
            // body is logged. Any other throwable is rethrown unchanged.
            val thr = if (e is SAXException || e is ParserConfigurationException) {
                try {
                    val errorStr = buffer!!.readString(StandardCharsets.UTF_8)
                    Timber.e(e, e.message + "\n" + errorStr)
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
                IOException(e)
            } else {
                e
            }
            throw thr
        } finally {
            IOUtils.closeSilently(stream)
            IOUtils.closeSilently(buffer)
        }
    }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseTrackURL(`is`: BufferedInputStream, trackID: String): ContentInfo {
        val dbf = DocumentBuilderFactory.newInstance()
        // Запрет DOCTYPE защищает от внешних сущностей в ответе сервера
        try {
            // If the parser does not support this feature, the fallback only turns off expansion
            // of entity references.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (ignored: ParserConfigurationException) {
            dbf.isExpandEntityReferences = false
        }
        val db = dbf.newDocumentBuilder()
        val doc = db.parse(`is`)
        // Проверка нет ли на сервере регионального хоста
        val regionalHost = doc.getElementsByTagName("regional-host")
        // regional-host takes priority. When the response has both host and regional-host, the
        // first regional-host element supplies the host.
        val hostTagName =
            if (regionalHost.length == 0) {
                "host"
            } else {
                "regional-host"
            }
        // Only the first matching element is read. A missing element gives null, which
        // getElementValue turns into an empty string.
        val hostElement = doc.getElementsByTagName(hostTagName).item(0)
        val host = getElementValue(hostElement)

        // Извлекаем информацию о звуковом файле из XML, полученной от сервера
        val pathElement = doc.getElementsByTagName("path").item(0)
        val path = getElementValue(pathElement)
        // Among the elements read here, only path is mandatory. Empty ts, s or ohost do not stop
        // URL building.
        if (path.isEmpty()) {
            throw IOException("No path in track info for $trackID")
        }
        val tsElement = doc.getElementsByTagName("ts").item(0)
        val ts = getElementValue(tsElement)
        val sElement = doc.getElementsByTagName("s").item(0)
        val s = getElementValue(sElement)
        val ohostElement = doc.getElementsByTagName("ohost").item(0)
        val ohost = getElementValue(ohostElement)
        // Если заполнен тэг ohost, отправляем запросы на proxy-сервер, иначе на
        // обычный
        val protocol = if (ohost.isEmpty()) mProtocol else mProtocolProxy


        // Формируем URL для скачивания файла
        val sign = SecurityUtils.toHexMD5(SECRET + path.substring(1) + s)
        val trackUrl: HttpUrl = HttpUrl.Builder()
            .scheme(protocol)
            .host(host)
            .addEncodedPathSegments("get-mp3")
            .addEncodedPathSegments(sign)
            .addEncodedPathSegments(ts)
            .addEncodedPathSegments(path)
            .addQueryParameter("track-id", trackID)
            .addQueryParameter("from", "mobile")
            .addQueryParameter("uid", mUserDataStore.latestUser().id())
            .addQueryParameter("play", "false")
            .apply {
                // This condition matches the protocol choice above, so the ohost parameter appears
                // only on proxy URLs.
                if (ohost.isNotEmpty()) {
                    addQueryParameter("ohost", ohost)
                }
            }.build()

        // The sign is returned alongside the URL as well as being embedded in its path.
        return ContentInfo(
            trackUrl, sign
        )
    }

    companion object {
        /**
         * Read once, when the companion object is initialised.
         */
        @JvmField
        val SECRET: String = CoreLib.provideClientConfig().clientSecret

        @JvmStatic
        fun getElementValue(element: Node?): String {
            var value = ""
            if (element != null) {
                if (element.hasChildNodes()) {
                    // Non-text children are skipped. For example, a CDATA section is not a
                    // TEXT_NODE, so its text is not returned.
                    var ch = element.firstChild
                    while (ch != null) {
                        if (ch.nodeType == Node.TEXT_NODE) {
                            // Так как содержимое нужного нам тэга представлено в виде
                            // текста, нас интересует только такой тип
                            value = ch.nodeValue
                            break
                        }
                        ch = ch.nextSibling
                    }
                }
            }
            return value
        }
    }
}
