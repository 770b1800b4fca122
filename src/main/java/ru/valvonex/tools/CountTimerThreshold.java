/*
 * Tracks events in a sliding time window. Each tick stores the current time as an int offset from
 * the moment the time provider was set. Every check first drops the leading entries older than the
 * interval. Entries are appended in time order, so pruning can stop at the first recent one.
 */
package ru.valvonex.tools;

/**
 * Класс для блокировки 'слишком частых событий' с произвольным интервалом и произвольным их количеством.
 */
public class CountTimerThreshold {
    private static final long PER_SEC = 1000;
    private static final TimeProvider SIMPLE_TIME_PROVIDER = System::currentTimeMillis;
    private final IntArray mEventsTimes = new IntArray();
    private final long mMaxCountPerInterval;
    private final long mInterval;
    private long mTimeShift;
    private TimeProvider mTimeProvider = SIMPLE_TIME_PROVIDER;

    public CountTimerThreshold() {
        this(PER_SEC, 1);
    }

    public CountTimerThreshold(long intervalMs, long maxCountPerInterval) {
        mInterval = intervalMs;
        mMaxCountPerInterval = maxCountPerInterval;
        // Calling setTimeProvider here fixes mTimeShift to the construction time. Stored times
        // therefore start near zero and fit in an int.
        setTimeProvider(mTimeProvider);
    }

    /**
     * Удаляет события старше интервала и возвращает количество оставшихся.
     */
    public int checkCountPerIntervalForNow() {
        int start = 0;
        final long cur = time();
        for (int i = 0; i < mEventsTimes.size(); i++) {
            // Example with interval 1000, stored [0, 500, 1600] and cur 1700: the ages are 1700
            // and 1200, both pruned, then 100, kept. So start = 2 and one event remains.
            if (cur - mEventsTimes.get(i) > mInterval) {
                start++;
            } else {
                break;
            }
        }
        mEventsTimes.removeRange(0, start);
        return mEventsTimes.size();
    }

    public long getCountPerInterval() {
        return checkCountPerIntervalForNow();
    }

    public boolean isThresholdCrossed() {
        return checkCountPerIntervalForNow() > mMaxCountPerInterval;
    }

    public final void setTimeProvider(TimeProvider timeProvider) {
        mTimeProvider = timeProvider;
        mTimeShift = timeProvider.timeMs();
    }

    public boolean tickAndCheckCrossed() {
        // Uses >= whereas isThresholdCrossed uses >. With max 1 and one event in the window, this
        // returns true and records nothing, while isThresholdCrossed still returns false.
        boolean crossed = checkCountPerIntervalForNow() >= mMaxCountPerInterval;
        if (!crossed) {
            tickCountUp();
        }
        return crossed;
    }

    public void tickCountUp() {
        mEventsTimes.add(time());
        checkCountPerIntervalForNow();
    }

    public int time() {
        return (int) (mTimeProvider.timeMs() - mTimeShift);
    }

    public interface TimeProvider {
        long timeMs();
    }
}
