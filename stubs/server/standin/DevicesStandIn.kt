package standin

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the platform's device binding (not the real service): the devices bound to each subscriber of
 * [catalog], at most [LIMIT] each.
 * - VSP/V3/Authenticate of a subscriber (right password) from a device it has not bound: the device is bound while the
 *   account is under the limit, and VspStandIn answers the sign-in; at the limit it is answered here with the
 *   platform's device-limit code and the bound devices, and a session is opened for ReplaceDevice.
 * - QueryDeviceList: the devices of the session's subscriber.
 * - ReplaceDevice: unbinds the named device of the subscriber; its place goes to the device that signs in next.
 */
class DevicesStandIn(private val catalog: StandInCatalog) : StandInService {

    /** A bound device; [lastOffline] in epoch milliseconds, null while it is online. */
    class Device(val id: String, val name: String, val model: String, val physicalId: String, val lastOffline: Long?)

    /** The bound devices by subscriber id, in the order bound. */
    val devices = ConcurrentHashMap<String, MutableList<Device>>().apply {
        val weekAgo = System.currentTimeMillis() - 7 * 24 * StandInCatalog.HOUR_MS
        put("user-1", Collections.synchronizedList(mutableListOf(
            Device("user-1-d1", "Living room TV", "AndroidTV", "user-1.living-room", weekAgo),
            Device("user-1-d2", "Anna's phone", "AndroidPhone", "user-1.anna-phone", weekAgo + StandInCatalog.HOUR_MS),
        )))
    }

    private val numbers = java.util.concurrent.atomic.AtomicInteger(2)

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.contains("/VSP/V3/")) return null
        val body = vspBody(call)
        return when (call.path.substringAfterLast('/')) {
            "Authenticate" -> authenticate(body)
            "QueryDeviceList" -> {
                val session = catalog.session(call) ?: return null
                val bound = boundTo(session.subscriber.id).toList()
                vspOk(mapOf("total" to bound.size.toString(), "devices" to bound.map(::deviceJson)))
            }
            "ReplaceDevice" -> {
                val session = catalog.session(call) ?: return null
                if (body.string("subscriberId") != session.subscriber.id) return vspFail(VspStandIn.BAD_PARAMETER, "not this subscriber")
                val removed = boundTo(session.subscriber.id).removeIf { it.id == body.string("deviceId") }
                if (removed) vspOk(emptyMap()) else vspFail(VspStandIn.BAD_PARAMETER, "no such device")
            }
            else -> null
        }
    }

    /** Binds a subscriber's new device under the limit (null: VspStandIn answers); at the limit, the refusal. */
    private fun authenticate(body: com.google.gson.JsonObject): Pair<Int, String>? {
        val basic = body.getAsJsonObject("authenticateBasic") ?: return null
        val subscriber = basic.string("userID")?.takeIf { basic.string("userType") != VspStandIn.GUEST }?.let { catalog.subscribers[it] }
            ?.takeIf { it.password != null && it.password == basic.string("clientPasswd") }
            ?: return null
        val device = body.getAsJsonObject("authenticateDevice") ?: return null
        val physicalId = device.string("physicalDeviceID") ?: return null
        val bound = boundTo(subscriber.id)
        synchronized(bound) {
            if (bound.any { it.physicalId == physicalId }) return null
            if (bound.size < LIMIT) {
                bound.add(Device("${subscriber.id}-d${numbers.incrementAndGet()}", device.string("deviceName") ?: physicalId, device.string("deviceModel").orEmpty(), physicalId, null))
                return null
            }
        }
        val session = catalog.openSession(subscriber)
        return 200 to StandInServer.JSON.toJson(
            mapOf(
                "result" to vspResult(DEVICE_LIMIT, "The number of devices bound to the subscriber reached the maximum"),
                "jSessionID" to session.jSessionId,
                "userToken" to session.userToken,
                "subscriberID" to subscriber.id,
                "devices" to bound.toList().map(::deviceJson),
            ),
        )
    }

    private fun boundTo(subscriberId: String) = devices.getOrPut(subscriberId) { Collections.synchronizedList(mutableListOf()) }

    private fun deviceJson(device: Device) = mapOf(
        "ID" to device.id,
        "name" to device.name,
        "deviceModel" to device.model,
        "physicalDeviceID" to device.physicalId,
        "status" to "1",
        "onlineState" to if (device.lastOffline == null) "1" else "0",
        "lastOfflineTime" to device.lastOffline?.toString(),
    )

    companion object {
        const val LIMIT = 5

        /** The platform's code for a sign-in from one device too many (the app lists the devices to replace one). */
        const val DEVICE_LIMIT = "157022007"
    }
}
