/*
 * Subscription and purchase lookups, each returned as an RxJava Single. They find one subscription
 * by content, category or product id, and list categories, à la carte packages, purchased VODs and
 * a subscription's VODs under a filter and paginator. They also fetch a channel and a
 * subscription's details.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Single;

import java.util.List;

import ru.telvolin.mtstv.huawei.api.data.entity.Paginator;
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi;
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType;
import ru.telvolin.mtstv.huawei.api.domain.model.AppliedFilter;

public interface SubscriptionsUseCase {

    /**
     * The id is nullable, so each implementation must handle a null id itself.
     */
    Single<SubscriptionForUi> findSubscriptionById(@org.jetbrains.annotations.Nullable()
    java.lang.String contentId);

    Single<SubscriptionForUi> findSubscriptionByCategoryId(@org.jetbrains.annotations.Nullable()
    java.lang.String categoryId, @org.jetbrains.annotations.Nullable()
    java.lang.String contentId);

    Single<SubscriptionForUi> findSubscriptionByProductId(@org.jetbrains.annotations.Nullable()
    java.lang.String productId);

    /**
     * Raw Single and raw List, so the compiler checks neither element type and callers must cast
     * the result.
     */
    Single getAlaCartePackage(@org.jetbrains.annotations.NotNull()
    List subscriptions, @org.jetbrains.annotations.NotNull()
    Paginator paginator);

    /**
     * Takes the categories and a needReCache flag, and returns a list of the same category type.
     */
    Single<List<SubscriptionsCategory>> getFirstAlaCartePackage(@org.jetbrains.annotations.NotNull()
    List<SubscriptionsCategory> categories, boolean needReCache);

    Single getMyPurchasedVods();

    Single<List<SubscriptionsCategory>> getSubscriptionCategories();

    /**
     * Only contentId and type may be null. subscriptionId, filter and paginator must not be null.
     */
    Single getSubscriptionVods(@org.jetbrains.annotations.NotNull()
    java.lang.String subscriptionId, @org.jetbrains.annotations.NotNull()
    AppliedFilter filter, @org.jetbrains.annotations.Nullable()
    java.lang.String contentId, @org.jetbrains.annotations.NotNull()
    Paginator paginator, @org.jetbrains.annotations.Nullable()
    ContentItemType type);

    Single getChannel(@org.jetbrains.annotations.Nullable()
    java.lang.String contentId);

    Single<SubscriptionDetailsForUI> getSubscriptionContent(@org.jetbrains.annotations.NotNull()
    SubscriptionForUi subscription);
}
