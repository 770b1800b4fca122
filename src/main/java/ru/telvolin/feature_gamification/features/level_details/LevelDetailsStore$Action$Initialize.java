/*
 * Action without fields; the shared INSTANCE is the only instance this class creates.
 */
package ru.telvolin.feature_gamification.features.level_details;

public final class LevelDetailsStore$Action$Initialize {

    public static final LevelDetailsStore$Action$Initialize INSTANCE = new LevelDetailsStore$Action$Initialize();
}
