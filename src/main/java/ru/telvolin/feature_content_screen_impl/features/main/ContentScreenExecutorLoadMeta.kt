/*
 * Holds the saved state of a suspended loadMeta call and resumes it: invokeSuspend stores the
 * resumed value, flags label, then calls loadMeta again with this object as its continuation. The
 * suppression lets the file extend the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.feature_content_screen_impl.features.main

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.Job

/**
 * Continuation class for the suspend function `ContentScreenExecutor.loadMeta`.
 */
internal class ContentScreenExecutorLoadMeta(
    val executor: ContentScreenExecutor,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    internal var stateExecutor: ContentScreenExecutor? = null

    public var stateTitle: String? = null

    public var stateJob: Job? = null

    public var flag0: Boolean = false

    public var flag1: Boolean = false

    public var flag2: Boolean = false

    public var flag3: Boolean = false

    public var flag4: Boolean = false

    public var label: Int = 0

    public var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The value is stored before re-entering loadMeta; setting the sign bit keeps the low
        // bits, so label 2 becomes Int.MIN_VALUE + 2.
        this.result = result
        // Marks the continuation as resumed so loadMeta continues from its saved state
        label = label or Int.MIN_VALUE
        // The cast gives loadMeta an explicit Continuation parameter so this object can be passed
        // as it.
        @Suppress("UNCHECKED_CAST")
        val loadMeta = ContentScreenExecutor::loadMeta as (
            ContentScreenExecutor, Any?, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Continuation<Any?>
        ) -> Any?
        return loadMeta(executor, null, false, false, false, false, false, false, this)
    }
}
