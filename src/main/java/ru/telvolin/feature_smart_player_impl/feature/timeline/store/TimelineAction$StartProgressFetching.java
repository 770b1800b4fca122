/*
 * A timeline action with no fields, exposed as one shared INSTANCE because no per-use data exists.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store;

public final class TimelineAction$StartProgressFetching implements TimelineAction {
    public static final TimelineAction$StartProgressFetching INSTANCE = new TimelineAction$StartProgressFetching();
}
