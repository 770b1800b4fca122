/*
 * Runnable that holds a MediaAdapterController and a selector int, and on run calls one of two
 * static methods of the controller, passing the controller as the only argument.
 */
package ru.valvonex.player.adapter;

public final class MediaAdapterController$$ExternalSyntheticLambda0 implements Runnable {
    public final int classId;
    public final MediaAdapterController controller;

    public MediaAdapterController$$ExternalSyntheticLambda0(MediaAdapterController mediaAdapterController, int midx) {
        this.classId = midx;
        this.controller = mediaAdapterController;
    }

    @Override
    public final void run() {
        // Selector 0 calls $r8$lambda$APnV_NLn7V_z5EburK_2SYStaPA; any other value, negatives
        // included, takes the default branch.
        switch (this.classId) {
            case 0:
                MediaAdapterController.$r8$lambda$APnV_NLn7V_z5EburK_2SYStaPA(this.controller);
                return;
            default:
                MediaAdapterController.$r8$lambda$Lml7a44k9AKZcBmQwypu_Np3nLI(this.controller);
                return;
        }
    }
}
