/*
 * Billing queries as RxJava streams: adding details to subscription packages, fetching subject
 * details, expanding a package's content, and pricing products in a given language or for channel
 * play.
 */
package ru.telvolin.mtstv.huawei.api.data;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom;
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.AuthPlayContentResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse;

public interface HuaweiBillingRepo {
    Single<List<PackageProduct>> gatherSubscriptionDetails(List<PackageProduct> subscriptions);

    Single<SubjectsDetailsResponse> getSubjectsDetails(List<String> subjects);

    /**
     * Returns a Flowable rather than a Single like the other methods, so one pack may yield
     * several PackageProduct emissions.
     */
    Flowable<PackageProduct> gatherPackageContent(PackageProduct pack);

    Single<List<PricedProductDom>> getPlatformPrices(GetPriceEntity packIdList, String language);

    Single<AuthPlayContentResponse> getChannelPlatformPrices(GetPriceEntity getPriceEntity);
}
