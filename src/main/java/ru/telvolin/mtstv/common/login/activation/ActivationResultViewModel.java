/*
 * Holds two LiveEvent fields for an activation screen; onStageChanged boxes the stage flag and
 * posts it to isFirstStageEvent.
 */
package ru.telvolin.mtstv.common.login.activation;

import ru.telvolin.mtstv.LiveEvent;
import ru.telvolin.mtstv.core.rx_utils.RxViewModel;

public final class ActivationResultViewModel extends RxViewModel {
    public final LiveEvent resultEvent = new LiveEvent();
    public final LiveEvent isFirstStageEvent = new LiveEvent();

    public final void onStageChanged(boolean isFirstStage) {
        Boolean value = isFirstStage;
        isFirstStageEvent.postValue(value);
    }
}
