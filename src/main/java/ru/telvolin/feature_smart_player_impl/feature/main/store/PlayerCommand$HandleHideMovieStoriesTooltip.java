/*
 * A stateless PlayerCommand with one shared INSTANCE; having no fields, a single object can serve
 * every use.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store;

public final class PlayerCommand$HandleHideMovieStoriesTooltip implements PlayerCommand {
    public static final PlayerCommand$HandleHideMovieStoriesTooltip INSTANCE = new PlayerCommand$HandleHideMovieStoriesTooltip();
}
