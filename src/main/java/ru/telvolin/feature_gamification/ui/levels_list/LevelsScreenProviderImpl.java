/*
 * Implements LevelsScreenProvider, which declares no methods, so the class is empty.
 */
package ru.telvolin.feature_gamification.ui.levels_list;

import ru.telvolin.feature_gamification_api.LevelsScreenProvider;

public final class LevelsScreenProviderImpl implements LevelsScreenProvider {
}
