package ru.valvonex.mapi.result.error;

/** A cache-only request found nothing in the cache. */
public class NotInCacheError<T> extends Error<T> {

    public NotInCacheError() {
        super("not in cache");
    }

    @Override
    public boolean hasServerError() {
        return false;
    }
}
