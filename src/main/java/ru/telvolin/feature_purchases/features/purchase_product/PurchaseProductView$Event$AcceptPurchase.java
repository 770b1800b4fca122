/*
 * Stateless marker event of the PurchaseProductView$Event type with one shared instance; equality
 * is decided by type alone.
 */
package ru.telvolin.feature_purchases.features.purchase_product;

public final class PurchaseProductView$Event$AcceptPurchase implements PurchaseProductView$Event {
    /**
     * Shared instance; because equals accepts any instance of this class, any further instance
     * compares equal to it.
     */
    public static final PurchaseProductView$Event$AcceptPurchase INSTANCE = new PurchaseProductView$Event$AcceptPurchase();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof PurchaseProductView$Event$AcceptPurchase) == false) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1657148682;
    }

    @Override
    public final String toString() {
        return "AcceptPurchase";
    }
}
