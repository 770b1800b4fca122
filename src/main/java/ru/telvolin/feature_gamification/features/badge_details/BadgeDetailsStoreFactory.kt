/*
 * Creates BadgeDetailsStoreWrapper instances. Each one gets this factory with its store factory
 * and dispatchers, the badge id read from the SavedStateHandle under the badge_id key, and the
 * badge cache filled when the badges list loads.
 */
package ru.telvolin.feature_gamification.features.badge_details

import androidx.lifecycle.SavedStateHandle
import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_gamification.domain.BadgesCacheHolder

/** Builds the badge details store for the badge id in the navigation arguments ("badge_id"). */
internal class BadgeDetailsStoreFactory(
    val storeFactory: StoreFactory,
    val mainDispatcher: CoroutineContext,
    val backgroundDispatcher: CoroutineContext,
) {
    /**
     * The id is nullable: SavedStateHandle.get returns null when the arguments hold no badge_id.
     */
    fun create(savedStateHandle: SavedStateHandle, badgesCacheHolder: BadgesCacheHolder): BadgeDetailsStore =
        BadgeDetailsStoreWrapper(this, savedStateHandle.get<String>(BADGE_ID_ARG), badgesCacheHolder)

    private companion object {
        const val BADGE_ID_ARG = "badge_id"
    }
}
