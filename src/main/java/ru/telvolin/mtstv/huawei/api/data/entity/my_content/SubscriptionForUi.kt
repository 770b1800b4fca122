/*
 * Holds one subscription as the UI shows it: display text, prices, promo and trial state, payment
 * details and flags for focus and expansion. It is Parcelable by hand, so it can travel in an
 * Android Parcel. The parcel constructor reads values in exactly the order writeToParcel writes
 * them. Nullable objects and enums carry a leading 0/1 presence int, enums travel as their names,
 * and lists travel as a count followed by their items. CREATOR sends unparceling to that
 * constructor, and the three setter methods only change mutable flags after construction.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CancellationPolicy
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Promotion
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.billing.SubscriptionBonus
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * The parcel constructor passes its arguments by position, so reordering, adding or removing a
 * parameter here must be matched in both the constructor and writeToParcel, or values land in the
 * wrong fields.
 */
data class SubscriptionForUi(
    var subjectId: String,
    var products: List<ProductForUI> = emptyList(),
    var isAutoProlonged: Boolean,
    var prolongationDate: String,
    val subscriptionBonuses: List<SubscriptionBonus>? = null,
    val isPremiumAvailable: Boolean = false,

    var name: String,
    var picture: String,
    var smallPicture: String,
    var description: String,
    var ageRating: String,
    var genre: String,

    var featuredPrice: String,
    var featuredOldPrice: String? = null,
    val featuredChargeMode: ChargeMode?,
    val featuredChargePeriod: String?,

    var isSubscribed: Boolean,
    val promoInfo: String,
    val promoEndTime: String?,
    var hasPromo: Boolean,
    var promotion: Promotion? = null,
    var hasPromocode: Boolean = false,
    val type: SubscriptionType,
    val platformProducts: List<PricedProductDom>,
    val subscriptionId: Long,
    val paymentId: String,
    val paymentSystem: Subscription.PaymentSystem?,
    val cancelable: Boolean,
    var trialDays: Int,
    var freeDays: Int = 0,
    val subscriptionType: SubscriptionType,
    val expandType: ExpandType? = null,
    var showContent: Boolean = false,
    val isBase: Boolean = false,
    var nextFocusTab: Boolean = false,
    val removed: String? = null,
    var isAppPurchaseAvailable: Boolean? = null,
    var categoryName: String? = null,
    var tariffForming: Boolean = false,
    val retailer: Boolean = false,
    val cancellationPolicy: CancellationPolicy? = null,
    val sourceApp: Subscription.SourceApp? = null,
    var promoTimeToLive: PromoTimeToLive? = null
) : Parcelable {

    // Sets hasPromo only to true; clearing it needs a direct assignment to the property.
    fun setHasPromo() {
        hasPromo = true
    }

    fun setNextFocusTab() {
        nextFocusTab = true
    }

    // Takes no argument and always stores 0 in trialDays.
    fun setTrialDays() {
        trialDays = 0
    }

    // Each read consumes the next value writeToParcel wrote, so the two must stay in step. Each !!
    // throws NullPointerException when a non-null String field arrives as null. For example, a
    // products count of 2 makes this constructor read two ProductForUI entries before
    // isAutoProlonged.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<ProductForUI>().apply {
            (0 until parcel.readInt()).forEach { _ ->
                add(parcelableCreator<ProductForUI>().createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            // A presence flag of 0 gives null, which is kept apart from an empty list (flag 1,
            // count 0).
            null
        } else {
            mutableListOf<SubscriptionBonus>().apply {
                (0 until parcel.readInt()).forEach {
                    // Elements are read with the bonus type's own CREATOR, matching writeToParcel,
                    // which writes each bonus without a class name.
                    add(SubscriptionBonus.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ChargeMode.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readSerializable() as Promotion?,
        parcel.readInt() != 0,
        SubscriptionType.valueOf(parcel.readString()!!),
        mutableListOf<PricedProductDom>().apply {
            (0 until parcel.readInt()).forEach { _ ->
                add(parcel.readSerializable() as PricedProductDom)
            }
        },
        parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Subscription.PaymentSystem.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        SubscriptionType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ExpandType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcelableCreator<CancellationPolicy>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Subscription.SourceApp.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcelableCreator<PromoTimeToLive>().createFromParcel(parcel)
    )

    // Field order here is the wire format; the parcel constructor depends on it exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subjectId)
        // The count goes first so the reader knows how many items to build.
        parcel.writeInt(products.size)
        products.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(if (isAutoProlonged) 1 else 0)
        parcel.writeString(prolongationDate)
        if (subscriptionBonuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subscriptionBonuses.size)
            subscriptionBonuses.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isPremiumAvailable) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(picture)
        parcel.writeString(smallPicture)
        parcel.writeString(description)
        parcel.writeString(ageRating)
        parcel.writeString(genre)
        parcel.writeString(featuredPrice)
        // writeString accepts null and readString returns it, so nullable Strings need no presence
        // flag.
        parcel.writeString(featuredOldPrice)
        if (featuredChargeMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by name; on read, valueOf throws IllegalArgumentException if the
            // constant has been renamed or removed.
            parcel.writeString(featuredChargeMode.name)
        }
        parcel.writeString(featuredChargePeriod)
        parcel.writeInt(if (isSubscribed) 1 else 0)
        parcel.writeString(promoInfo)
        parcel.writeString(promoEndTime)
        parcel.writeInt(if (hasPromo) 1 else 0)
        // Written with Java serialization, not as a Parcelable; null is allowed and comes back as
        // null.
        parcel.writeSerializable(promotion)
        parcel.writeInt(if (hasPromocode) 1 else 0)
        parcel.writeString(type.name)
        parcel.writeInt(platformProducts.size)
        platformProducts.forEach {
            // Each platform product is serialized on its own, after the count written just above.
            parcel.writeSerializable(it)
        }
        parcel.writeLong(subscriptionId)
        parcel.writeString(paymentId)
        if (paymentSystem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentSystem.name)
        }
        parcel.writeInt(if (cancelable) 1 else 0)
        // The two day counts are written raw, with no flag, because they are non-null Ints.
        parcel.writeInt(trialDays)
        parcel.writeInt(freeDays)
        parcel.writeString(subscriptionType.name)
        if (expandType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(expandType.name)
        }
        parcel.writeInt(if (showContent) 1 else 0)
        parcel.writeInt(if (isBase) 1 else 0)
        parcel.writeInt(if (nextFocusTab) 1 else 0)
        parcel.writeString(removed)
        // The mutable property is copied to a local so the null check smart-casts it. A nullable
        // Boolean takes two ints: null gives 0; true gives 1,1; false gives 1,0.
        val isAppPurchaseAvailable = this.isAppPurchaseAvailable
        if (isAppPurchaseAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAppPurchaseAvailable) 1 else 0)
        }
        parcel.writeString(categoryName)
        parcel.writeInt(if (tariffForming) 1 else 0)
        parcel.writeInt(if (retailer) 1 else 0)
        if (cancellationPolicy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The policy writes its own fields after the flag, and the reader uses the parcelize
            // creator to read them back.
            cancellationPolicy.writeToParcel(parcel, flags)
        }
        if (sourceApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sourceApp.name)
        }
        // The local copy lets the null check smart-cast the var property before writeToParcel is
        // called on it.
        val promoTimeToLive = this.promoTimeToLive
        if (promoTimeToLive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promoTimeToLive.writeToParcel(parcel, flags)
        }
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionForUi> {
            override fun createFromParcel(parcel: Parcel): SubscriptionForUi {
                return SubscriptionForUi(parcel)
            }

            // Supplies a typed array of nulls for Parcel methods that read arrays of this type.
            override fun newArray(size: Int): Array<SubscriptionForUi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
