/*
 * Implements VitrinaTvAnalyticsStore by delegating every Store member to a store created from the
 * factory's StoreFactory at construction. The bootstrapper dispatches SubscribeToMgwChannelsConfig
 * when the store starts, the reducer begins from a default VitrinaTvAnalyticsState, and the
 * executor receives the factory's dependencies. The label type is Nothing, so no labels are
 * published.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class VitrinaTvAnalyticsStoreWrapper(factory: VitrinaTvAnalyticsStoreFactory) :
    VitrinaTvAnalyticsStore, Store<VitrinaTvAnalyticsIntent, VitrinaTvAnalyticsState, Nothing> by factory.storeFactory.create(
        name = "VitrinaTvAnalyticsStore",
        initialState = VitrinaTvAnalyticsState(),
        bootstrapper = SimpleBootstrapper(VitrinaTvAnalyticsAction.SubscribeToMgwChannelsConfig),
        reducer = VitrinaTvAnalyticsReducer(),
        executorFactory = {
            VitrinaTvAnalyticsExecutor(
                factory.mgwChannelsConfigManager,
                factory.mediaScopeUseCase,
                factory.getCurrentProgramUseCase,
                factory.volumeProvider,
                factory.tvPlayer
            )
        }
    )
