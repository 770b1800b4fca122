/*
 * Holds one password and its required type; the correlator and extension fields default to null.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class CheckPasswordRequest(
    val password: String,
    val type: PasswordType,
    val correlator: String? = null,
    val extensionFields: List<NamedParameter>? = null,
)
