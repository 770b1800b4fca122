package ru.telvolin.feature_vitrinatv_analytics_impl.store

/** Work the store starts by itself. */
sealed interface VitrinaTvAnalyticsAction {
    /** Follow the MGW channel configuration (which channels are measured and how). */
    object SubscribeToMgwChannelsConfig : VitrinaTvAnalyticsAction
}
