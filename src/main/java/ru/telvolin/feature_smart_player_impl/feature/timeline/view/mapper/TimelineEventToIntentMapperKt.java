package ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper;

public abstract class TimelineEventToIntentMapperKt {
    /**
     * The abstract class exposes a single constant, INSTANCE$3 of
     * TimelineStateToViewStateMapperKt$timelineViewState$1, under the field name
     * timelineEventToIntent.
     */
    public static final TimelineStateToViewStateMapperKt$timelineViewState$1 timelineEventToIntent = TimelineStateToViewStateMapperKt$timelineViewState$1.INSTANCE$3;
}
