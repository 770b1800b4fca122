/*
 * No field has a default, so callers pass each one, including the nullable type, resetPwd and
 * extensionFields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class ResetPasswordRequest(
    val profileID: String,
    val type: PasswordType?,
    val resetPwd: String?,
    val adminProfilePassword: String,
    val extensionFields: List<NamedParameter>?,
)
