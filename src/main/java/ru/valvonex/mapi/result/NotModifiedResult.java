/*
 * Payload-free result: get returns null and every flag, including notEmpty, fromCache,
 * cacheExpired and hasServerError, reports false.
 */
package ru.valvonex.mapi.result;

public class NotModifiedResult<T> implements RequestResult<T> {

    @Override
    public boolean notEmpty() {
        return false;
    }

    @Override
    public boolean cacheExpired() {
        return false;
    }

    @Override
    public T get() {
        return null;
    }

    @Override
    public boolean fromCache() {
        return false;
    }

    @Override
    public boolean hasServerError() {
        return false;
    }
}
