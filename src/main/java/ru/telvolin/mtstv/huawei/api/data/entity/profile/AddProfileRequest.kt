/*
 * Payload for adding a profile, with its correlator and verification type; extension fields are
 * omitted as null by default.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.profile

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class AddProfileRequest(
    val profile: Profile,
    val correlator: String,
    val verifyType: Int,
    val extensionFields: List<NamedParameter>? = null,
)
