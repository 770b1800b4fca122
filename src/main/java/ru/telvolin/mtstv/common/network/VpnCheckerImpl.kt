/*
 * Reports whether a VPN network is up as a flow of booleans fed by a ConnectivityManager network
 * callback. Each collector gets its own callback registration: false is emitted first, then true
 * when a matching VPN network becomes available, and false when one is lost or none is available.
 * The callback is unregistered when collection ends.
 */
package ru.telvolin.mtstv.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.elsavo.common_api.network.VpnChecker

class VpnCheckerImpl(val context: Context) : VpnChecker {

    override val isVpnActiveFlow: Flow<Boolean> = callbackFlow {
        // Without the connectivity service the flow ends with an IllegalStateException instead of
        // emitting any value.
        val manager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager) ?: run {
            close(IllegalStateException("connectivity manager is null"))
            return@callbackFlow
        }

        val request: NetworkRequest =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                // VPN networks lack NOT_VPN, so it has to be dropped from the default capabilities
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build()


        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onUnavailable() {
                trySend(false)
            }
        }

        // Sends an initial false so collectors get a state before any callback fires.
        trySend(false)
        manager.registerNetworkCallback(request, callback)

        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
