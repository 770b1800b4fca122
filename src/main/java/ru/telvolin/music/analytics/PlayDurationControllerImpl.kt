/*
 * Accumulates real playback time in AnalyticsRepository in slices and reports it once playback
 * services have stopped. musicPlaying opens a slice on its first call and, on later calls, adds
 * the milliseconds since the previous mark. stopPlayMusic adds the last slice and clears both
 * marks. sendDurationEventIfNeed runs only when neither the music nor the radio service is alive;
 * it then takes and resets the stored total and reports it in seconds for a known user. The fields
 * are volatile so startSessionTime can be read without taking the lock.
 */
package ru.telvolin.music.analytics

import ru.telvolin.music.data.user.User
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.analytics.AnalyticsRepository
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.services.isMusicServiceAlive
import ru.telvolin.music.services.isRadioServiceAlive

import timber.log.Timber

/**
 * Marks that no slice is open; startSessionTime also returns it outside a session.
 */
private const val NO_TIME = -1L

/**
 * Класс расчитывает длительность воспроизведения музыки.
 * Т.к. можно менять трек и ставить в паузу, то расчитываем время, когда трек непрерывно воспроизводится
 * Считаем время, когда трек реально воспроизводится.
 *
 */
class PlayDurationControllerImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val analyticsInstrumentation: AnalyticsInstrumentation,
    private val userDataStore: UserDataStore,
) : PlayDurationController, StartSessionTime {
    @Volatile
    private var lastMusicPlayTime = NO_TIME

    @Volatile
    private var sessionStartTime = NO_TIME
    override val startSessionTime: Long
        get() = sessionStartTime

    @Synchronized
    override fun musicPlaying() {
        Timber.d("musicPlaying")
        // The first call only records the start; nothing is added yet.
        if (lastMusicPlayTime == NO_TIME) {
            lastMusicPlayTime = System.currentTimeMillis()
            sessionStartTime = lastMusicPlayTime
            return
        }

        val now = System.currentTimeMillis()
        // For example, marks at 1000 and 4000 add 3000 ms.
        analyticsRepository.updatePlayDurationPerSession(now - lastMusicPlayTime)
        lastMusicPlayTime = now
    }

    override fun sendDurationEventIfNeed() {
        if (isMusicServiceAlive() || isRadioServiceAlive()) {
            // пока сервис жив, не отправляем данные
            return
        }
        // The total is reset here even if the event is skipped below.
        val duration = analyticsRepository.getAndResetPlayDurationPerSession()
        val user = userDataStore.latestUser().user
        if (duration != 0L && user != User.UNKNOWN) {
            // Integer division: 125400 ms is reported as 125 seconds.
            Timber.d("duration sec = %s", duration / 1000)
            analyticsInstrumentation
                .playDurationPerSession(user.phone.msisdn, duration / 1000)
        }
    }

    @Synchronized
    override fun stopPlayMusic() {
        Timber.d("stopPlayMusic")
        // Stopping with no open slice is a no-op.
        if (lastMusicPlayTime == NO_TIME) {
            return
        }
        val now = System.currentTimeMillis()
        analyticsRepository.updatePlayDurationPerSession(now - lastMusicPlayTime)
        lastMusicPlayTime = NO_TIME
        // Until the next musicPlaying call, startSessionTime reads -1.
        sessionStartTime = NO_TIME
    }
}
