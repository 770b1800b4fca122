/*
 * Holds old, new and confirming passwords; type must be passed explicitly, even as null, because
 * only the last two fields default.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class ChangePasswordRequest(
    val oldPwd: String,
    val newPwd: String,
    val confirmPwd: String,
    val type: PasswordType?,
    val subProfileID: String? = null,
    val extensionFields: List<NamedParameter>? = null,
)
