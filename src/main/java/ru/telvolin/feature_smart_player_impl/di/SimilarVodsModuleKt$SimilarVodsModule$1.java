/*
 * Keeps the deps passed in and sets up the similar-vods store as a lazy value built from the start
 * params and the player store module on first access.
 */
package ru.telvolin.feature_smart_player_impl.di;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams;

public final class SimilarVodsModuleKt$SimilarVodsModule$1 {

    public final PlayerDependencies $deps;
    public final Lazy similarVodsStore$delegate;

    public SimilarVodsModuleKt$SimilarVodsModule$1(VodPlayerStartParams vodPlayerStartParams, PlayerDependenciesProvider deps,
            PlayerStoreModuleKt$PlayerStoreModule$1 playerStoreModule) {
        $deps = deps;
        // Kotlin's lazy runs this initializer at most once, on the first read of the value, and
        // caches the result.
        similarVodsStore$delegate = LazyKt__LazyJVMKt.lazy(new PlayerStoreModuleKt$PlayerStoreModule$1$playerStore$2(this,
                vodPlayerStartParams, playerStoreModule, 2));
    }
}
