/*
 * Links the state holder's Rx subscriptions to Compose: when the DisposableEffect leaves
 * composition, dispose clears the holder's compositeDisposable.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings;

import androidx.compose.runtime.DisposableEffectResult;

public final class TvPlayerSettingsKt$TvPlayerSettings$2$invoke$$inlined$onDispose$1 implements DisposableEffectResult {
    public final /* synthetic */ TvPlayerSettingsStateHolder $stateHolder$inlined;

    public TvPlayerSettingsKt$TvPlayerSettings$2$invoke$$inlined$onDispose$1(TvPlayerSettingsStateHolder tvPlayerSettingsStateHolder) {
        this.$stateHolder$inlined = tvPlayerSettingsStateHolder;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so the
        // holder cannot keep new subscriptions through it.
        this.$stateHolder$inlined.compositeDisposable.dispose();
    }
}
