/*
 * A handler typed as a Kotlin one-argument function that takes an action of type A and returns
 * Unit.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PlayerActionExecutor<A> extends Function1<A, Unit> {
}
