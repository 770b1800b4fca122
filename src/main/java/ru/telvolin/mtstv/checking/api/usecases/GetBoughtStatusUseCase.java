/*
 * Binds the coroutine use case base to take CheckBoughtStatusParams and yield BoughtStatus,
 * leaving the actual work to concrete subclasses.
 */
package ru.telvolin.mtstv.checking.api.usecases;

import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus;
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams;
import ru.telvolin.mtstv.core.domain.usecase.BaseCoroutineUseCase;

public abstract class GetBoughtStatusUseCase extends BaseCoroutineUseCase<CheckBoughtStatusParams, BoughtStatus> {
    public GetBoughtStatusUseCase() {
        // The base class's own default logger.
        super();
    }
}
