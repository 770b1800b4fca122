/*
 * Broadcasts the id of the most recently changed subscription: setSubscriptionChanged emits into a
 * shared flow that replays one value, and collectors read it through changedSubscriptionStateFlow.
 */
package ru.elsavo.huawei_api.dom.interaction.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.ChangedSubscriptionMemoryCache;

public final class ChangedSubscriptionMemoryCacheImpl implements ChangedSubscriptionMemoryCache {

    /**
     * Replay 1, extra buffer 1 and DROP_OLDEST mean emit never waits for slow collectors; older
     * ids are dropped and a new collector still gets the latest.
     */
    public final MutableSharedFlow<String> subjectChanged = SharedFlowKt.MutableSharedFlow(1, 1,
            BufferOverflow.DROP_OLDEST);

    public final Flow<String> changedSubscriptionStateFlow = subjectChanged;

    @Override
    public Object setSubscriptionChanged(String subjectId, Continuation<? super Unit> continuation) {
        Object emit = subjectChanged.emit(subjectId, continuation);
        // Passes the suspension marker through unchanged so the coroutine resumes later; otherwise
        // reports completion as Unit.
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
