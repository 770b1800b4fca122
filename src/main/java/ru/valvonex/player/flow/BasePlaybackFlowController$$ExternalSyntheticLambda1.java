/*
 * Lets one PlaybackSessionController act as an ABR quality listener, a start-paused provider for
 * an AdvBlock and a next-video listener for the episodes block. Each callback forwards to a static
 * method and passes the held controller along. An integer fixed at construction is stored
 * alongside it.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.Video;
import ru.valvonex.player.adapter.OnAbrQualityChangedListener;
import ru.valvonex.player.adv.AdvBlock;
import ru.valvonex.player.session.PlaybackSessionController;

public final /* synthetic */ class BasePlaybackFlowController$$ExternalSyntheticLambda1 implements EpisodesBlockHolder.OnNextVideoWithProductOptionsReadyListener, AdvBlock.NeedToStartPausedProvider, OnAbrQualityChangedListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ PlaybackSessionController f$0;

    public /* synthetic */ BasePlaybackFlowController$$ExternalSyntheticLambda1(PlaybackSessionController playbackSessionController, int i) {
        // Only consumeNeedToStartPaused reads this id.
        this.$r8$classId = i;
        this.f$0 = playbackSessionController;
    }

    @Override // ru.valvonex.player.adapter.OnAbrQualityChangedListener
    public final void onAbrQualityChanged(int i, boolean z) {
        // Here the quality value comes before the controller in the forwarded call.
        PlaybackSessionController.$r8$lambda$jQJYfCAI8xicoEdcRuDo_a6Hbgg(i, this.f$0, z);
    }

    @Override // ru.valvonex.player.adv.AdvBlock.NeedToStartPausedProvider
    public final boolean consumeNeedToStartPaused() {
        // All three branches call the same method, so ids 1, 2 and any other value return the same
        // result.
        switch (this.$r8$classId) {
            case 1:
                return PlaybackSessionController.$r8$lambda$HtWwquOTOFnzSVH5uX3FbI_Geyg(this.f$0);
            case 2:
                return PlaybackSessionController.$r8$lambda$HtWwquOTOFnzSVH5uX3FbI_Geyg(this.f$0);
            default:
                return PlaybackSessionController.$r8$lambda$HtWwquOTOFnzSVH5uX3FbI_Geyg(this.f$0);
        }
    }

    @Override // ru.valvonex.player.flow.EpisodesBlockHolder.OnNextVideoWithProductOptionsReadyListener
    public final void onNextVideoWithProductOptionsReady(Video video) {
        // Forwards to a static method on BasePlaybackFlowController, not
        // PlaybackSessionController, with the session controller as the first argument.
        BasePlaybackFlowController.$r8$lambda$2Y_jIHo57O5nB8dlD79m8pk32cI(this.f$0, video);
    }
}
