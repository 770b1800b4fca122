package ru.telvolin.mtstv.huawei.api.domain.usecase;

import ru.elsavo.common_api.dom.SingleUseCase;

/**
 * Adds no members; it gives SingleUseCase a distinct type for this login.
 */
public abstract class ZeroTouchLoginUseCase extends SingleUseCase {

    public ZeroTouchLoginUseCase() {
        super();
    }
}
