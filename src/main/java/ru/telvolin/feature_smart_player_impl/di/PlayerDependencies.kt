package ru.telvolin.feature_smart_player_impl.di

/** What the player's hand-made modules take from the app container (resolved once per player). */
internal typealias PlayerDependencies = PlayerDependenciesProvider
