package ru.telvolin.feature_gamification.features.levels_list;

/**
 * Declares no members. It serves as a type marker only.
 */
public interface LevelsScreenNavigator {
}
