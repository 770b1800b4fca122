package ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper;

public abstract class PlayerEventToTimelineIntentMapperKt {
    /**
     * The abstract class cannot be instantiated directly. It only publishes INSTANCE$1 of
     * TimelineStateToViewStateMapperKt$timelineViewState$1 under this field name.
     */
    public static final TimelineStateToViewStateMapperKt$timelineViewState$1 playerEventToTimelineIntent = TimelineStateToViewStateMapperKt$timelineViewState$1.INSTANCE$1;
}
