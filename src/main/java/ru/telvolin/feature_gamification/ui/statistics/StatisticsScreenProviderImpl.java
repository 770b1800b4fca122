/*
 * Implements StatisticsScreenProvider, which declares no methods, so the class is empty.
 */
package ru.telvolin.feature_gamification.ui.statistics;

import ru.telvolin.feature_gamification_api.StatisticsScreenProvider;

public final class StatisticsScreenProviderImpl implements StatisticsScreenProvider {
}
