package ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper;

public abstract class TimelineLabelToPlayerIntentMapperKt {
    /**
     * The class has one static final field that points at INSTANCE$4 of
     * TimelineStateToViewStateMapperKt$timelineViewState$1, so every reader sees the same object.
     */
    public static final TimelineStateToViewStateMapperKt$timelineViewState$1 playerTimelineLabelToPlayerIntent = TimelineStateToViewStateMapperKt$timelineViewState$1.INSTANCE$4;
}
