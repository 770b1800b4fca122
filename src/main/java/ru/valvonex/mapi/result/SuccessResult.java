/*
 * Wraps a payload from a successful response; the constructor asserts it is non-null. notEmpty is
 * true while cache and error flags are false, and toString gives e.g. "(success: Profile)" for a
 * Profile payload, or "(success: null)" if mT is null.
 */
package ru.valvonex.mapi.result;

import ru.valvonex.utils.Assert;

public class SuccessResult<T> implements RequestResult<T> {

    protected final T mT;

    public SuccessResult(T t) {
        Assert.assertNotNull(t);
        mT = t;
    }

    @Override
    public boolean notEmpty() {
        return true;
    }

    @Override
    public boolean cacheExpired() {
        return false;
    }

    @Override
    public T get() {
        return mT;
    }

    @Override
    public boolean fromCache() {
        return false;
    }

    @Override
    public boolean hasServerError() {
        return false;
    }

    @Override
    public String toString() {
        String className = (mT != null) ?
                mT.getClass().getSimpleName().concat(")") : "null)";
        return "(success: ".concat(className);
    }
}
