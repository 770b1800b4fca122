/*
 * Represents one page of a convergent onboarding: an optional list of description entries and an
 * optional background color. The Parcel holds a flag, size and entries, then a flag and the color,
 * and CREATOR rebuilds them in the same order.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class ConvergentOnboardingItem(
    val descriptionConvergent: List<DescriptionItem>?,
    private val background: MgwColor?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes just 0; a list of three writes 1, 3, then each DescriptionItem's
        // three strings.
        descriptionConvergent?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        background?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConvergentOnboardingItem> {
            override fun createFromParcel(parcel: Parcel): ConvergentOnboardingItem {
                val descriptionConvergent = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<DescriptionItem>(size).apply {
                        repeat(size) { add(DescriptionItem.CREATOR.createFromParcel(parcel)) }
                    }
                }
                // This tests the flag with != 0 while the list tests == 0, but both treat only 0
                // as absent.
                val color = if (parcel.readInt() != 0) MgwColor.CREATOR.createFromParcel(parcel) else null
                return ConvergentOnboardingItem(descriptionConvergent, color)
            }

            override fun newArray(size: Int) = arrayOfNulls<ConvergentOnboardingItem>(size)
        }
    }
}
