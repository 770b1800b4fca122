package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

/** Partner vendor of this device and the external id its partner program gives the device. */
interface DevicePartnerRepo {

    val type: PartnerType

    /** Vendor code, null when the device is not a partner device. */
    fun getPartnerName(): String?

    fun getPartnerExternalId(): Single<PartnerExternalId>
}

val DevicePartnerRepo.partnerExternalId: Single<PartnerExternalId>
    get() = getPartnerExternalId()
