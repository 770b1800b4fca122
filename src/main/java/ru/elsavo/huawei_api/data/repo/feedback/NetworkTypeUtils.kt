package ru.elsavo.huawei_api.data.repo.feedback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The connection the device uses now, as the feedback report names it. */
class NetworkTypeUtils(private val context: Context) {

    /** "ethernet", "wifi", "mobile" or "other" for the active network; null when there is none. */
    fun getCurrentNetworkType(): String? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }
}
