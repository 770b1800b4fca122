/*
 * Gson-mapped model of a subscription that renews automatically. It holds the expiry date, vendor,
 * help link, store type, order and product identifiers, and a finished flag. The store type is
 * read from JSON directly, or derived again from the vendor name whenever setVendor is called,
 * through StoreType.getTypeByVendorName. equals and hashCode cover the same seven fields, while
 * toString prints only four of them. It always reports itself valid and is tagged "autorenewable".
 */
package ru.telvolin.music.api.account;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.music.data.user.Subscription;
import ru.telvolin.music.data.user.UserData;

import timber.log.Timber;

public class AutoRenewableSubscription extends Subscription {

    @SerializedName("expirationDate")
    private Date mExpirationDate;

    @SerializedName("vendor")
    private String mVendor;

    @SerializedName("vendorHelpUrl")
    private String mVendorHelpUrl;

    @SerializedName("storeType")
    private StoreType mStoreType;

    /**
     * A primitive, so it reads false when the key is absent from the JSON.
     */
    @SerializedName("finished")
    private boolean mFinished;

    @SerializedName("orderId")
    private int mOrderId;

    @SerializedName("productId")
    private String mProductId;

    @Override
    public String toString() {
        // Omits vendorHelpUrl, orderId and productId.
        return "AutoRenewableSubscription{" +
                "mExpirationDate=" + mExpirationDate +
                ", mVendor='" + mVendor +
                "', storeType=" + mStoreType +
                ", finished=" + mFinished +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AutoRenewableSubscription that = (AutoRenewableSubscription) o;

        if (mFinished != that.mFinished) {
            return false;
        }
        if (mOrderId != that.mOrderId) {
            return false;
        }
        // Null-safe comparisons, in which two null values count as equal.
        if (mExpirationDate != null ? !mExpirationDate.equals(that.mExpirationDate) : that.mExpirationDate != null) {
            return false;
        }
        if (mVendor != null ? !mVendor.equals(that.mVendor) : that.mVendor != null) {
            return false;
        }
        if (mVendorHelpUrl != null ? !mVendorHelpUrl.equals(that.mVendorHelpUrl) : that.mVendorHelpUrl != null) {
            return false;
        }
        if (mStoreType != that.mStoreType) {
            return false;
        }
        return mProductId != null ? mProductId.equals(that.mProductId) : that.mProductId == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiply-by-31 scheme, so equal
        // objects hash equally.
        int result = mExpirationDate != null ? mExpirationDate.hashCode() : 0;
        result = 31 * result + (mVendor != null ? mVendor.hashCode() : 0);
        result = 31 * result + (mVendorHelpUrl != null ? mVendorHelpUrl.hashCode() : 0);
        result = 31 * result + (mStoreType != null ? mStoreType.hashCode() : 0);
        result = 31 * result + (mFinished ? 1 : 0);
        result = 31 * result + mOrderId;
        result = 31 * result + (mProductId != null ? mProductId.hashCode() : 0);
        return result;
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public String getVendor() {
        return mVendor;
    }

    public StoreType getStoreType() {
        return mStoreType;
    }

    public void setVendor(final String vendor) {
        // Keeps mStoreType in step with the vendor. Gson fills fields without calling this setter,
        // so the type is derived again only on code paths that use it.
        mVendor = vendor;
        mStoreType = StoreType.getTypeByVendorName(vendor);
    }

    public String getVendorHelpUrl() {
        return mVendorHelpUrl;
    }

    public void setVendorHelpUrl(String vendorHelpUrl) {
        mVendorHelpUrl = vendorHelpUrl;
    }

    @Override
    @NonNull
    public String getTag(@NonNull final UserData userData) {
        // Constant tag; userData is not consulted.
        return "autorenewable";
    }

    @Override
    public SubscriptionType getType() {
        return SubscriptionType.AUTO_RENEWABLE;
    }

    public int getOrderId() {
        return mOrderId;
    }

    public void setOrderId(int orderId) {
        this.mOrderId = orderId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(final String productId) {
        this.mProductId = productId;
    }

    public void setFinished(final boolean finished) {
        mFinished = finished;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void setExpirationDate(final Date expirationDate) {
        mExpirationDate = expirationDate;
    }

    @Override
    public boolean isValid() {
        // Always valid, unlike the remainder subscription, which needs a day count that is not
        // negative.
        return true;
    }

    /**
     * Each constant carries the display name that vendor strings are matched against and that
     * toString returns.
     */
    public enum StoreType {
        GOOGLE("Google Play"),
        YANDEX_STORE("Yandex.Store"),
        APPLE("Apple App Store"),
        YANDEX("Yandex"),
        UNKNOWN("");

        @SerializedName("type")
        private final String type;

        StoreType(final String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

        public static StoreType getTypeByVendorName(final String vendorName) {
            // Case-insensitive match in declaration order; for example, "google play" gives
            // GOOGLE, while a null name matches nothing, is logged and gives UNKNOWN.
            for (StoreType type : StoreType.values()) {
                if (type.type.equalsIgnoreCase(vendorName)) {
                    return type;
                }
            }
            Timber.e("Unknown subscription vendor: %s", vendorName);
            return UNKNOWN;
        }
    }
}
