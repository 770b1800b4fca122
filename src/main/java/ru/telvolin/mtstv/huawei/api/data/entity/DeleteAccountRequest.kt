package ru.telvolin.mtstv.huawei.api.data.entity

/** Body of the TV house's account deletion: the subscriber whose account goes. */
data class DeleteAccountRequest(val userId: String)
