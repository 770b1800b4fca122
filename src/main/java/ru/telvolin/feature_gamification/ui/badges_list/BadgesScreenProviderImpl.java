/*
 * Implements BadgesScreenProvider, which declares no methods, so the class is empty.
 */
package ru.telvolin.feature_gamification.ui.badges_list;

import ru.telvolin.feature_gamification_api.BadgesScreenProvider;

public final class BadgesScreenProviderImpl implements BadgesScreenProvider {
}
