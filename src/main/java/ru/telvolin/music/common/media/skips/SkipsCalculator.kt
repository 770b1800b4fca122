package ru.telvolin.music.common.media.skips

import io.reactivex.Observable
import java.util.Date
import ru.telvolin.music.api.account.AccountStatus
import ru.telvolin.music.common.media.control.SkipsInfo
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.user.UserData
import ru.telvolin.radio.tools.Persister
import timber.log.Timber

/**
 * Handles track skips & restore logic.
 */
interface SkipsCalculator {
    /**
     * Should return information also about initial number of skips
     *
     * @return info about skips (initial number of skips included)
     */
    fun skipsInfo(): Observable<SkipsInfo>

    /**
     * Used to get times of performed skips that are not restored yet
     *
     * @return times of performed skips
     */
    fun skipsHistory(): List<Date>

    /**
     * Checks if we are allowed to perform skip.
     * @return true when we are allowed to perform skip
     */
    fun isAllowedSkip(): Boolean

    /**
     * Either performs skip if it's allowed, or reject it and do not count.
     * @return true when skip was done
     */
    fun offerSkip(): Boolean

    /**
     * Updates state with the given account status.
     */
    fun update(accountInfo: AccountStatus)

    /**
     * Updates skip limits for the given user.
     */
    fun update(user: UserData)

    companion object {
        /**
         * Does nothing
         */
        val NONE: SkipsCalculator = object : SkipsCalculator {
            override fun skipsHistory(): List<Date> {
                return emptyList<Date>()
            }

            override fun update(accountInfo: AccountStatus) {
            }

            override fun update(user: UserData) {
            }

            // Skipping is never allowed here, so offerSkip below also refuses and records nothing.
            override fun isAllowedSkip(): Boolean {
                return false
            }

            override fun offerSkip(): Boolean {
                return false
            }

            // Emits one fixed value and completes; nothing follows, since both update methods
            // ignore their input.
            override fun skipsInfo(): Observable<SkipsInfo> {
                return Observable.just<SkipsInfo>(SkipsInfo.UNAUTHORIZED_SKIPS)
            }
        }

        /**
         * Factory method to create SkipsCalculator
         *
         * @return persisted SkipsCalculator or a new one if nothing was persisted
         */
        fun create(persister: SkipsPersister, user: UserData): SkipsCalculator {
            // read() returns null when no user id was stored, and only then is the user argument
            // used.
            val calculator = persister.read()
            return calculator ?: SkipsCalculatorImpl(user)
        }

        fun create(station: StationDescriptor, user: UserData): SkipsCalculator {
            // The NONE descriptor gets a calculator that refuses every skip.
            return if (station == StationDescriptor.NONE)
                NONE
            else
                SkipsCalculatorImpl(user)
        }

        fun restoreOrCreate(
            persister: Persister<SkipsCalculator>,
            descriptor: StationDescriptor,
            user: UserData
        ): SkipsCalculator {
            // A persisted calculator is reused whatever the descriptor is; the descriptor only
            // decides what a fresh instance looks like.
            val restored = persister.read()
            return if (restored != null) {
                Timber.d("reusing skips calc %s for accountInfo %s", restored, user)
                restored
            } else {
                val calculator: SkipsCalculator = create(descriptor, user)
                Timber.d("created new skips calc %s for accountInfo %s", calculator, user)
                calculator
            }
        }
    }
}
