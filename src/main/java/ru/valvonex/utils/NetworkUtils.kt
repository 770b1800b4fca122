/*
 * Collects facts about the device's networks and performs HTTP requests. Connectivity queries
 * share one ConnectivityManager that getConnectivityManager caches in sConnectivityManager. Many
 * of these queries catch SecurityException and fall back to null, false, an empty string or a
 * placeholder label. Wi-Fi scan results are grouped per channel with getRangeInd and
 * getWifiChannel, and the SparseArray tables turn platform type codes into text labels. Every
 * public handleConnection overload reaches the eight-argument one, which builds a request with
 * requestBuilder, runs it on a client cached per timeout by okHttpClient, and routes the response
 * to at most one result handler or to the error handlers. resolveUrl builds its own uncached
 * client with redirects off and follows Location headers by recursion.
 */
package ru.valvonex.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.core.util.Pair
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.tools.OkHttpHolder

object NetworkUtils {

    /**
     * Generation labels that NETWORK_TYPE assigns to mobile subtypes; writeNetworkInfoToString
     * also uses NETWORK_4G for WiMax.
     */
    private const val NETWORK_2G = "2G"
    private const val NETWORK_3G = "3G"
    private const val NETWORK_4G = "4G"
    /**
     * Per-technology labels stored in NETWORK_NAME and printed inside the brackets of a mobile
     * description, e.g. "4G [LTE]".
     */
    private const val NETWORK_GPRS = "GPRS"
    private const val NETWORK_EDGE = "EDGE"
    private const val NETWORK_CDMA = "CDMA"
    private const val NETWORK_1_X_RTT = "1xRTT"
    private const val NETWORK_IDEN = "IDEN"
    private const val NETWORK_UMTS = "UMTS"
    private const val NETWORK_EVDO_0 = "EVDO_0"
    private const val NETWORK_EVDO_A = "EVDO_A"
    private const val NETWORK_HSDPA = "HSDPA"
    private const val NETWORK_HSUPA = "HSUPA"
    private const val NETWORK_HSPA = "HSPA"
    private const val NETWORK_EVDO_B = "EVDO_B"
    private const val NETWORK_EHRPD = "EHRPD"
    private const val NETWORK_HSPAP = "HSPAP"
    private const val NETWORK_LTE = "LTE"

    /**
     * NETWORK_UNKNOWN is the fallback of getNetworkTypeNameDeprecated; the other four label
     * non-mobile connection types.
     */
    private const val NETWORK_UNKNOWN = "Unknown"
    private const val NETWORK_ETHERNET = "Ethernet"
    private const val NETWORK_WIFI = "WiFi"
    private const val NETWORK_WIMAX = "WiMax"
    private const val NETWORK_VPN = "VPN"

    /**
     * Cell technology labels that getGsmSignalInfo writes in front of each registered cell's dBm
     * and level.
     */
    private const val CELL_TYPE_GSM = "GSM"
    private const val CELL_TYPE_CDMA = "CDMA"
    private const val CELL_TYPE_WCDMA = "WCDMA"
    private const val CELL_TYPE_LTE = "LTE"

    /**
     * Interface names that getMacAddress matches case-insensitively: the first when wifi is true,
     * the second otherwise.
     */
    private const val WLAN_NETWORK_INTERFACE_NAME = "wlan0"
    private const val ETHERNET_NETWORK_INTERFACE_NAME = "eth0"
    /**
     * Stripped from both ends of the connected SSID, which can be reported wrapped in double
     * quotes, so that it compares equal to scan result SSIDs.
     */
    private const val QUOTE = "\""

    /**
     * Range indicators returned by getRangeInd; they also index RANGE_GHZ_STR, so their values
     * must stay 0, 1 and 2 in that order.
     */
    private const val RANGE_IND_UNKNOWN = 0
    private const val RANGE_IND_2_GHZ = 1
    private const val RANGE_IND_5_GHZ = 2

    /**
     * Inclusive MHz bounds of the two bands; a frequency outside both gets RANGE_IND_UNKNOWN and
     * channel -1.
     */
    private const val RANGE_2_GHZ_MIN_FREQ = 2412
    private const val RANGE_2_GHZ_MAX_FREQ = 2484
    private const val RANGE_5_GHZ_MIN_FREQ = 5170
    private const val RANGE_5_GHZ_MAX_FREQ = 5825

    /**
     * Bucket count passed to WifiManager.calculateSignalLevel, which gives signal qualities from 0
     * to 99.
     */
    private const val WIFI_SIGNAL_NUM_LEVELS = 100

    @JvmField
    val CONTENT_TYPE_OCTET_STREAM = "application/octet-stream"

    @JvmField
    val REQUEST_METHOD_HEAD = "HEAD"

    @JvmField
    val REQUEST_METHOD_GET = "GET"

    @JvmField
    val REQUEST_METHOD_POST = "POST"

    /**
     * Response header that resolveUrl reads to find a redirect target.
     */
    @JvmField
    val PARAM_LOCATION = "Location"
    /**
     * Default connect and read timeout of 30,000 ms, used by overloads that take no timeout and as
     * the default of okHttpClient.
     */
    private const val CONNECTION_TIMEOUT_MS = 1000 * 30

    /**
     * Maps a TelephonyManager network type code to its generation label; unlisted codes are
     * absent, so callers pass their own fallback to get().
     */
    private val NETWORK_TYPE: SparseArray<String> = SparseArray<String>().apply {
        // 2G
        put(TelephonyManager.NETWORK_TYPE_GPRS, NETWORK_2G)
        put(TelephonyManager.NETWORK_TYPE_EDGE, NETWORK_2G)
        put(TelephonyManager.NETWORK_TYPE_CDMA, NETWORK_2G)
        put(TelephonyManager.NETWORK_TYPE_1xRTT, NETWORK_2G)
        put(TelephonyManager.NETWORK_TYPE_IDEN, NETWORK_2G)

        // 3G
        put(TelephonyManager.NETWORK_TYPE_UMTS, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_EVDO_0, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_EVDO_A, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_HSDPA, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_HSUPA, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_HSPA, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_EVDO_B, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_EHRPD, NETWORK_3G)
        put(TelephonyManager.NETWORK_TYPE_HSPAP, NETWORK_3G)

        // 4G
        put(TelephonyManager.NETWORK_TYPE_LTE, NETWORK_4G)
    }

    /**
     * Maps the same codes to technology names; when an entry is missing, writeNetworkInfoToString
     * prints the raw type and subtype numbers instead.
     */
    private val NETWORK_NAME: SparseArray<String> = SparseArray<String>().apply {
        // 2G
        put(TelephonyManager.NETWORK_TYPE_GPRS, NETWORK_GPRS)
        put(TelephonyManager.NETWORK_TYPE_EDGE, NETWORK_EDGE)
        put(TelephonyManager.NETWORK_TYPE_CDMA, NETWORK_CDMA)
        put(TelephonyManager.NETWORK_TYPE_1xRTT, NETWORK_1_X_RTT)
        put(TelephonyManager.NETWORK_TYPE_IDEN, NETWORK_IDEN)

        // 3G
        put(TelephonyManager.NETWORK_TYPE_UMTS, NETWORK_UMTS)
        put(TelephonyManager.NETWORK_TYPE_EVDO_0, NETWORK_EVDO_0)
        put(TelephonyManager.NETWORK_TYPE_EVDO_A, NETWORK_EVDO_A)
        put(TelephonyManager.NETWORK_TYPE_HSDPA, NETWORK_HSDPA)
        put(TelephonyManager.NETWORK_TYPE_HSUPA, NETWORK_HSUPA)
        put(TelephonyManager.NETWORK_TYPE_HSPA, NETWORK_HSPA)
        put(TelephonyManager.NETWORK_TYPE_EVDO_B, NETWORK_EVDO_B)
        put(TelephonyManager.NETWORK_TYPE_EHRPD, NETWORK_EHRPD)
        put(TelephonyManager.NETWORK_TYPE_HSPAP, NETWORK_HSPAP)

        // 4G
        put(TelephonyManager.NETWORK_TYPE_LTE, NETWORK_LTE)
    }

    /**
     * ConnectivityManager types that isWifiConnection counts as a positive result; any type not
     * put here reads as false.
     */
    private val NETWORK_INFO =
        SparseBooleanArray().apply {
            put(ConnectivityManager.TYPE_WIFI, true)
            put(ConnectivityManager.TYPE_WIMAX, true)
            put(ConnectivityManager.TYPE_MOBILE, true)
            put(ConnectivityManager.TYPE_ETHERNET, true)
        }

    /**
     * Band labels indexed by range indicator, so index 0 must stay the unknown label.
     */
    private val RANGE_GHZ_STR = arrayOf("unknown", "2GHz", "5GHz")

    /**
     * Filled lazily from the first context passed to getConnectivityManager; later contexts do not
     * replace it. Volatile so that a value written by one thread is visible to others.
     */
    @Volatile
    private var sConnectivityManager: ConnectivityManager? = null


    /**
     * @return description of all networks on device, empty string if that info is not available (e.g if permissions are not granted)
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getAvailableNetworkDescriptions(context: Context): String {
        // Without permission this call can throw; the SecurityException ends the method with an
        // empty string, the same result a null array produces.
        val networkInfos: Array<NetworkInfo>? = try {
            getConnectivityManager(context).allNetworkInfo
        } catch (e: SecurityException) {
            return ""
        }
        val sb = StringBuilder()
        if (networkInfos != null) {
            for (networkInfo in networkInfos) {
                // Suffix such as " (CONNECTED, extra)" built from the state plus the extra info
                // when present; with no extra info it is just " (CONNECTED)".
                val state =
                    " (" + networkInfo.state + (if (networkInfo.extraInfo != null) ", " + networkInfo.extraInfo else "") + ")"
                writeNetworkInfoToString(sb, networkInfo, state)
                // Each entry ends with "; ", so a non-empty result keeps a trailing separator,
                // e.g. "WiFi (CONNECTED); 4G [LTE] (DISCONNECTED); ".
                sb.append("; ")
            }
        }
        return sb.toString()
    }

    /**
     * Shortcut that looks up the Wi-Fi interface.
     */
    @JvmStatic
    fun getMacAddress(context: Context): String? = getMacAddress(context, true)

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getMacAddress(context: Context, wifi: Boolean): String? {
        // Any exception while listing interfaces or reading addresses is swallowed, and the method
        // returns null.
        try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the first interface whose name matches is used, because the method returns
                // from inside the loop.
                if (nif != null && nif.getName()
                        .equals(if (wifi) WLAN_NETWORK_INTERFACE_NAME else ETHERNET_NETWORK_INTERFACE_NAME, ignoreCase = true)
                ) {
                    // An interface with no hardware address returns null; the loop does not go on
                    // to other interfaces.
                    val macBytes = nif.hardwareAddress ?: return null
                    val macAddress = StringBuilder()
                    for (i in macBytes.indices) {
                        // %02X prints each byte as two uppercase hex digits and treats negative
                        // bytes as unsigned, so the bytes 0x0A and -1 give "0A:FF:".
                        macAddress.append(String.format("%02X:", macBytes[i]))
                    }
                    // Drops the trailing colon; the guard makes an empty address array produce an
                    // empty string instead of failing.
                    if (macAddress.isNotEmpty()) {
                        macAddress.deleteCharAt(macAddress.length - 1)
                    }
                    return macAddress.toString()
                }
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getWiFiBroadcastInfo(context: Context): WifiBroadcastInfo? {
        // The service lookup sits outside the try, so only the WifiManager calls below are covered
        // by the SecurityException catch.
        val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return try {
            // If Wi-Fi is disabled or there is no connection info, the method returns null before
            // reading any scan results.
            if (!wm.isWifiEnabled) {
                return null
            }
            val connectionInfo = wm.connectionInfo ?: return null
            val scanResults = wm.scanResults
            // Three maps keyed by channel: band indicator, number of access points, and best
            // signal quality seen. SparseIntArray.get returns 0 for a missing key, and the counter
            // and quality logic rely on that.
            val wifiRangeIndxs = SparseIntArray()
            val wifiChannelCounters = SparseIntArray()
            val wifiChannelQualities = SparseIntArray()
            // number of visible access points sharing the current SSID
            var sameSsidCount = 0
            val currentWifiFreq = connectionInfo.frequency
            // Starts from the connected frequency; if it lies outside both bands, the channel
            // stays -1 until a matching scan result fills it in.
            var currentWifiRangeIndx = getRangeInd(currentWifiFreq)
            var currentWifiChannel = getWifiChannel(currentWifiFreq, currentWifiRangeIndx)
            if (scanResults != null && scanResults.isNotEmpty()) {
                val currentWifiBSSID = connectionInfo.bssid
                var currentWifiSSID = connectionInfo.ssid
                // A connected SSID reported inside double quotes loses them; the length check
                // leaves a one-character SSID untouched.
                if (!TextUtils.isEmpty(currentWifiSSID)) {
                    val wifiSSIDLength = currentWifiSSID.length
                    if (wifiSSIDLength > 1 && currentWifiSSID.startsWith(QUOTE) && currentWifiSSID.endsWith(
                            QUOTE
                        )
                    ) {
                        currentWifiSSID = currentWifiSSID.substring(1, wifiSSIDLength - 1)
                    }
                }
                for (scanResult in scanResults) {
                    val wifiFreq = scanResult.frequency
                    val rangeIndx = getRangeInd(wifiFreq)
                    // Access points on unknown frequencies all share channel key -1, with range
                    // indicator 0.
                    val channel = getWifiChannel(wifiFreq, rangeIndx)
                    Assert.assertTrue(rangeIndx >= 0)
                    // 2.4 GHz channels (1 to 15 with this formula) and 5 GHz channels (34 and up)
                    // never collide, so each key keeps one band even though the put runs for every
                    // scan result.
                    wifiRangeIndxs.put(channel, rangeIndx)
                    val signalLevelQuality = WifiManager.calculateSignalLevel(scanResult.level,
                        WIFI_SIGNAL_NUM_LEVELS
                    )
                    val curQual = wifiChannelQualities.get(channel)
                    // Keeps the highest quality per channel; the curQual == 0 test also accepts
                    // the first reading on a channel, whose stored value is still the default 0.
                    if (signalLevelQuality > curQual || curQual == 0) {
                        wifiChannelQualities.put(channel, signalLevelQuality)
                    }
                    // A missing key reads as 0, so the first access point on a channel stores 1.
                    val counter = wifiChannelCounters.get(channel) + 1
                    wifiChannelCounters.put(channel, counter)
                    if (TextUtils.equals(scanResult.SSID, currentWifiSSID)) {
                        sameSsidCount++
                        if (currentWifiChannel == -1) {
                            if (TextUtils.equals(scanResult.BSSID, currentWifiBSSID)) {
                                currentWifiRangeIndx = rangeIndx
                                currentWifiChannel = channel
                            }
                        }
                    }
                }
            }
            val counterSize = wifiChannelCounters.size()
            val sb = StringBuilder("Broadcast (range:channel:count:max signal):")
            // With no scan results, the header is followed only by " unavailable".
            if (counterSize == 0) {
                sb.append(" unavailable")
            } else {
                // keyAt walks the channels in ascending key order, so -1 comes first. Each entry
                // is range:channel:count:quality plus a comma, e.g. " 2GHz:6:3:87,".
                for (i in 0 until counterSize) {
                    val broadcastWifiChannel = wifiChannelCounters.keyAt(i)
                    sb.append(" ")
                        .append(RANGE_GHZ_STR[wifiRangeIndxs.get(broadcastWifiChannel)])
                        .append(":")
                        .append(broadcastWifiChannel).append(":")
                        .append(wifiChannelCounters.get(broadcastWifiChannel))
                        .append(":")
                        .append(wifiChannelQualities.get(broadcastWifiChannel)).append(",")
                }
            }
            // For example, a connection at 5180 MHz gives "Current (range:channel:signal):
            // 5GHz:36:" followed by the 0 to 99 quality of the connection RSSI.
            val currentWifiInfo = StringBuilder("Current (range:channel:signal): ")
                .append(RANGE_GHZ_STR[currentWifiRangeIndx]).append(":")
                .append(currentWifiChannel).append(":")
                .append(WifiManager.calculateSignalLevel(connectionInfo.rssi, WIFI_SIGNAL_NUM_LEVELS))
            // IsEnterprise is true when at least two visible access points advertise the connected
            // SSID.
            WifiBroadcastInfo(sameSsidCount > 1, currentWifiInfo.toString(), sb.toString())
        } catch (ignored: SecurityException) {
            // A SecurityException from any WifiManager call inside the try makes the whole result
            // null.
            null
        }
    }

    @JvmStatic
    fun getRangeInd(freq: Int): Int {
        // Both bands are inclusive: 2412 to 2484 MHz is 2 GHz and 5170 to 5825 MHz is 5 GHz, so
        // 5900 gives RANGE_IND_UNKNOWN.
        return if (freq in RANGE_2_GHZ_MIN_FREQ..RANGE_2_GHZ_MAX_FREQ) {
            RANGE_IND_2_GHZ
        } else if (freq in RANGE_5_GHZ_MIN_FREQ..RANGE_5_GHZ_MAX_FREQ) {
            RANGE_IND_5_GHZ
        } else {
            RANGE_IND_UNKNOWN
        }
    }

    /**
     * Convenience form that works out the band itself.
     */
    @JvmStatic
    fun getWifiChannel(frequency: Int): Int {
        val rangeInd = getRangeInd(frequency)
        return getWifiChannel(frequency, rangeInd)
    }

    @JvmStatic
    fun getWifiChannel(frequency: Int, rangeInd: Int): Int {
        return when (rangeInd) {
            // Channels step by 5 MHz. For example, 2437 gives (2437 - 2412) / 5 + 1 = 6, and 5180
            // gives (5180 - 5170) / 5 + 34 = 36; integer division rounds down frequencies that
            // fall between steps.
            RANGE_IND_2_GHZ -> (frequency - RANGE_2_GHZ_MIN_FREQ) / 5 + 1
            RANGE_IND_5_GHZ -> (frequency - RANGE_5_GHZ_MIN_FREQ) / 5 + 34
            else -> -1
        }
    }

    //================================================================================
    // Network connection
    //================================================================================

    class HttpErrorException : IOException {
        /**
         * HTTP status carried by the exception; toString prints it first.
         */
        @JvmField
        val ResponseCode: Int

        constructor(responseCode: Int) : super() {
            this.ResponseCode = responseCode
        }

        constructor(
            responseCode: Int,
            detailMessage: String?,
        ) : super(detailMessage) {
            this.ResponseCode = responseCode
        }

        /**
         * For example, code 404 with message "x" prints "HTTP response = 404, " followed by
         * IOException's usual class-name-and-message text.
         */
        override fun toString(): String {
            return "HTTP response = $ResponseCode, ${super.toString()}"
        }
    }

    /**
     * Marker supertype shared by the handler interfaces below.
     */
    interface Handler

    /**
     * Receives the whole successful Response. Its return value becomes the result of
     * handleConnection, and the response is closed after it returns.
     */
    fun interface ConnectionHandler<T> : Handler {

        @Throws(IOException::class)
        fun handleConnection(response: Response): T
    }

    /**
     * Receives a buffered stream over a successful response body; the stream is closed once
     * handleInput returns, so it must not be kept.
     */
    interface InputHandler<T> : Handler {
        /**
         * If this throws anything other than IOException, handleConnection only logs it and does
         * not pass it to a ResponseHandler.
         */
        @Throws(Exception::class)
        fun handleInput(inputStream: InputStream?): T
    }

    /**
     * Supplies the request body; providing it is what turns the request into a POST.
     */
    interface OutputHandler : Handler {
        @Throws(IOException::class)
        fun getOutputBytes(): ByteArray
    }

    /**
     * handleResponseCode gets the code of any non-2xx response; handleException gets IOException
     * and SecurityException failures.
     */
    interface ResponseHandler : Handler {
        fun handleResponseCode(responseCode: Int)
        fun handleException(exception: Exception)
    }

    /**
     * Gets the body text of a failed response, and only when that text is not blank.
     */
    interface ResponseMessageHandler : Handler {
        fun handleResponseMessage(responseMessage: String)
    }

    /**
     * Result of getWiFiBroadcastInfo: the same-SSID flag plus the two formatted text lines.
     */
    class WifiBroadcastInfo(
        @JvmField
        val IsEnterprise: Boolean,
        @JvmField
        val CurrentWifiInfo: String,
        @JvmField
        val BroadcastWifiInfo: String,
    )

    /**
     * Shortest form: default timeout, GET, no headers, one connection handler.
     */
    @JvmStatic
    fun <T> handleConnection(url: String, connectionHandler: ConnectionHandler<T>?) =
        handleConnection(url, null, null, connectionHandler, null, null, null)

    @JvmStatic
    fun <T> handleConnection(
        url: String,
        connectionHandler: ConnectionHandler<T>?,
        responseHandler: ResponseHandler?,
    ) = handleConnection(url, null, null, connectionHandler, null, responseHandler, null)

    /**
     * Same, with a timeout in milliseconds chosen by the caller.
     */
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        timeoutMs: Long,
        connectionHandler: ConnectionHandler<T>?,
        responseHandler: ResponseHandler?,
    ) = handleConnection(url, timeoutMs, null, null, connectionHandler, null, responseHandler, null)

    /**
     * Resolves to the output-handler overload below with a null outputHandler, so it sends a GET
     * with an empty header map.
     */
    @JvmStatic
    fun <T> handleConnection(url: String, inputHandler: InputHandler<T?>) =
        handleConnection<T?>(url, null, inputHandler, null, null)

    @JvmStatic
    fun <T> handleConnection(
        url: String,
        inputHandler: InputHandler<T?>,
        responseHandler: ResponseHandler?,
    ) = handleConnection<T?>(url, null, inputHandler, responseHandler, null)

    /**
     * Timeout variant for stream handlers; connectionHandler is passed as null so that the input
     * handler is the one used.
     */
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        timeoutMS: Long,
        inputHandler: InputHandler<T?>,
        responseHandler: ResponseHandler?,
    ) = handleConnection<T>(url, timeoutMS, null, null, null, inputHandler, responseHandler, null)

    @JvmOverloads
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        outputHandler: OutputHandler?,
        connectionHandler: ConnectionHandler<T>?,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler? = null,
    ) = handleConnection(
        url,
        HashMap(),
        outputHandler,
        connectionHandler,
        null,
        responseHandler,
        responseMessageHandler
    )

    @JvmOverloads
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        outputHandler: OutputHandler?,
        inputHandler: InputHandler<T?>,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler? = null,
    ) = handleConnection(
        url,
        HashMap(),
        outputHandler,
        null,
        inputHandler,
        responseHandler,
        responseMessageHandler
    )

    /**
     * Caller headers are applied after the default User-Agent and Content-Language. OkHttp's
     * header() replaces an existing value, so a caller value for either header wins.
     */
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        headers: MutableMap<String?, String?>?,
        outputHandler: OutputHandler?,
        connectionHandler: ConnectionHandler<T>?,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler?,
    ) = handleConnection(
        url,
        headers,
        outputHandler,
        connectionHandler,
        null,
        responseHandler,
        responseMessageHandler
    )

    @JvmStatic
    fun <T> handleConnection(
        url: String,
        headers: MutableMap<String?, String?>?,
        outputHandler: OutputHandler?,
        inputHandler: InputHandler<T?>,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler?,
    ) = handleConnection(
        url,
        headers,
        outputHandler,
        null,
        inputHandler,
        responseHandler,
        responseMessageHandler
    )

    /**
     * With no result handler, a successful response returns null and only failures reach
     * responseHandler, so this works as a status check.
     */
    @JvmStatic
    fun handleConnection(url: String, responseHandler: ResponseHandler) {
        // The cast picks the ConnectionHandler overload among those that take the same number of
        // arguments.
        handleConnection<Any?>(
            url,
            null,
            null,
            null as ConnectionHandler<Any?>?,
            null,
            responseHandler,
            null
        )
    }

    /**
     * @param connectionHandler  Do output/input operations + try/finally on connection itself.
     * @param inputHandler Can't be used in the same time, don't use both.
     */
    private fun <T> handleConnection(
        url: String,
        headers: MutableMap<String?, String?>?,
        outputHandler: OutputHandler?,
        connectionHandler: ConnectionHandler<T>?,
        inputHandler: InputHandler<T?>?,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler?,
    ): T? = handleConnection(
        url,
        CONNECTION_TIMEOUT_MS.toLong(),
        headers,
        outputHandler,
        connectionHandler,
        inputHandler,
        responseHandler,
        responseMessageHandler
    )

    /**
     * Core request path. The request is a GET, or a POST with the output bytes when outputHandler
     * is given. It runs synchronously on the client cached for timeoutMS, so callers must stay off
     * the main thread.
     */
    @JvmStatic
    fun <T> handleConnection(
        url: String,
        timeoutMS: Long,
        headers: MutableMap<String?, String?>?,
        outputHandler: OutputHandler?,
        connectionHandler: ConnectionHandler<T>?,
        inputHandler: InputHandler<T?>?,
        responseHandler: ResponseHandler?,
        responseMessageHandler: ResponseMessageHandler?,
    ): T? {
        // Asking for both result handlers at once is reported through Assert.fail; if both get
        // through, the when below uses connectionHandler.
        if (connectionHandler != null && inputHandler != null) {
            Assert.fail("can't use connection handler with input handler")
        }
        // A call needs a url and at least one handler; an outputHandler on its own is accepted.
        if (TextUtils.isEmpty(url) || connectionHandler == null && outputHandler == null && inputHandler == null && responseHandler == null) {
            Assert.fail("wrong arguments for call")
        }

        try {
            // execute() blocks until the response arrives or the timeout runs out; use closes the
            // response on every path, including when a handler throws.
            okHttpClient(timeoutMS).newCall(
                requestBuilder(url).apply {
                    if (outputHandler != null) {
                        method(
                            REQUEST_METHOD_POST,
                            outputHandler.getOutputBytes().toRequestBody()
                        )
                    }
                    // Null keys or values are reported through Assert before the !! below.
                    headers?.forEach { (key, value) ->
                        Assert.assertNotNull(
                            "http header value must be not null $key $url",
                            value
                        )
                        Assert.assertNotNull("http header key must be not null $url", key)
                        header(key!!, value!!)
                    }
                }.build(),
            ).execute().use { response ->
                return if (response.isSuccessful) {
                    // Only 2xx responses reach the result handlers. connectionHandler is checked
                    // first, and a success with neither handler returns null.
                    when {
                        null != connectionHandler -> {
                            connectionHandler.handleConnection(response)
                        }
                        null != inputHandler -> {
                            // use closes the BufferedInputStream, and with it the body stream,
                            // right after handleInput, before the response itself is closed.
                            BufferedInputStream(response.body!!.byteStream()).use { inputStream ->
                                inputHandler.handleInput(inputStream)
                            }
                        }
                        else -> {
                            null
                        }
                    }
                } else {
                    // Failure path: the code is logged with the url, then each error handler that
                    // is set is called in turn.
                    Log.e("ivi_network", "server answer not ok, code=" + response.code + " , url=" + url)
                    responseHandler?.handleResponseCode(response.code)
                    responseMessageHandler?.let {
                        // Reading the body text consumes it, so this happens only when a message
                        // handler is present.
                        val responseMessage = response.body!!.string()
                        if (StringUtils.nonBlank(responseMessage)) {
                            it.handleResponseMessage(responseMessage)
                        }
                    }
                    null
                }
            }
        } catch (e: Throwable) {
            // Timeouts and connection failures from execute() arrive as IOException, and both
            // listed kinds reach responseHandler.handleException. Any other throwable, including a
            // runtime error from a handler, is only logged.
            if (e is IOException || e is SecurityException) {
                e.printStackTrace()
                responseHandler?.handleException(e as Exception)
            } else {
                if (e !is IOException) {
                    e.printStackTrace()
                }
                Log.e("ivi_network", "${e.message}")
            }
        }
        // Reached only after an exception, so every failure ends with null.
        return null
    }

    //================================================================================
    // Urls
    //================================================================================

    @JvmStatic
    fun isUrlValid(url: String?): Boolean {
        // Only parsing by java.net.URL is checked, with no network access. The scheme must be one
        // it knows, so a string without a scheme, such as "abc", gives false.
        return try {
            URL(url)
            true
        } catch (e: MalformedURLException) {
            false
        }
    }

    @JvmStatic
    fun getUrlResponseCode(url: String?): Int {
        // Passing false means redirects are not followed, so a redirect status such as 302 is
        // returned as is. Timeout is 10 seconds; a timeout gives 408 and any other error gives -1.
        return resolveUrl(url, false, 10).first
    }

    @JvmStatic
    fun isUrlResponse200(url: String?): Boolean {
        // A null or empty url gives false without sending a request.
        if (TextUtils.isEmpty(url)) return false
        return try {
            // HEAD on the cached default client, which follows redirects, so the code checked is
            // that of the last hop. Only exactly 200 passes; 204, for example, gives false.
            okHttpClient().newCall(
                requestBuilder(url!!).apply {
                    method(REQUEST_METHOD_HEAD, null)
                }.build()
            ).execute().use {
                it.code == HttpURLConnection.HTTP_OK
            }
        } catch (e: Exception) {
            // Any failure, including a timeout, gives false.
            false
        }
    }

    /**
     * @return key - response code (-1 if exception), value - url (resolved)
     */
    @JvmOverloads
    @JvmStatic
    fun resolveUrl(url: String?, ignoreNetworkType: Boolean, timeoutSec: Int, redirectsLeft: Int = 20): Pair<Int, String?> {
        try {
            // A fresh client per call with redirects off. It stays out of the shared cache so that
            // cached clients keep following redirects; timeoutSec is converted to milliseconds.
            val client = okHttpBuilder(timeoutSec * 1000L)
                .apply {
                    followRedirects(false)
                }
                .build()
            // Stays empty unless a followed redirect supplies a Location, and an empty value stops
            // the recursion.
            var urlLocation: String? = ""
            // A null url throws here, and the generic catch reports it as -1.
            val code = requestBuilder(url!!)
                .build()
                .let { client.newCall(it) }
                .execute()
                .use {
                    val code = it.code
                    // Location is read only when ignoreNetworkType is true and the code is 301,
                    // 302, 307 or 308; other codes, such as 303, are returned as is.
                    if (ignoreNetworkType && (code == 301 || code == 302 || code == 307 || code == 308)) {
                        urlLocation = it.headers[PARAM_LOCATION]
                    }
                    code
                }
            // A Location equal to the current url is not requested again, nor one past 20 redirects.
            if (redirectsLeft > 0 && !TextUtils.isEmpty(urlLocation) && !TextUtils.equals(urlLocation, url)) {
                // The recursive call passes true, so later hops always follow redirects. For
                // example, if A answers 302 pointing to B and B answers 200, the result is (200,
                // B).
                val urlFromLocation = resolveUrl(urlLocation, true, timeoutSec, redirectsLeft - 1)
                if (!TextUtils.isEmpty(urlFromLocation.second)) {
                    return urlFromLocation
                }
            }
            // Returned when there is nothing to follow or the next hop gave an empty url: the code
            // and url of this hop.
            return Pair(code, url)
        } catch (e: SocketTimeoutException) {
            // A timeout maps to 408, paired with the url of the hop that timed out.
            return Pair(HttpURLConnection.HTTP_CLIENT_TIMEOUT, url)
        } catch (e: Exception) {
            // Any other failure, a null url included, gives -1 with the url as passed.
            return Pair(-1, url)
        }
    }

    @JvmStatic
    fun getSize(url: String): Long? = handleConnection<Long?>(url, ConnectionHandler {
        // contentLength is -1 when the response states no length; the whole call gives null on
        // failure or a non-2xx answer.
        it.body!!.contentLength()
    })


    //================================================================================
    // Internet connection
    //================================================================================

    private fun writeNetworkInfoToString(sb: StringBuilder, networkInfo: NetworkInfo, postfix: String) {
        // Appends one label per connection type, then the postfix. A mobile network gives its
        // generation and then its technology, e.g. "4G [LTE]"; an unmapped subtype prints typeName
        // and the raw numbers, e.g. "MOBILE [0, 20]".
        val type = networkInfo.type
        val subType = networkInfo.subtype
        when (type) {
            ConnectivityManager.TYPE_WIFI -> sb.append(NETWORK_WIFI)

            ConnectivityManager.TYPE_MOBILE -> {
                sb.append(NETWORK_TYPE.get(subType, networkInfo.typeName))
                    .append(" [")
                val networkName = NETWORK_NAME.get(subType)
                if (networkName != null) {
                    sb.append(networkName)
                } else {
                    sb.append(type).append(", ").append(subType)
                }
                sb.append("]")
            }

            // WiMax is always labelled 4G.
            ConnectivityManager.TYPE_WIMAX -> sb.append(NETWORK_4G).append(" [")
                .append(NETWORK_WIMAX).append("]")

            ConnectivityManager.TYPE_ETHERNET -> sb.append(NETWORK_ETHERNET)

            ConnectivityManager.TYPE_VPN -> sb.append(NETWORK_VPN)

            else -> sb.append(networkInfo.typeName)
                .append(" [")
                .append(type)
                .append(", ")
                .append(subType)
                .append("]")
        }

        sb.append(postfix)
    }

    @JvmStatic
    fun getActiveNetworkDescription(context: Context): String? {
        // No active network, or a SecurityException, gives null. Unlike
        // getAvailableNetworkDescriptions, the state suffix carries no extra info.
        val networkInfo: NetworkInfo = try {
            getConnectivityManager(context).activeNetworkInfo ?: return null
        } catch (e: SecurityException) {
            return null
        }
        val sb = StringBuilder()
        val networkState = " (" + networkInfo.state.toString() + ")"
        writeNetworkInfoToString(sb, networkInfo, networkState)
        return sb.toString()
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
        if (context == null) {
            return null
        }
        // On the main thread the lookup goes through ThreadUtils.tryRunWithDeadline and its result
        // is cast; on other threads it runs directly.
        return if (ThreadUtils.isOnMainThread()) {
            ThreadUtils.tryRunWithDeadline(Callable { getNetworkInfoSync(context) }) as NetworkInfo?
        } else {
            getNetworkInfoSync(context)
        }
    }

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager {
        // The first call stores the manager obtained from its context; later calls return that
        // manager whatever context they pass.
        if (sConnectivityManager == null) {
            sConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        return sConnectivityManager!!
    }

    /**
     * @return complete description of registered cell sites (with signal power & level), null if not available
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getGsmSignalInfo(context: Context): String? {
        // A null telephony service gives null.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return null
        val cells: List<CellInfo>? = try {
            // Any throwable, a SecurityException included, gives null.
            telephonyManager.getAllCellInfo()
        } catch (e: Throwable) {
            return null
        }
        // A null or empty list gives null, but a list with no registered cell still returns the
        // header on its own.
        if (cells == null || cells.isEmpty()) return null
        val sb = StringBuilder("Registered gsm cells: ")
        for (cell in cells) {
            // Only cells the device is registered on are listed; other CellInfo subclasses get no
            // type and are skipped.
            if (!cell.isRegistered) continue
            var signal: CellSignalStrength? = null
            var type: String? = null
            if (cell is CellInfoGsm) {
                signal = cell.cellSignalStrength
                type = CELL_TYPE_GSM
            } else if (cell is CellInfoCdma) {
                signal = cell.cellSignalStrength
                type = CELL_TYPE_CDMA
            } else if (cell is CellInfoWcdma) {
                signal = cell.cellSignalStrength
                type = CELL_TYPE_WCDMA
            } else if (cell is CellInfoLte) {
                signal = cell.cellSignalStrength
                type = CELL_TYPE_LTE
            }
            if (type != null) {
                sb.append(" ").append(type)
                if (signal != null) {
                    // Each cell adds text like " LTE:-95:3, ": dBm first, then the platform's
                    // level bucket.
                    sb.append(":").append(signal.dbm)
                        .append(":").append(signal.level)
                        .append(", ")
                }
            }
        }

        return sb.toString()
    }

    private fun getNetworkInfoSync(context: Context): NetworkInfo? {
        // getActiveNetworkInfo calls this, through ThreadUtils when on the main thread; a
        // SecurityException gives null.
        return try {
                getConnectivityManager(context).activeNetworkInfo
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        // Returns a ConnectivityManager type constant such as TYPE_WIFI while the network is
        // connected or connecting, otherwise -1.
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            activeNetworkInfo.type
        } else -1
    }

    @JvmStatic
    fun getNetworkTypeName(context: Context): String? {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        // Same condition as getNetworkType; the name comes from NetworkInfo.typeName, e.g. "WIFI".
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            activeNetworkInfo.typeName
        } else null
    }

    @Deprecated("")
    @JvmStatic
    fun getNetworkTypeNameDeprecated(context: Context): String {
        // Returns NETWORK_WIFI whenever isWifiConnection is true, and that covers every type in
        // NETWORK_INFO.
        if (isWifiConnection(context)) return NETWORK_WIFI

        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                ?: return NETWORK_UNKNOWN

        val type = try {
            telephonyManager.networkType
        } catch (e: SecurityException) {
            return NETWORK_UNKNOWN
        }
        // Generation label for the telephony network type; codes not in the table give
        // NETWORK_UNKNOWN.
        return NETWORK_TYPE.get(type, NETWORK_UNKNOWN)
    }

    @JvmStatic
    fun getOperatorName(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        var networkOperator = "UNKNOWN"
        if (telephonyManager != null) {
            try {
                // Can be an empty string if the system reports one. "UNKNOWN" remains only when
                // the manager is null or this read throws SecurityException.
                networkOperator = (telephonyManager).networkOperatorName
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        return networkOperator
    }

    //================================================================================
    // Checks
    //================================================================================

    @JvmStatic
    fun hasImei(context: Context): Boolean {
        Assert.assertNotNull("context == null : 4028818A55DA5CA40155DA5CA4700000", context)
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // True for every SIM state except SIM_STATE_NOT_READY, so an absent SIM also gives true.
        return tm.simState != TelephonyManager.SIM_STATE_NOT_READY
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // True whenever an active network exists, even one that is not yet connected;
        // isNetworkConnected is the stricter test.
        return getActiveNetworkInfo(context) != null
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val activeNetwork = getActiveNetworkInfo(context)
        return activeNetwork != null && activeNetwork.isConnected
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isNetworkOnWifiType(context: Context): Boolean {
        val cm = getConnectivityManager(context)
        // The Assert.safe result is cast; a null result or any type other than TYPE_WIFI gives
        // false.
        return (Assert.safe { cm.activeNetworkInfo } as NetworkInfo?)?.type == ConnectivityManager.TYPE_WIFI
    }

    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        val cm = getConnectivityManager(context)
        var result = false
        // A null active network leads to null capabilities and so to false.
        val currentNetwork = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(currentNetwork)
        if (caps != null) {
            result = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
        return result
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isWidebandAvailable(context: Context): Boolean {
        val networkManager = getConnectivityManager(context)
        // Looks at the Wi-Fi and Ethernet networks by type, whether or not either one is active;
        // either being connected is enough.
        val network = networkManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val networkEthernet = networkManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
        return network != null && network.isConnected || (networkEthernet != null && networkEthernet.isConnected)
    }

    @JvmStatic
    fun isWidebandConnected(context: Context): Boolean {
        // Unlike isWidebandAvailable, only the active network's type counts, and through
        // getNetworkType a connecting network also qualifies.
        val networkType = getNetworkType(context)
        return (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_ETHERNET)
    }

    /**
     * @return true if the active network is of one of the types listed in NETWORK_INFO
     * (WiFi, WiMax, mobile or Ethernet), false if there is no active network or its info is not available
     * @see isNetworkOnWifiType for checking for WiFi only
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isWifiConnection(context: Context): Boolean {
        return try {
            val cm = getConnectivityManager(context)
            val activeNetworkInfo = cm.activeNetworkInfo
            // The return inside the try leaves the function directly; the try expression's value
            // matters only in the catch.
            return activeNetworkInfo != null && NETWORK_INFO.get(activeNetworkInfo.type, false)
        } catch (e: SecurityException) {
            false
        }
    }

    //================================================================================
    // OKHttp
    //================================================================================
    private fun okHttpClient(timeoutMS: Long = CONNECTION_TIMEOUT_MS.toLong()): OkHttpClient {
        // Clients are shared per timeout in OkHttpHolder's map; the first request for a timeout
        // builds a client with redirects on and stores it.
        val clients = OkHttpHolder.CLIENTS_BY_TIMEOUT_MS
        val client = clients[timeoutMS]
        if (client != null) return client

        return okHttpBuilder(timeoutMS)
            .apply {
                followRedirects(true)
            }
            .build()
            .apply {
                // Stored so that later calls with the same timeout get this same instance.
                clients.put(timeoutMS, this)
            }
    }

    private fun okHttpBuilder(timeoutMS: Long): OkHttpClient.Builder {
        // The builder comes from the provider held in OkHttpHolder; both the connect and read
        // timeouts are set to timeoutMS.
        return OkHttpHolder.sProvider.provideBuilder()
            .apply {
                connectTimeout(timeoutMS, TimeUnit.MILLISECONDS)
                readTimeout(timeoutMS, TimeUnit.MILLISECONDS)
            }
    }

    /**
     * Every request carries the provider's User-Agent and Content-Language ru-RU; header()
     * replaces any earlier value with the same name.
     */
    private fun requestBuilder(url: String) =
        Request.Builder()
            .url(url)
            .header("User-Agent", GeneralConstants.sUserAgentProvider.provideUserAgent())
            .header("Content-Language", "ru-RU")
}
