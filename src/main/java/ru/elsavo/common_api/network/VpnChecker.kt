package ru.elsavo.common_api.network

import kotlinx.coroutines.flow.Flow

interface VpnChecker {
    /** Emits whether a VPN network is active now and again on each change. */
    val isVpnActiveFlow: Flow<Boolean>
}
