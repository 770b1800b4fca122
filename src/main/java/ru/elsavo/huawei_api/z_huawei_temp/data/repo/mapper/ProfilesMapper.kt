/*
 * Converts user profiles between stored rows, the screen model ProfileForUI and network responses,
 * and profileFromUI builds the request form of a profile. fromDb and toDb mirror each other:
 * storage keeps the family role as its raw value, and reading turns it back into an enum.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import okio.mapProfile
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.profile.ProfileResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ProfileForDb

object ProfilesMapper {
    fun fromDb(source: ProfileForDb?): ProfileForUI {
        // A missing row throws an IllegalStateException through error() instead of giving a
        // fallback profile.
        source ?: error("no profile in db: need to rewrite - not calling it from blocking code")
        return source.run {
            // The stored role is matched by value against every FamilyRole entry, and a value that
            // matches none becomes FamilyRole.default.
            ProfileForUI(
                id = id,
                name = name,
                subscriberID = subscriberID,
                avatar = avatar,
                parentControlLevel = parentControlLevel,
                isAdmin = isAdmin,
                familyRole = FamilyRole.values().associateBy { it.value }.getOrDefault(familyRole, FamilyRole.default),
                customFields = customFields
            )
        }
    }

    fun fromNetwork(profileResponse: ProfileResponse): List<ProfileForUI> {
        return profileResponse.profiles.map { it.mapProfile() }
    }

    fun toDb(profile: ProfileForUI): ProfileForDb {
        return profile.run {
            // The role is written as its value, which fromDb matches when it reads the row back.
            ProfileForDb(
                id = id,
                name = name,
                subscriberID = subscriberID,
                avatar = avatar,
                parentControlLevel = parentControlLevel,
                familyRole = familyRole.value,
                isAdmin = isAdmin,
                customFields = customFields
            )
        }
    }
}

/** The profile as a modify request sends it: its id, name, role, age rating, avatar and fields. */
fun ProfileForUI.profileFromUI(): Profile = Profile(
    profileId = id,
    nickName = name,
    familyRole = familyRole.value,
    playSubjectFilter = parentControlLevel,
    icon = avatar,
    customFields = customFields,
    subscriberID = subscriberID,
)
