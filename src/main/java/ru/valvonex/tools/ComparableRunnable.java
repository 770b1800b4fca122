/*
 * Orders runnables by the wall-clock millisecond in which they were constructed, newest first. Two
 * created in the same millisecond compare as equal.
 */
package ru.valvonex.tools;

import androidx.annotation.NonNull;

public abstract class ComparableRunnable<T extends ComparableRunnable<T>> implements Runnable, Comparable<T> {
    private final long mCreateTime;

    {
        mCreateTime = System.currentTimeMillis();
    }

    @Override
    public int compareTo(@NonNull ComparableRunnable o) {
        return mCreateTime > o.mCreateTime ? -1 : mCreateTime == o.mCreateTime ? 0 : 1;
    }
}
