/*
 * Carries a convergent onboarding (optional pages, background color, buttons and logo string) and
 * flattens it to and from an Android Parcel by hand. writeToParcel emits the fields in a fixed
 * order, putting an int flag (1 present, 0 absent) before each nullable one and a size before each
 * list. createFromParcel reads them back in the same order and hands nested values to their own
 * CREATORs. The two sides must change together, or every later read is misaligned.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class ConvergentOnboarding(
    val items: List<ConvergentOnboardingItem>?,
    private val background: MgwColor?,
    private val buttons: List<MgwButton>?,
    val logo: String?,
) : Onboarding, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Two items write 1, 2, then both items' fields; a null list writes only 0.
        items?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        background?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        buttons?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { button -> button.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(logo)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConvergentOnboarding> {
            override fun createFromParcel(parcel: Parcel): ConvergentOnboarding {
                // Null and empty lists stay distinct: flag 0 gives null, while flag 1 with size 0
                // gives an empty list.
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<ConvergentOnboardingItem>(size).apply {
                        repeat(size) { add(ConvergentOnboardingItem.CREATOR.createFromParcel(parcel)) }
                    }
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
                return ConvergentOnboarding(items, color, buttons, parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<ConvergentOnboarding>(size)
        }
    }
}
