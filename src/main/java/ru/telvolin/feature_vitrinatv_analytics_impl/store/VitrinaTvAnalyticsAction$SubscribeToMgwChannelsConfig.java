/*
 * An analytics action with no fields, so its shared INSTANCE can stand for every occurrence
 * without carrying per-use data.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store;

public final class VitrinaTvAnalyticsAction$SubscribeToMgwChannelsConfig implements VitrinaTvAnalyticsAction {
    public static final VitrinaTvAnalyticsAction$SubscribeToMgwChannelsConfig INSTANCE = new VitrinaTvAnalyticsAction$SubscribeToMgwChannelsConfig();
}
