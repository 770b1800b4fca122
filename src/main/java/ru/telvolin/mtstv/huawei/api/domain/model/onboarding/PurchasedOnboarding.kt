/*
 * Parcels a purchased-subscriptions onboarding: a required item list, then an optional background
 * color and optional buttons. Unlike the convergent variant, the item list has no presence flag,
 * only its size, because it cannot be null. The nullable parts each get a 1/0 flag ahead of their
 * content. createFromParcel reads in exactly the write order, getting the item creator through
 * parcelableCreator and the others from their CREATOR fields.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

/**
 * Onboarding купленных подписок
 *
 * @property items Список подписок пользователя
 * @property background цвет фона
 * @property buttons кнопки
 */
data class PurchasedOnboarding(
    val items: List<PurchasedSubscriptionItem>,
    private val background: MgwColor?,
    private val buttons: List<MgwButton>?,
) : Onboarding, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only 0, and reading then creates an empty list, never null.
        parcel.writeInt(items.size)
        items.forEach { item -> item.writeToParcel(parcel, flags) }
        background?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        buttons?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { button -> button.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchasedOnboarding> {
            override fun createFromParcel(parcel: Parcel): PurchasedOnboarding {
                val itemCount = parcel.readInt()
                val items = ArrayList<PurchasedSubscriptionItem>(itemCount).apply {
                    // parcelableCreator obtains PurchasedSubscriptionItem's Parcelable.Creator
                    // from its type, and it is called once per item inside repeat.
                    repeat(itemCount) { add(parcelableCreator<PurchasedSubscriptionItem>().createFromParcel(parcel)) }
                }
                val color = if (parcel.readInt() == 0) null else MgwColor.CREATOR.createFromParcel(parcel)
                val buttons = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<MgwButton>(size).apply {
                        repeat(size) { add(MgwButton.CREATOR.createFromParcel(parcel)) }
                    }
                }
                return PurchasedOnboarding(items, color, buttons)
            }

            override fun newArray(size: Int) = arrayOfNulls<PurchasedOnboarding>(size)
        }
    }
}
