/*
 * Wraps a BasePlaybackFlowController as a Runnable whose action is chosen by an integer id fixed
 * at construction.
 */
package ru.valvonex.player.flow;

public final /* synthetic */ class BasePlaybackFlowController$$ExternalSyntheticLambda2 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BasePlaybackFlowController f$0;

    public /* synthetic */ BasePlaybackFlowController$$ExternalSyntheticLambda2(BasePlaybackFlowController basePlaybackFlowController, int i) {
        this.$r8$classId = i;
        this.f$0 = basePlaybackFlowController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 0 runs one static method of the controller's class. Every other id, negatives
        // included, runs the second one.
        switch (this.$r8$classId) {
            case 0:
                BasePlaybackFlowController.$r8$lambda$mZi9MWCuui8CF0I93LTJaHCAtOg(this.f$0);
                return;
            default:
                BasePlaybackFlowController.$r8$lambda$l7_qwsLeqhydWWdFMr1qozEvUPI(this.f$0);
                return;
        }
    }
}
