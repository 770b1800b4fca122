package ru.telvolin.mtstv.checking.api.usecases;

import ru.telvolin.mtstv.core.domain.usecase.BaseCoroutineUseCase;

public abstract class GetBoughtStatusUseCase extends BaseCoroutineUseCase {
    public GetBoughtStatusUseCase() {
        // Mask 1 makes the base class use its own default for the first argument.
        super(null, 1, null);
    }
}
