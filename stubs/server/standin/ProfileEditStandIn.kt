package standin

import com.google.gson.JsonObject

/**
 * Stand-in for the platform's profile edits and parental PINs (not the real service), on the session's subscriber
 * of [catalog]:
 * - VSP/V3/ModifyProfile sets the name and rating the request's profile gives (other fields are not kept);
 * - DeleteProfile removes the named profiles; the account's own profile (type 0) and the session's current one stay;
 * - ModifyPassword (type 1, parental) changes the PIN of the current profile, or of subProfileID, when oldPwd is its
 *   PIN and newPwd and confirmPwd agree;
 * - ResetPassword (type 1) sets a profile's PIN to resetPwd with the subscriber's own password (adminProfilePassword).
 * A profile of another subscriber counts as unknown. Tests read the profiles through [catalog].
 */
class ProfileEditStandIn(val catalog: StandInCatalog) : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.contains("/VSP/V3/")) return null
        val name = call.path.substringAfterLast('/')
        if (name !in setOf("ModifyProfile", "DeleteProfile", "ModifyPassword", "ResetPassword")) return null
        val session = catalog.session(call) ?: return null
        val body = vspBody(call)
        val profiles = session.subscriber.profiles
        val profileOf = { id: String? -> synchronized(profiles) { profiles.find { it.id == id } } }
        return when (name) {
            "ModifyProfile" -> {
                val changes = body.getAsJsonObject("profile") ?: JsonObject()
                val profile = profileOf(changes.string("ID")) ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such profile")
                changes.string("name")?.let { profile.name = it }
                changes.string("ratingID")?.let { profile.ratingId = it }
                vspOk(emptyMap())
            }
            "DeleteProfile" -> {
                val ids = body.getAsJsonArray("profileIDs")?.map { it.asString }.orEmpty()
                val doomed = ids.map { profileOf(it) ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such profile") }
                if (doomed.any { it.type == "0" || it.id == session.profileId }) return vspFail(VspStandIn.BAD_PARAMETER, "profile in use")
                synchronized(profiles) { profiles.removeAll(doomed.toSet()) }
                vspOk(emptyMap())
            }
            "ModifyPassword" -> {
                if (body.string("type") != PARENTAL) return vspFail(VspStandIn.BAD_PARAMETER, "only the parental PIN")
                val profile = profileOf(body.string("subProfileID") ?: session.profileId) ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such profile")
                val newPin = body.string("newPwd")
                when {
                    body.string("oldPwd") != profile.pin -> vspFail(VspStandIn.WRONG_PIN, "wrong password")
                    newPin.isNullOrEmpty() || newPin != body.string("confirmPwd") -> vspFail(VspStandIn.BAD_PARAMETER, "new passwords differ")
                    else -> vspOk(emptyMap()).also { profile.pin = newPin }
                }
            }
            else -> {
                if (body.string("type") != PARENTAL) return vspFail(VspStandIn.BAD_PARAMETER, "only the parental PIN")
                val profile = profileOf(body.string("profileID")) ?: return vspFail(VspStandIn.BAD_PARAMETER, "no such profile")
                val newPin = body.string("resetPwd")
                when {
                    body.string("adminProfilePassword") != session.subscriber.password -> vspFail(VspStandIn.WRONG_PASSWORD, "wrong password")
                    newPin.isNullOrEmpty() -> vspFail(VspStandIn.BAD_PARAMETER, "no new password")
                    else -> vspOk(emptyMap()).also { profile.pin = newPin }
                }
            }
        }
    }

    private companion object {
        const val PARENTAL = "1"
    }
}
