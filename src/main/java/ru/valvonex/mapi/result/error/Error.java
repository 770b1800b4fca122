/*
 * Base for failed results: it carries only a message, holds no value, and reports itself empty,
 * not from cache and not expired. Subclasses supply the kind of failure.
 */
package ru.valvonex.mapi.result.error;

import ru.valvonex.mapi.result.RequestResult;

public abstract class Error<T> implements RequestResult<T> {

    private final String mMes;

    public Error(String mes) {

        mMes = mes;
    }

    @Override
    public boolean cacheExpired() {
        return false;
    }

    @Override
    public boolean fromCache() {
        return false;
    }

    @Override
    public T get() {
        return null;
    }

    public String getMes() {
        return mMes;
    }

    @Override
    public boolean notEmpty() {
        return false;
    }


    @Override
    public String toString() {
        // Appends the message to Object's default class-and-hash text.
        return super.toString() + "error: " + mMes;
    }
}
