/*
 * Stateless marker event of the PurchaseProductView$Event type; its equality, hash and text depend
 * on the class alone.
 */
package ru.telvolin.feature_purchases.features.purchase_product;

public final class PurchaseProductView$Event$OnDeclineClicked implements PurchaseProductView$Event {
    /**
     * Shared instance to pass around instead of allocating new ones.
     */
    public static final PurchaseProductView$Event$OnDeclineClicked INSTANCE = new PurchaseProductView$Event$OnDeclineClicked();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof PurchaseProductView$Event$OnDeclineClicked) == false) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fixed hash, consistent with equals, which treats every instance of this class as equal.
        return -182476387;
    }

    @Override
    public final String toString() {
        return "OnDeclineClicked";
    }
}
