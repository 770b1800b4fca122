package ru.telvolin.music.utils;

/**
 * Final reference to an object that we can lazily fill.
 * @param <T> reference type
 */
public class FinalReference<T> {

    private T mActualReference;

    public FinalReference(T referenceToImmediatelySet) {
        mActualReference = referenceToImmediatelySet;
    }

    public FinalReference() {
    }

    public T get() {
        return mActualReference;
    }

    /**
     * Only a non-null value blocks later calls, whether it came from the constructor or an earlier
     * set. set(null) leaves the reference open.
     */
    public void set(T referenceToSet) {
        if (mActualReference != null) {
            throw new IllegalStateException("ref already set to " + mActualReference);
        }
        this.mActualReference = referenceToSet;
    }
}
