/*
 * A kind of InitialParams that also exposes ProductDetails through getProductDetails.
 */
package ru.telvolin.feature_purchases.features.select_product.models;

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails;

public interface ContentDetailedParams extends InitialParams {
    ProductDetails getProductDetails();
}
