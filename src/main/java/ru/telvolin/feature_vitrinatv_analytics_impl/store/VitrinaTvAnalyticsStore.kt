package ru.telvolin.feature_vitrinatv_analytics_impl.store

import com.arkivanov.mvikotlin.core.store.Store

/** VitrinaTV (MediaScope) measurement of one TV player; publishes no labels. */
interface VitrinaTvAnalyticsStore : Store<VitrinaTvAnalyticsIntent, VitrinaTvAnalyticsState, Nothing>
