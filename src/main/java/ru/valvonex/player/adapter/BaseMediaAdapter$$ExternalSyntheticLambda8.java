/*
 * Runnable that stores a receiver and two arguments, and when run calls one of two static methods
 * chosen by the class id. Id 1 hands an error listener and a PlayerError to a
 * MediaAdapterController$6 method. Any other id hands a Handler and a Runnable to a
 * MediaAdapterController method. The casts require argument types that match the id, or run
 * throws.
 */
package ru.valvonex.player.adapter;

import android.os.Handler;

import ru.valvonex.player.error.PlayerError;

public final /* synthetic */ class BaseMediaAdapter$$ExternalSyntheticLambda8 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    public /* synthetic */ BaseMediaAdapter$$ExternalSyntheticLambda8(int classId, Object receiver, Object first, Object second) {
        this.$r8$classId = classId;
        this.f$0 = receiver;
        this.f$1 = first;
        this.f$2 = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object second = this.f$2;
        Object first = this.f$1;
        Object receiver = this.f$0;
        switch (classId) {
            case 1:
                MediaAdapterController$6.$r8$lambda$8fZfFy4dArd9OgW9QxhqR40PAtc((MediaAdapterController$6) receiver, (OnErrorListener) first, (PlayerError) second);
                return;
            default:
                MediaAdapterController.$r8$lambda$1ESzpygZtD_BDUwIG5DaivGv8eY((MediaAdapterController) receiver, (Handler) first, (Runnable) second);
                return;
        }
    }
}
