/*
 * Empty state class for LevelsListStore, carrying no fields.
 */
package ru.telvolin.feature_gamification.features.levels_list;

public final class LevelsListStore$State {
}
