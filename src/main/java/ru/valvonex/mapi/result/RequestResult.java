/*
 * Contract for request outcomes: a payload plus emptiness, cache and server-error flags.
 */
package ru.valvonex.mapi.result;

public interface RequestResult<T> {

    boolean notEmpty();

    boolean cacheExpired();

    T get();

    boolean fromCache();

    boolean hasServerError();
}
