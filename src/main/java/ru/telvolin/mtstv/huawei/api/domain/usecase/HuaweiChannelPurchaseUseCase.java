/*
 * Declares channel purchase queries: the package products offered for a price request, optionally
 * with a promo code and narrowed to the given products, and the purchase state of a channel. Both
 * answer as Rx Singles.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom;

public interface HuaweiChannelPurchaseUseCase {

    Single<java.util.List<PackageProduct>> getAdjustedProductsWithPackageContent(GetPriceEntity getPriceEntity, String promoCode, java.util.List<PricedProductDom> filterByProducts);

    Single<ChannelPurchaseState> getChannelPurchaseState(GetPriceEntity getPriceEntity);
}
