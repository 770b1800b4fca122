package ru.telvolin.mtstv.huawei.api.data.entity

/** Body of the TV house request that deletes the account of user [userId]. */
data class DeleteAccountRequest(val userId: String)
