/*
 * Concrete live ad listener whose constructor builds three shared flows, a state flow starting at
 * null and a coroutine scope on the main dispatcher.
 */
package ru.drateza.drateza_player.listeners.ad;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LiveAdListenerImpl extends LiveAdListener {

    public LiveAdListenerImpl() {
        // With no replay and a one-slot buffer, emitters suspend when the slot is full; the
        // DROP_OLDEST flow discards the oldest value instead.
        BufferOverflow bufferOverflow = BufferOverflow.SUSPEND;
        SharedFlowKt.MutableSharedFlow(0, 1, bufferOverflow);
        SharedFlowKt.MutableSharedFlow(0, 1, bufferOverflow);
        SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        StateFlowKt.MutableStateFlow(null);
        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
}
