package ru.telvolin.mtstv.common.mvi

import com.arkivanov.mvikotlin.core.store.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

open class BaseFeatureExecutor(
    val mainDispatcher: CoroutineContext,
    val backgroundDispatcher: CoroutineContext,
) : Executor<Any, Any, Any, Any, Any> {

    val callbacks = AtomicReference<Executor.Callbacks<Any, Any, Any>>()

    private val exceptionHandler = ExceptionHandler(this)

    /**
     * One SupervisorJob backs both scopes, so a failing child leaves its siblings running and
     * dispose reaches both.
     */
    val superJob = SupervisorJob()
    val mainScope = CoroutineScope(mainDispatcher + superJob + exceptionHandler)
    val backgroundScope =
        CoroutineScope(backgroundDispatcher + superJob + exceptionHandler)

    override fun executeAction(action: Any) {
        // State is read on the calling thread before launching, so the handler sees the state from
        // when the action arrived.
        val state = callbacks.get().state
        backgroundScope.launch { executeAction(action, state) }
    }

    override fun executeIntent(intent: Any) {
        val state = callbacks.get().state
        backgroundScope.launch { executeIntent(intent, state) }
    }

    override fun dispose() {
        // Only children are cancelled; superJob stays active, so both scopes still accept launches
        // afterwards.
        superJob.children.forEach { job -> job.cancel() }
    }

    override fun init(callbacks: Executor.Callbacks<Any, Any, Any>) {
        this.callbacks.set(callbacks)
    }

    /**
     * Labels and messages reach callbacks on the main dispatcher.
     */
    fun publish(label: Any) {
        mainScope.launch { callbacks.get().onLabel(label) }
    }

    fun dispatch(message: Any) {
        mainScope.launch { callbacks.get().onMessage(message) }
    }

    open suspend fun executeIntent(intent: Any, state: Any) {}

    // Вычитанные не обработанные ошибки при исполнении executeIntent выбрасываются здесь, также по умолчанию логируем
    open fun onCommonError(t: Throwable) {
        Timber.e(t)
    }

    open suspend fun executeAction(action: Any, state: Any) {}
}
