/*
 * A successful result flagged as served from cache; its toString shows only the wrapped value's
 * simple class name, or null.
 */
package ru.valvonex.mapi.result.cache;

import ru.valvonex.mapi.result.SuccessResult;

public class CachedResult<T> extends SuccessResult<T> {
    public CachedResult(T t) {
        super(t);
    }

    @Override
    public boolean fromCache() {
        return true;
    }

    @Override
    public String toString() {
        return "(cached: " + (mT == null ? "null)" : mT.getClass().getSimpleName() + ")");
    }
}
