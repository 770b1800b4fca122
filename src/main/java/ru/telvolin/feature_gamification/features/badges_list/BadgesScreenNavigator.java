package ru.telvolin.feature_gamification.features.badges_list;

import ru.telvolin.feature_gamification.ui.badges_list.views.BadgesFeatureSideEffect;

/**
 * Navigation contract that receives a BadgesFeatureSideEffect through handleSideEffect and acts on
 * it.
 */
public interface BadgesScreenNavigator {
    void handleSideEffect(BadgesFeatureSideEffect sideEffect);
}
