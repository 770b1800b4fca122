/*
 * Runnable that stores a receiver, three object arguments and an int when it is built. When it
 * runs, it passes them to one of two static methods, chosen by the class id. Id 1 goes to the
 * playback flow controller's method, and every other id goes to the episodes holder's method. Each
 * branch casts the stored values to the types its target expects, so arguments of the wrong types
 * for the id throw ClassCastException only when run executes.
 */
package ru.valvonex.player.adapter;

import android.util.SparseIntArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.model.EpisodesHolderImpl;
import ru.valvonex.player.session.PlaybackSessionController;

public final /* synthetic */ class BaseMediaAdapter$$ExternalSyntheticLambda3 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ Object f$3;
    public final /* synthetic */ Object f$4;
    public final /* synthetic */ Object f$1;

    /**
     * The argument order differs from the field order: first goes to f$1, second to f$3, third to
     * f$4 and value to f$2. run reads them back through the same mapping.
     */
    public /* synthetic */ BaseMediaAdapter$$ExternalSyntheticLambda3(Object receiver, Serializable first, Object second, Object third, int value, int classId) {
        this.$r8$classId = classId;
        this.f$0 = receiver;
        this.f$1 = first;
        this.f$3 = second;
        this.f$4 = third;
        this.f$2 = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        int value = this.f$2;
        Object third = this.f$4;
        Object second = this.f$3;
        Object first = this.f$1;
        Object receiver = this.f$0;
        switch (classId) {
            case 1:
                BasePlaybackFlowController.$r8$lambda$bPDqyxoWmFes_NWy8_mEGjEWY2Q((BasePlaybackFlowController) receiver, (AtomicBoolean) first, (PlaybackSessionController) second, (MediaAdapterController) third, value);
                return;
            default:
                EpisodesHolderImpl.$r8$lambda$LTZKispsV_CZf7Qf9MorLVTLk14((EpisodesHolderImpl) receiver, (ArrayList) first, (SparseIntArray) second, (CountDownLatch) third, value);
                return;
        }
    }
}
