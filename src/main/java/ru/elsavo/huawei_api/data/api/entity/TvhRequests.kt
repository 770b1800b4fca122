package ru.elsavo.huawei_api.data.api.entity

/** Confirms a new registration phone number with the SMS [code]. */
data class ChangeNumberRequest(val code: String, val msisdn: String)

data class SendCodeRequest(val msisdn: String)
