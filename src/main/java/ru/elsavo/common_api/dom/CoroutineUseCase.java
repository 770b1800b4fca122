package ru.elsavo.common_api.dom;

/**
 * Marker of the coroutine use cases; each one declares its own suspend run in its interface or
 * through {@link BaseCoroutineUseCase}.
 */
public interface CoroutineUseCase {}
