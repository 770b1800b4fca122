/*
 * Action without fields; the shared INSTANCE is the only instance created here.
 */
package ru.telvolin.feature_gamification.features.levels_list;

public final class LevelsListStore$Action$Initialize {

    public static final LevelsListStore$Action$Initialize INSTANCE = new LevelsListStore$Action$Initialize();
}
