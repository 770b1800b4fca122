package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Observable;

/**
 * The connection state stream of {@link InternetCheckerUseCase}: true/false as the connection comes
 * and goes. Declared in Java so that Kotlin callers read it both as {@code getStateObservable()} and
 * as the property {@code stateObservable}.
 */
public interface InternetStateSource {

    Observable<Boolean> getStateObservable();
}
