/*
 * Marker type with no methods, shared by the purchase-product view's events.
 */
package ru.telvolin.feature_purchases.features.purchase_product;

public interface PurchaseProductView$Event {
}
