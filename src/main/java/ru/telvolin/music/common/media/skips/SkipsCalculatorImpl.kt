package ru.telvolin.music.common.media.skips

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayDeque
import java.util.Date
import java.util.Deque
import java.util.concurrent.TimeUnit
import ru.telvolin.music.api.account.AccountStatus
import ru.telvolin.music.common.media.control.SkipsInfo
import ru.telvolin.music.data.user.UserData
import ru.telvolin.music.utils.AndroidClock
import ru.telvolin.music.utils.Clock
import ru.telvolin.music.utils.Preconditions

/**
 * Assumes that skips become available 1 hour (or 3600000 millis) after creation (or use if they are finite).
 *
 *
 * WARNING: removal timers could be inaccurate after device going to sleep.
 *
 */
class SkipsCalculatorImpl : SkipsCalculator {
    private val handler: Handler

    private val clock: Clock

    @Volatile
    private var lastServerNow: Long = 0

    @Volatile
    private var uptimeWhenLastServerNow: Long = 0

    @Volatile
    private var maxSkips: Int = 0

    @Volatile
    private var unlimitedSkips: Boolean = false
    private var skips: Deque<Date>
    private val skipsInfoSubject: BehaviorSubject<SkipsInfo>

    /**
     * The list argument is only a capacity, so a new calculator starts with no recorded skips.
     */
    constructor(user: UserData) : this(user, ArrayList<Date>(SkipsInfoImpl.fromUser(user).maxSkipsPerHour()))

    /**
     * Assumes that skips become available 1 hour (or 3600000 millis) after creation (or use if they are finite).
     * @param user user whose subscription defines the skip limits
     * @param performedSkips list of recent skips time labels
     */
    private constructor(user: UserData, performedSkips: List<Date>) {
        handler = Handler(Looper.getMainLooper())
        clock = AndroidClock()

        val skipsInfo: SkipsInfo = SkipsInfoImpl.fromUser(user)
        // Must run before restoreSkipDelayed below, which measures each delay against
        // calculateServerNow().
        updateServerNow(clock.currentTimeMillis())
        maxSkips = skipsInfo.maxSkipsPerHour()
        unlimitedSkips = skipsInfo.unlimitedSkips()

        skips = ArrayDeque<Date>(maxSkips)
        // withHistory trims the history to at most maxSkipsPerHour entries so that this holds.
        Preconditions.checkState(performedSkips.size <= maxSkips)
        skips.addAll(performedSkips)
        // Each restored skip gets its own timer; skips already past their hour fire with zero
        // delay.
        for (skip in performedSkips) {
            restoreSkipDelayed(skip)
        }
        this.skipsInfoSubject = BehaviorSubject.createDefault<SkipsInfo>(this.calculateSkipsInfo())
    }

    override fun update(accountInfo: AccountStatus) {
    }

    override fun update(user: UserData) {
        val skipsInfo = SkipsInfoImpl.fromUser(user)
        updateServerNow(clock.currentTimeMillis())
        if (skipsInfo.unlimitedSkips()) {
            unlimitedSkips = true
            // Unlimited mode keeps no history, and the pending restore timers are dropped with it
            // so none fire later against the emptied deque.
            skips.clear()
            handler.removeCallbacksAndMessages(null)
        } else if (unlimitedSkips) {
            unlimitedSkips = false
        }
        if (skipsInfo.maxSkipsPerHour() != maxSkips) {
            maxSkips = skipsInfo.maxSkipsPerHour()
        }
        skipsInfoSubject.onNext(this.calculateSkipsInfo())
    }

    /**
     * Wall time at the last sync plus elapsed realtime since then, so later wall-clock changes
     * don't move it. E.g. synced at 1,000,000 with elapsedRealtime 500; at elapsedRealtime 2,500
     * this gives 1,002,000.
     */
    private fun calculateServerNow(): Date {
        var now = lastServerNow
        now += SystemClock.elapsedRealtime() - uptimeWhenLastServerNow
        return Date(now)
    }

    private fun calculateSkipsInfo(): SkipsInfoImpl {
        return SkipsInfoImpl(
            unlimitedSkips,
            maxSkips,
            this.remaining(),
            this.restoreAtMs()
        )
    }

    /**
     * @return number of allowed skips remaining
     */
    @Synchronized
    private fun remaining(): Int {
        // E.g. 5 allowed with 2 unrestored skips leaves 3.
        return maxSkips - skips.size
    }

    /**
     * @return next restore time or 0 if all skips restored
     */
    @Synchronized
    private fun restoreAtMs(): Long {
        // Skips are appended in time order, so the head is the next to restore.
        return if (skips.isEmpty())
            0
        else
            Companion.restoreAtMs(skips.peekFirst())
    }

    @Synchronized
    private fun restoreSkip() {
        // removeFirst throws on an empty deque, and unlimited mode keeps the deque empty.
        if (!unlimitedSkips) {
            skips.removeFirst()
            skipsInfoSubject.onNext(this.calculateSkipsInfo())
        }
    }

    private fun restoreSkipDelayed(skip: Date) {
        // Timers run on the main looper, and each delay is skip time plus one hour minus now, so
        // they fire in skip order.
        handler.postDelayed(
            object : Runnable {
                override fun run() {
                    this@SkipsCalculatorImpl.restoreSkip()
                }
            },
            timeLeftToRestoreMs(skip, this.calculateServerNow().time)
        )
    }

    private fun updateServerNow(now: Long) {
        lastServerNow = now
        uptimeWhenLastServerNow = SystemClock.elapsedRealtime()
    }

    /**
     * Checks if we are allowed to perform skip.
     * @return true if we are allowed to perform skip
     */
    override fun isAllowedSkip(): Boolean {
        return unlimitedSkips || this.remaining() > 0
    }

    /**
     * Performs skip if it's allowed, reject it and do not count.
     * @return true if skip was done
     */
    @Synchronized
    override fun offerSkip(): Boolean {
        // Unlimited skips are allowed without being recorded.
        if (unlimitedSkips) {
            return true
        }
        if (this.remaining() > 0) {
            // Dated in the same server-now time that restoreSkipDelayed measures against, so the
            // timer is set for about one hour.
            val skipDate = this.calculateServerNow()
            skips.addLast(skipDate)
            restoreSkipDelayed(skipDate)
            skipsInfoSubject.onNext(this.calculateSkipsInfo())
            return true
        }
        return false
    }

    override fun skipsHistory(): List<Date> {
        // Returns a copy so callers such as SkipsPersister.write can't alter the deque.
        return ArrayList<Date>(skips)
    }

    override fun skipsInfo(): Observable<SkipsInfo> {
        // A BehaviorSubject replays the latest info to each new subscriber.
        return skipsInfoSubject
    }

    companion object {
        private val SKIP_RESTORE_DELAY_MILLIS = TimeUnit.HOURS.toMillis(1)

        @JvmStatic
        fun withHistory(user: UserData, performedSkips: List<Date>): SkipsCalculatorImpl {
            val skipsInfo = SkipsInfoImpl.fromUser(user)
            // Subscribers keep no history.
            return if (skipsInfo.unlimitedSkips()) {
                SkipsCalculatorImpl(user, listOf<Date>())
            } else {
                val now = System.currentTimeMillis()
                val validSkips: MutableList<Date> = ArrayList<Date>()
                for (performedSkip in performedSkips) {
                    // Zero means the hour has already passed; such skips are dropped rather than
                    // restored on load.
                    if (timeLeftToRestoreMs(performedSkip, now) > 0) {
                        validSkips.add(performedSkip)
                    }
                }
                // Keeps the newest entries, e.g. 7 still-valid skips with a limit of 5 keep the
                // last 5, satisfying the constructor's size check.
                val skipHistory = validSkips.takeLast(skipsInfo.maxSkipsPerHour())
                SkipsCalculatorImpl(user, skipHistory)
            }
        }

        /**
         * @param skip time of the skip
         * @return time in millis when the skip is restored
         */
        private fun restoreAtMs(skip: Date): Long {
            return skip.time + SKIP_RESTORE_DELAY_MILLIS
        }

        private fun timeLeftToRestoreMs(skip: Date, serverNow: Long): Long {
            // E.g. skip at 10:00 and now 10:20 leaves 40 minutes (2,400,000 ms); at 11:05 the
            // negative result is clamped to 0.
            val timeLeft = restoreAtMs(skip) - serverNow
            // Fails when the skip is dated later than serverNow.
            Preconditions.checkArgument(timeLeft <= SKIP_RESTORE_DELAY_MILLIS)
            if (timeLeft < 0) {
                return 0
            }
            return timeLeft
        }
    }
}
