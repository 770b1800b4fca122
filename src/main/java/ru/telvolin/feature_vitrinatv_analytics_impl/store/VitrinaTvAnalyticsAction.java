/*
 * A marker interface for analytics actions that declares no methods.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store;

public interface VitrinaTvAnalyticsAction {
}
