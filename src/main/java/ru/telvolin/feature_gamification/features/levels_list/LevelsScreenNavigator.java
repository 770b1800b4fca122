/*
 * Navigation contract with two calls: opening badges and going back.
 */
package ru.telvolin.feature_gamification.features.levels_list;

public interface LevelsScreenNavigator {
    void openBadges();

    void goBack();
}
