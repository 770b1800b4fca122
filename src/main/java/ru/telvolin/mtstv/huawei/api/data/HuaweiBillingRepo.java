package ru.telvolin.mtstv.huawei.api.data;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct;
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.SubjectsDetailsResponse;

/**
 * The raw List and Single types declare no element or result type.
 */
public interface HuaweiBillingRepo {
    Single gatherSubscriptionDetails(List subscriptions);

    Single<SubjectsDetailsResponse> getSubjectsDetails(List<String> subjects);

    /**
     * This returns a Flowable, so it can emit several items rather than one.
     */
    Flowable gatherPackageContent(PackageProduct pack);

    Single getPlatformPrices(GetPriceEntity packIdList, String language);

    Single getChannelPlatformPrices(GetPriceEntity getPriceEntity);
}
