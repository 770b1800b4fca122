/*
 * Works out which partner brand the device belongs to and builds an external id for it. An ordered
 * list of definers is created lazily, and the first result flagged isPartnerDevice wins. That
 * result is cached in type on first access. getPartnerExternalId branches on the cached type:
 * Yandex and Kvant ids are built at once, the Sber id comes asynchronously from the id provider,
 * and every other type gets a null id.
 */
package ru.elsavo.huawei_api.data.partners

import android.content.Context
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.PartnerExternalId
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.elsavo.huawei_api.data.SystemPropsProvider
import ru.elsavo.huawei_api.data.partners.definers.HaierDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.HyundaiDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.KvantDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.PartnerDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.SberDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.TclDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.XiaomiDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.definers.YandexDeviceTypeDefiner
import ru.elsavo.huawei_api.data.partners.providers.SberIdProvider

class DevicePartner(
    context: Context,
    private val systemPropsProvider: SystemPropsProvider,
    private val sberDeviceIdProvider: SberIdProvider,
) : DevicePartnerRepo {

    /**
     * Order matters: a device matching several definers reports the earliest one. Lazy creation
     * also defers the Sber definer's constructor, which may start preloading device info.
     */
    private val typeDefiners: List<PartnerDeviceTypeDefiner> by lazy {
        listOf(
            YandexDeviceTypeDefiner(systemPropsProvider),
            SberDeviceTypeDefiner(context, sberDeviceIdProvider),
            HaierDeviceTypeDefiner(),
            TclDeviceTypeDefiner(),
            KvantDeviceTypeDefiner(),
            XiaomiDeviceTypeDefiner(),
            HyundaiDeviceTypeDefiner()
        )
    }

    override val type: PartnerType by lazy { defineDeviceType() }

    override fun getPartnerName(): String? = type.name

    override fun getPartnerExternalId(): Single<PartnerExternalId> {
        // The explicit casts are needed because type is a lazy delegated property, which Kotlin
        // cannot smart-cast.
        return when (type) {
            is PartnerType.Yandex -> getYandexExtenalId(type as PartnerType.Yandex)
            is PartnerType.Sber -> getSberExternalId(type as PartnerType.Sber)
            is PartnerType.Kvant -> getKvantExternalId(type as PartnerType.Kvant)
            else -> Single.just(PartnerExternalId(null))
        }
    }

    private fun getYandexExtenalId(yandex: PartnerType.Yandex): Single<PartnerExternalId> =
        Single.just(PartnerExternalId("${yandex.name}|${yandex.yandexType}"))

    private fun getSberExternalId(sber: PartnerType.Sber): Single<PartnerExternalId> =
        sberDeviceIdProvider.getId().map {
            PartnerExternalId("sber|${it.id}")
        }

    private fun getKvantExternalId(kvant: PartnerType.Kvant): Single<PartnerExternalId> =
        Single.just(PartnerExternalId("kvant|${kvant.model}"))

    /**
     * Calls define on each definer in list order and returns on the first partner hit. If nothing
     * matches, the device is treated as not a partner.
     */
    private fun defineDeviceType(): PartnerType {
        typeDefiners.forEach {
            val found = it.define()
            if (found.isPartnerDevice) {
                return found
            }
        }
        return PartnerType.NotPartnerDevice
    }

}
