package ru.telvolin.feature_smart_player_impl.di

/** Everything one player screen's controller binds together: the stores of each feature. */
internal class PlayerMainModule(
    val actorFramesModule: ActorFramesModule,
    val deps: PlayerDependencies,
    val playerStoreModule: PlayerStoreModule,
    val similarVodsModule: SimilarVodsModule,
    val timelineModule: TimelineModule,
    val titleBlockModule: TitleBlockModule,
)
