package ru.elsavo.huawei_api.mgw.usecase

/** MGW HTTP error codes the use cases react to. */
enum class MgwErrorCode(val code: Int) {
    /** The gateway's origin is briefly unavailable; the request is retried after a short delay. */
    Server521Error(521),
}
