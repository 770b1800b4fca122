package ru.telvolin.mtstv.huawei.api.data

/**
 * The set-top box facts the STB and DVB registration requests carry (DvbSRegisterRequest,
 * DvbCRegisterRequest, LegacyStbLoginRequest): DRM id, MAC address, live-TV client id, model and
 * vendor of the box.
 */
interface StbRegisterInfoProvider {
    val drmId: String
    val mac: String
    val liveClientId: String
    val stbModel: String
    val vendor: String
}
