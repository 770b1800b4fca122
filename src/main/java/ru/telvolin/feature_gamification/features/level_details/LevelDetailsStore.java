/*
 * Store contract for level details, adding nothing to MVIKotlin's Store.
 */
package ru.telvolin.feature_gamification.features.level_details;

import com.arkivanov.mvikotlin.core.store.Store;

public interface LevelDetailsStore extends Store {
}
