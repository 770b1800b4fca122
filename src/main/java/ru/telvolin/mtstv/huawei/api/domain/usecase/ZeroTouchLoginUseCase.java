package ru.telvolin.mtstv.huawei.api.domain.usecase;

import ru.elsavo.common_api.dom.SingleUseCase;

/**
 * The zero-touch login of a set-top box: takes no parameter and gives the box's login state.
 */
public abstract class ZeroTouchLoginUseCase extends SingleUseCase<Void, ZeroTouchState> {

    public ZeroTouchLoginUseCase() {
        super();
    }
}
