package ru.elsavo.common_api.dom;

import kotlin.coroutines.Continuation;

public interface CoroutineUseCase {
    /**
     * Kotlin suspend shape: the result may be the suspension marker, with the value delivered
     * later through the continuation.
     */
    Object run(Object params, Continuation continuation);
}
