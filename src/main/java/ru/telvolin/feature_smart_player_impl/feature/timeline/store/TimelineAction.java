/*
 * A marker type for timeline actions that declares no methods and only tags its implementers.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store;

public interface TimelineAction {
}
