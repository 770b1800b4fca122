/*
 * Adapts one BasePlaybackFlowController instance to five callback interfaces: buffering updates,
 * timed text, connection checks, splash hiding and an AdditionalDataInfo checker. One object can
 * therefore be registered wherever any of them is expected. Each callback passes its arguments
 * unchanged to its own static method on BasePlaybackFlowController, with the held controller as
 * the first argument.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.session.ConnectionChecker;
import ru.valvonex.player.session.ConnectionCheckerListener;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.utils.Checker;

public final /* synthetic */ class BasePlaybackFlowController$$ExternalSyntheticLambda0 implements OnBufferingUpdateListener, OnTimedTextListener, ConnectionChecker, PlayerSplashController.OnSplashListener, Checker {
    /**
     * The controller that every callback acts on; it is set once in the constructor and never
     * reassigned.
     */
    public final /* synthetic */ BasePlaybackFlowController f$0;

    public /* synthetic */ BasePlaybackFlowController$$ExternalSyntheticLambda0(BasePlaybackFlowController basePlaybackFlowController) {
        this.f$0 = basePlaybackFlowController;
    }

    @Override // ru.valvonex.player.adapter.OnBufferingUpdateListener
    public final void onBufferingUpdate(int i, int i2, SessionStage sessionStage, boolean z) {
        BasePlaybackFlowController.$r8$lambda$jKorc_nBLyup0nRzCZCwl_TjRTE(this.f$0, i, i2, sessionStage, z);
    }

    @Override // ru.valvonex.player.adapter.OnTimedTextListener
    public final void onTimedText(CharSequence charSequence) {
        BasePlaybackFlowController.$r8$lambda$bak_TF4ZRdXDUjyHklynL2rrxyo(this.f$0, charSequence);
    }

    @Override // ru.valvonex.player.session.ConnectionChecker
    public final void checkConnection(ConnectionCheckerListener connectionCheckerListener) {
        BasePlaybackFlowController.$r8$lambda$5WWnioV0_3_OKp9uLxN0vysPmx8(this.f$0, connectionCheckerListener);
    }

    @Override // ru.valvonex.player.flow.PlayerSplashController.OnSplashListener
    public final void onSplashHid() {
        BasePlaybackFlowController.$r8$lambda$cRjKMibU7Gz9Wb4jdqgNz4OgqdY(this.f$0);
    }

    @Override // ru.valvonex.utils.Checker
    public final boolean accept(Object obj) {
        // The Object is cast to AdditionalDataInfo before forwarding, so any other argument type
        // throws ClassCastException. The boolean returned by the static method becomes the
        // checker's verdict.
        return BasePlaybackFlowController.$r8$lambda$K_H87iDa_XuhGdtE9wOilJv3Kt4(this.f$0, (AdditionalDataInfo) obj);
    }
}
