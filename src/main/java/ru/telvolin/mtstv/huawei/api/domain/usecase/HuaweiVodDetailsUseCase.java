/*
 * VOD detail and purchase contract. It covers pricing a title's products from a price entity, a
 * promo code and a VOD id for the label, in a plain and a "WithSubscribed" variant. It also
 * renames and sorts product lists, fetches the VOD details by id and id type, and subscribes to a
 * product. The list steps return Singles of PricedProductDom lists, so a caller can chain pricing,
 * naming and sorting with flatMap. Local bookmarks and chapters are returned directly.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter;
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription;
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom;
import ru.telvolin.mtstv.huawei.api.data.entity.vod.IdType;
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails;

public interface HuaweiVodDetailsUseCase {

    Single<java.util.List<PricedProductDom>> getAdjustedProducts(GetPriceEntity getPriceEntity, String promoCode, String vodIdForLabel);

    Single<java.util.List<PricedProductDom>> getAdjustedProductsWithSubscribed(GetPriceEntity getPriceEntity, String promoCode, String vodIdForLabel);

    Single<java.util.List<PricedProductDom>> getCorrectSubscriptionsNames(java.util.List<PricedProductDom> productsList);

    Single<VodDetails> getVodDetails(String vodId, IdType type);

    Single<java.util.List<PricedProductDom>> sortProducts(java.util.List<PricedProductDom> productsList);

    java.util.List<BookmarkForUI> getLocalBookmarks();

    Single<Subscription> subscribeForProduct(CreateableSubscription subscription);

    /** The chapters of the film the code names (blocks). */
    java.util.List<Chapter> getEmentsChapters(String code);
}
