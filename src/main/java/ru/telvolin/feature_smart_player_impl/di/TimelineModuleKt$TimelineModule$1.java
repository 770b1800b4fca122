/*
 * Holds the store factory and defers building the timeline store until its lazy delegate is first
 * read.
 */
package ru.telvolin.feature_smart_player_impl.di;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

import ru.telvolin.feature_counter_offer.ui.CounterOfferFragment$controller$2;

public final class TimelineModuleKt$TimelineModule$1 implements TimelineModule {

    public final StoreFactory $storeFactory;
    public final Lazy timelineStore$delegate;

    public TimelineModuleKt$TimelineModule$1(StoreFactory storeFactory) {
        $storeFactory = storeFactory;
        // The initializer is handed this instance, which carries $storeFactory; nothing is built
        // during construction.
        timelineStore$delegate = LazyKt__LazyJVMKt.lazy(new CounterOfferFragment$controller$2(this, 23));
    }
}
