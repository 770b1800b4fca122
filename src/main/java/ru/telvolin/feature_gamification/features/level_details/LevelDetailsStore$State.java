/*
 * Empty state class for LevelDetailsStore, carrying no fields.
 */
package ru.telvolin.feature_gamification.features.level_details;

public final class LevelDetailsStore$State {
}
