/*
 * Store contract for the levels list, adding nothing to MVIKotlin's Store.
 */
package ru.telvolin.feature_gamification.features.levels_list;

import com.arkivanov.mvikotlin.core.store.Store;

public interface LevelsListStore extends Store {
}
