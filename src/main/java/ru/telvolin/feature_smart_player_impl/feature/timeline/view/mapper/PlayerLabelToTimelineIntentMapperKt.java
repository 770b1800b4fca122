package ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper;

public abstract class PlayerLabelToTimelineIntentMapperKt {
    /**
     * The class holds no state of its own. Its one static field refers to INSTANCE$2 of
     * TimelineStateToViewStateMapperKt$timelineViewState$1, fixed when the class loads.
     */
    public static final TimelineStateToViewStateMapperKt$timelineViewState$1 playerLabelToTimelineIntent = TimelineStateToViewStateMapperKt$timelineViewState$1.INSTANCE$2;
}
