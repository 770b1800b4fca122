/*
 * Carries a purchase's inputs across Android component boundaries: the initial parameters, the
 * priced product, an optional payment method, a promocode, a loyalty value, a cashback flag,
 * products to cancel and a season number. The Parcelable support is written by hand. writeToParcel
 * and Creator.createFromParcel must keep the same field order and encoding, or every later field
 * is misread. productDetails is derived from the whole object rather than stored.
 */
package ru.telvolin.feature_purchases.features.purchase_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases.di.createProductDetails
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases_api.PaymentMethodParams
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

data class PurchaseParams(
    val initialParams: InitialParams,
    val product: PricedProductDom,
    val paymentMethodParams: PaymentMethodParams?,
    val promocode: String?,
    val loyalty: Int?,
    val useCashback: Boolean,
    val productForCancel: List<String>? = null,
    val seasonNumber: Int? = null,
) : Parcelable {

    /**
     * Built once per instance on first access. It is not written to the parcel, so a restored copy
     * rebuilds it from its own fields.
     */
    val productDetails: ProductDetails by lazy {
        createProductDetails(this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeParcelable(initialParams, flags)
            // Java serialization is used for the product, unlike the Parcelable fields around it.
            writeSerializable(product)
            writeParcelable(paymentMethodParams, flags)
            writeString(promocode)
            // Nullable ints are written as a presence flag followed by the value
            if (loyalty == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(loyalty)
            }
            // Stored as 1 or 0; the reader treats any non-zero value as true.
            writeInt(if (useCashback) 1 else 0)
            // A null list round-trips as null through createStringArrayList, so null and empty
            // stay distinct.
            writeStringList(productForCancel)
            if (seasonNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(seasonNumber)
            }
        }
    }

    // Reads the fields back in the order written by writeToParcel
    class Creator : Parcelable.Creator<PurchaseParams> {

        /**
         * Mirrors the writer step by step. For example, loyalty 5 is written as 1 then 5 and read
         * back as 5. A null loyalty is written as a single 0, so no second int is read.
         * initialParams is non-null, so the !! holds for parcels made by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PurchaseParams = PurchaseParams(
            parcel.readParcelable<InitialParams>(PurchaseParams::class.java.classLoader)!!,
            parcel.readSerializable() as PricedProductDom,
            parcel.readParcelable<PaymentMethodParams>(PurchaseParams::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        /**
         * Required by Parcelable.Creator for typed array creation.
         */
        override fun newArray(size: Int): Array<PurchaseParams?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseParams> = PurchaseParams.Creator()
    }
}
