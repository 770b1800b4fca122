package ru.elsavo.common_api.dom;

/**
 * Takes no arguments and inherits its whole behaviour from NoArgBaseCoroutineUseCase.
 */
public abstract class GetAppUpdateInfoUseCase extends NoArgBaseCoroutineUseCase {}
