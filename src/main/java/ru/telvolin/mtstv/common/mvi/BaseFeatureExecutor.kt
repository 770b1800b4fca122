/*
 * Runs MVIKotlin intents and actions as coroutines on a background scope, and sends messages and
 * labels back through the stored callbacks on the main scope. Both scopes share one supervisor job
 * and one error handler, so a failed coroutine does not cancel the others, and its error reaches
 * onCommonError. init must run before any other call, because every path reads the callbacks.
 */
package ru.telvolin.mtstv.common.mvi

import com.arkivanov.mvikotlin.core.store.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

open class BaseFeatureExecutor<Intent : Any, Action : Any, State : Any, Msg : Any, Label : Any>(
    val mainDispatcher: CoroutineContext,
    val backgroundDispatcher: CoroutineContext,
) : Executor<Intent, Action, State, Msg, Label> {

    val callbacks = AtomicReference<Executor.Callbacks<State, Msg, Action, Label>>()

    private val exceptionHandler = ExceptionHandler(this)

    val superJob = SupervisorJob()
    val mainScope = CoroutineScope(mainDispatcher + superJob + exceptionHandler)
    val backgroundScope =
        CoroutineScope(backgroundDispatcher + superJob + exceptionHandler)

    override fun executeAction(action: Action) {
        // The state is read before launching, so the suspend overload sees the state at call time.
        val state = callbacks.get().state
        backgroundScope.launch { executeAction(action, state) }
    }

    override fun executeIntent(intent: Intent) {
        val state = callbacks.get().state
        backgroundScope.launch { executeIntent(intent, state) }
    }

    override fun dispose() {
        // Only the children are cancelled, so superJob stays active and later launches still run.
        superJob.children.forEach { job -> job.cancel() }
    }

    override fun init(callbacks: Executor.Callbacks<State, Msg, Action, Label>) {
        this.callbacks.set(callbacks)
    }

    fun publish(label: Label) {
        mainScope.launch { callbacks.get().onLabel(label) }
    }

    fun dispatch(message: Msg) {
        mainScope.launch { callbacks.get().onMessage(message) }
    }

    open suspend fun executeIntent(intent: Intent, state: State) {}

    // Вычитанные не обработанные ошибки при исполнении executeIntent выбрасываются здесь, также по умолчанию логируем
    open fun onCommonError(t: Throwable) {
        Timber.e(t)
    }

    open suspend fun executeAction(action: Action, state: State) {}
}
