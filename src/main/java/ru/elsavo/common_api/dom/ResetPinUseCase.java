/*
 * An abstract BaseCoroutineUseCase subclass with no members of its own.
 */
package ru.elsavo.common_api.dom;

public abstract class ResetPinUseCase extends BaseCoroutineUseCase {}
