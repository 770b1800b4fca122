package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/** The details VodDetailsViewModel loaded: on opening the screen, or again after a purchase. */
sealed class VodDetailsEvent(val details: VodDetails) {
    class Initial(details: VodDetails) : VodDetailsEvent(details)
    class AfterPurchase(details: VodDetails) : VodDetailsEvent(details)
}
