/*
 * Exposes one shared static routeObserver taken from CardHover$3.INSTANCE$3.
 */
package ru.telvolin.mtstv.common.utils;

public abstract class RouteObserverKt {
    public static final CardHover$3 routeObserver = CardHover$3.INSTANCE$3;
}
