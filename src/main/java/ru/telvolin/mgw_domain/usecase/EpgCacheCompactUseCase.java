package ru.telvolin.mgw_domain.usecase;

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase;

/**
 * An abstract use case that adds no members of its own and inherits everything from
 * NoArgBaseCoroutineUseCase.
 */
public abstract class EpgCacheCompactUseCase extends NoArgBaseCoroutineUseCase {
}
