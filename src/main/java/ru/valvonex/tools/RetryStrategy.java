/*
 * Describes how a failing request is retried through three queries: needRetry, delayMs for the
 * next wait, and retryOnError for whether an error body qualifies. By default every retry and
 * every error is allowed. The factory methods return anonymous subclasses that keep mutable
 * counters and delays per instance without synchronization, so one object tracks one sequence of
 * attempts.
 */
package ru.valvonex.tools;

public abstract class RetryStrategy {

    public abstract long delayMs();

    public boolean needRetry() {
        return true;
    }

    public boolean retryOnError(final Object errorBody) {
        return true;
    }

    public interface ErrorChecker {
        boolean check(Object object);
    }

    private static final long SECOND_TIMEOUT = 15000;
    private static final long THIRD_TIMEOUT = 30000;

    public static RetryStrategy no() {
        return new RetryStrategy() {

            public long delayMs() {
                return 0;
            }

            public boolean needRetry() {
                return false;
            }
        };
    }

    /**
     * delayMs returns the current delay and then raises the next one to 15 s, then 30 s, where it
     * stays. A first timeout of 1000 gives 1000, 15000, 30000, 30000, and a first timeout of 20000
     * gives 20000, 30000, 30000.
     */
    public static RetryStrategy regular(final int repeatCount, final long timeoutFirstRequest) {
        return new RetryStrategy() {

            public long delayMs() {
                final long currentDelayMs = mDelayMs;
                if (mDelayMs < SECOND_TIMEOUT) {
                    mDelayMs = SECOND_TIMEOUT;
                } else if (mDelayMs < THIRD_TIMEOUT) {
                    mDelayMs = THIRD_TIMEOUT;
                }
                return currentDelayMs;
            }

            public boolean needRetry() {
                // The post-increment compares the old count, so this returns true exactly
                // repeatCount times and false after that. A repeatCount of zero or less returns
                // false from the first call.
                return (mCount++) < repeatCount;
            }

            private long mDelayMs = timeoutFirstRequest;
            private int mCount = 0;
        };
    }

    /**
     * Uses the 15 s and 30 s steps only when progressiveTimeout is set. Otherwise every delay
     * equals timeoutFirstRequest. Only error bodies that the checker accepts qualify for a retry.
     */
    public static RetryStrategy retryError(final int repeatCount, final long timeoutFirstRequest, final boolean progressiveTimeout, final ErrorChecker errorsThatRetry) {
        return new RetryStrategy() {

            public long delayMs() {
                final long currentDelayMs = mDelayMs;
                if (progressiveTimeout) {
                    if (mDelayMs < SECOND_TIMEOUT) {
                        mDelayMs = SECOND_TIMEOUT;
                    } else if (mDelayMs < THIRD_TIMEOUT) {
                        mDelayMs = THIRD_TIMEOUT;
                    }
                }
                return currentDelayMs;
            }

            public boolean needRetry() {
                return (mCount++) < repeatCount;
            }

            public boolean retryOnError(final Object errorBody) {
                return errorsThatRetry.check(errorBody);
            }

            private long mDelayMs = timeoutFirstRequest;
            private int mCount = 0;
        };
    }

    /**
     * Every delay is timeoutMillis, and every error qualifies. The count grows only for errors the
     * checker rejects, so accepted errors retry without limit. needRetry reads the count without
     * changing it.
     */
    public static RetryStrategy retryErrorInfinity(final int internalMaxRetry, final long timeoutMillis, final ErrorChecker errorsThatDoesntDuplicateThreads) {
        return new RetryStrategy() {

            public long delayMs() {
                return timeoutMillis;
            }

            @Override
            public boolean retryOnError(final Object errorBody) {
                if (!errorsThatDoesntDuplicateThreads.check(errorBody)) {
                    mCount++;
                }
                return true;
            }

            public boolean needRetry() {
                return mCount < internalMaxRetry;
            }

            private int mCount = 0;
        };
    }

    /**
     * Each call doubles the next delay with no cap. For example, 500 gives 500, 1000, 2000, 4000,
     * and the long multiplication wraps once the value passes Long.MAX_VALUE.
     */
    public static RetryStrategy doublingTimeout(final int repeatCount, final long timeoutFirstRequest) {
        return new RetryStrategy() {

            public long delayMs() {
                final long currentDelayMs = mDelayMs;
                mDelayMs *= 2;
                return currentDelayMs;
            }

            public boolean needRetry() {
                return (mCount++) < repeatCount;

            }

            private long mDelayMs = timeoutFirstRequest;
            private int mCount = 0;
        };
    }
}
