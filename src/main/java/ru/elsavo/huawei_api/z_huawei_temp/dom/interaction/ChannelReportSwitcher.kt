/*
 * Turns player events (switch, pause, resume, restart from start, finish) into START, EXIT,
 * CHANGE_CHANNEL and SWITCH_LIVE_AND_TSTV channel reports for live (BTV), time-shift (PLTV) and
 * catch-up (CUTV) playback, sent through the injected reporter. The last-channel fields record
 * what was reported most recently. Request builders read the previous start time and ids from them
 * and then overwrite them through updateState, so the order in which builders run decides what
 * every later request contains. Builders run while a Completable is assembled, before
 * subscription. The session key is copied from the reporter only in doOnComplete, after a report
 * succeeds. Pausing saves the current channel into resumableState and closes it, and resuming
 * starts it again from that copy.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import ru.telvolin.mtstv.common.analytics.ChannelReporter
import ru.telvolin.mtstv.huawei.api.data.entity.ReportAction
import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest
import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsReporterWithSessionKey
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayChannelEntityImpl
import timber.log.Timber

/**
 * The reporter must also be a ChannelReporter, because every send casts it. Request state changes
 * when a Completable is built, so a Completable that is built but never subscribed still changes
 * what later reports contain.
 */
internal class ChannelReportSwitcher(
    private val reporter: IAnalyticsReporterWithSessionKey
) {

    /**
     * Epoch milliseconds when the tracked channel started. Switch and EXIT requests send it as
     * startTime, and it becomes null after every EXIT.
     */
    private var lastChannelStartTimeMS: Long? = null
    /**
     * Null before the first start and after every EXIT. It selects which EXIT reportLastFinished
     * sends and which transition reportChannelSwitchedTo reports.
     */
    private var lastChannelBusinessType: BusinessType? = null
    private var lastChannelId: String? = null
    private var lastChannelMediaId: String? = null
    /**
     * Non-null only after a catch-up START. catchupStartReportRequest is the only builder that
     * passes a playbill id to updateState, and every other state change resets this field to null.
     */
    private var lastPlaybillId: String? = null
    /**
     * Taken from the reporter after a successful START or switch and attached to every EXIT. It is
     * cleared when a finish completes, unless the finish came from a pause.
     */
    private var lastPlaySessionKey: String? = null
    /**
     * Set only in onChannelSwitched and copied into every entity rebuilt from the last-channel
     * fields.
     */
    private var lastExternalId = ""

    /**
     * Null until the first switch, pause or resume, then true or false. Pause and resume act only
     * on a real change, so a pause before any switch sets the flag and reports nothing.
     */
    private var isPause: Boolean? = null

    // Channel state saved on pause, reported again on resume
    private var resumableState: PlayChannelEntity? = null


    /**
     * Applies only to BTV, PLTV or CUTV. For a null or other type, any earlier resumableState is
     * left unchanged. Missing ids become empty strings, and the BTV fallback is never reached
     * because the guard already excludes null.
     */
    private fun backupStateIfNeeded() {
        if (isResumable(lastChannelBusinessType)) {
            resumableState = PlayChannelEntityImpl(
                "",
                lastChannelId.orEmpty(),
                lastChannelMediaId.orEmpty(),
                "",
                "",
                lastPlaybillId.orEmpty(),
                lastChannelBusinessType ?: BusinessType.BTV,
                lastExternalId
            )
        }
    }

    /**
     * Only a catch-up channel gets an EXIT here, because live and time-shift departures are
     * reported by reportChannelSwitchedTo as CHANGE_CHANNEL or SWITCH_LIVE_AND_TSTV. The catch-up
     * EXIT clears the state while it is built, so the following switch-to step sees no last type.
     */
    private fun reportLastChannelSwitchedFrom(): Completable {
        return if (lastChannelBusinessType != null && lastChannelBusinessType == BusinessType.CUTV) {
            reportFinishCatchUp()
        } else {
            Timber.tag("ChannelReportSwitcher").d("onChannelSwitched: unreported lastChannel: lastBusinessType = $lastChannelBusinessType")
            Completable.complete()
        }
    }

    private fun reportChannelSwitchedTo(
        reportChannelEntity: PlayChannelEntity
    ): Completable {
        // Example: last BTV to new BTV gives CHANGE_CHANNEL. Last PLTV (or a PLTV backup) to new
        // BTV gives SWITCH_LIVE_AND_TSTV, and no prior type gives a live START. New PLTV after
        // live gives SWITCH_LIVE_AND_TSTV, otherwise a START. New CUTV always gives a START.
        return when (reportChannelEntity.businessType) {
            BusinessType.BTV -> {
                if (isLiveToLiveSwitch(reportChannelEntity.businessType)) reportLiveToLiveSwitch(reportChannelEntity)
                else if (isFromTimeShift) reportTimeShiftToLive(reportChannelEntity)
                else reportNewLiveSession(reportChannelEntity)
            }
            BusinessType.PLTV -> {
                if (isFromLive) reportLiveToTimeShift(reportChannelEntity)
                else reportTimeShiftStart(reportChannelEntity)
            }
            BusinessType.CUTV -> {
                reportCatchupStart(reportChannelEntity)
            }
            else -> {
                Timber.tag("ChannelReportSwitcher").d(
                    "unknown state: lastBusinessType = $lastChannelBusinessType, " +
                        "resumableBusinessType = ${resumableState?.businessType}, " +
                        "newChannelEntity=$reportChannelEntity"
                )
                // Nothing is sent, yet the doOnComplete below still copies the reporter's session
                // key.
                Completable.complete()
            }
        }.doOnComplete { lastPlaySessionKey = (reporter as ChannelReporter).lastSessionKey }
    }

    /**
     * With no last type nothing is sent. A pause passes false, so the session key is kept after
     * the pause-time EXIT until reportLastResumed overwrites it after a successful restart.
     */
    private fun reportLastFinished(clearSessionKey: Boolean = true): Completable {
        return when (lastChannelBusinessType) {
            BusinessType.BTV -> {
                reportFinishLive()
            }
            BusinessType.PLTV -> {
                reportFinishTimeShift()
            }
            BusinessType.CUTV -> {
                reportFinishCatchUp()
            }
            else -> {
                Completable.complete()
            }
        }.doOnComplete { if (clearSessionKey) lastPlaySessionKey = null }
    }

    /**
     * Replays the backup as a fresh START, so the resumed channel gets a new start time and, on
     * success, a new session key. The backup is cleared only in doOnComplete, so it stays set if
     * the report fails. With no backup, nothing is sent.
     */
    private fun reportLastResumed(): Completable {
        return resumableState?.let {
            when (it.businessType) {
                BusinessType.BTV -> {
                    reportNewLiveSession(it)
                }
                BusinessType.PLTV -> {
                    reportTimeShiftStart(it)
                }
                BusinessType.CUTV -> {
                    reportCatchupStart(it)
                }
                else -> Completable.complete()
            }.doOnComplete {
                // False only for a type that sent nothing above.
                if (isResumable(it.businessType)) {
                    lastPlaySessionKey = (reporter as ChannelReporter).lastSessionKey
                }
                resumableState = null
            }
        } ?: Completable.complete()
    }

    /**
     * При паузе: сохранить текущий канал и тип, отправить завершение просмотра.
     *
     * @return
     */
    fun onChannelPaused(): Completable {
        // Comparing with false, rather than negating, makes the null initial state count as no
        // change.
        val isStateChanged = isPause == false
        isPause = true

        Timber.tag("ChannelReportSwitcher").d("onChannelPaused: isStateChanged: $isStateChanged, isPause=$isPause, lastBusinessType = $lastChannelBusinessType")
        return if (isStateChanged) {
            // The backup must come first, because reportLastFinished clears the last-channel
            // fields while it is being built.
            backupStateIfNeeded()
            reportLastFinished(false)
        } else {
            Completable.complete()
        }
    }

    /**
     * При продолжении: отправить старт для канала, сохранённого при паузе.
     */
    fun onChannelResumed(): Completable {
        // Only true to false counts as a change; from null or false, nothing is sent.
        val isStateChanged = isPause == true
        isPause = false

        Timber.tag("ChannelReportSwitcher").d("onChannelResumed: isStateChanged: $isStateChanged, isPause=$isPause, lastBusinessType = $lastChannelBusinessType, resumableBusinessType = ${resumableState?.businessType}")
        return if (isStateChanged) {
            reportLastResumed()
        } else {
            Completable.complete()
        }
    }

    /**
     * Re-sends a START for the same time-shift or catch-up channel with a new start time, and no
     * EXIT is sent first. Live playback, or no playback, sends nothing.
     */
    fun onChannelStartedFromStart(): Completable {
        return when (lastChannelBusinessType) {
            BusinessType.PLTV -> {
                reportTimeShiftRestart()
            }
            BusinessType.CUTV -> {
                reportCatchupRestart()
            }
            else -> {
                Completable.complete()
            }
        }
    }

    /**
     * Unlike a pause, the session key is cleared on success and no backup is taken.
     */
    fun onChannelFinished(): Completable {
        return reportLastFinished()
    }

    /**
     * The previous channel's request is built first and may clear the state. The new channel's
     * request is then built from what remains, all before subscription, and the two reports are
     * sent in that order. Forcing isPause to false lets a later pause count as a change.
     */
    fun onChannelSwitched(reportChannelEntity: PlayChannelEntity): Completable {
        lastExternalId = reportChannelEntity.externalId
        Timber.tag("ChannelReportSwitcher")
            .d(
                "onChannelSwitched: lastBusinessType = $lastChannelBusinessType, resumableBusinessType = ${resumableState?.businessType}, " +
                    "newChannelEntity=$reportChannelEntity"
            )
        isPause = false
        return reportLastChannelSwitchedFrom()
            .andThen(reportChannelSwitchedTo(reportChannelEntity))
    }

    /**
     * Null, meaning never paused or resumed, reads as not paused.
     */
    val isInPause: Boolean
        get() = isPause == true

    /**
     * These check both the tracked type and the pause backup, so after a pause has cleared the
     * state the previous type is still visible through resumableState.
     */
    val isFromLive: Boolean
        get() = lastChannelBusinessType == BusinessType.BTV || resumableState?.businessType == BusinessType.BTV
    val isFromTimeShift: Boolean
        get() = lastChannelBusinessType == BusinessType.PLTV || resumableState?.businessType == BusinessType.PLTV
    val isFromCatchup: Boolean
        get() = lastChannelBusinessType == BusinessType.CUTV || resumableState?.businessType == BusinessType.CUTV

    private fun startChannelReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        // The start time is sent in startTime; updateState then records this channel as live.
        lastChannelStartTimeMS = System.currentTimeMillis()
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.START,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = null,
            null,
            null,
            businessType = BusinessType.BTV,
            startTime = lastChannelStartTimeMS
        )
        // No playbill is passed here, so lastPlaybillId becomes null.
        updateState(lastChannelStartTimeMS, reportChannelRequest.businessType, reportChannelRequest.channelID, reportChannelRequest.mediaID)
        return reportChannelRequest
    }

    /**
     * The time is taken before the request, so the EXIT carries the current time in startTime,
     * not the original start.
     */
    private fun timeShiftFinishReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        lastChannelStartTimeMS = System.currentTimeMillis()
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.EXIT,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = reportChannelEntity.playbillId,
            null,
            null,
            businessType = BusinessType.PLTV,
            startTime = lastChannelStartTimeMS,
            playSessionKey = lastPlaySessionKey
        )
        // All tracked fields are reset, so the time taken above is not kept.
        updateState(null, null, null, null)
        return reportChannelRequest
    }

    /**
     * Example: a time-shift started at 1000 ms and a switch at 5000 ms send startTime 1000, after
     * which the state holds 5000 with type BTV.
     */
    private fun timeShiftToLiveReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        // startTime carries the previous start time; the time after the switch is stored only
        // in state.
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.SWITCH_LIVE_AND_TSTV,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = reportChannelEntity.playbillId,
            null,
            null,
            businessType = BusinessType.BTV,
            startTime = lastChannelStartTimeMS
        )
        updateState(System.currentTimeMillis(), reportChannelRequest.businessType, reportChannelRequest.channelID, reportChannelRequest.mediaID)
        return reportChannelRequest
    }

    /**
     * Works like timeShiftToLiveReportRequest in reverse: it sends the live start time, then
     * tracks the time-shift channel from now with no stored playbill.
     */
    private fun liveToTimeShiftReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.SWITCH_LIVE_AND_TSTV,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = null,
            null,
            null,
            businessType = BusinessType.PLTV,
            startTime = lastChannelStartTimeMS
        )
        updateState(System.currentTimeMillis(), reportChannelRequest.businessType, reportChannelRequest.channelID, reportChannelRequest.mediaID)
        return reportChannelRequest
    }

    /**
     * Every time-shift START goes through here (new session, resume, restart). The entity's
     * playbill is sent but not stored.
     */
    private fun playTimeShiftFromPauseReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        lastChannelStartTimeMS = System.currentTimeMillis()

        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.START,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = reportChannelEntity.playbillId,
            null,
            null,
            businessType = BusinessType.PLTV,
            startTime = lastChannelStartTimeMS
        )
        updateState(lastChannelStartTimeMS, reportChannelRequest.businessType, reportChannelRequest.channelID, reportChannelRequest.mediaID)
        return reportChannelRequest
    }

    /**
     * True only when both the new and the last type are BTV. A null last type, as after a catch-up
     * EXIT, gives false.
     */
    fun isLiveToLiveSwitch(newBusinessType: BusinessType): Boolean {
        return newBusinessType == BusinessType.BTV && lastChannelBusinessType == newBusinessType
    }

    /**
     * One request covers the move. channelID and mediaID are the old ids, the next fields hold the
     * new ones, and startTime is when the old channel began. Example: channel A started at 1000
     * and a switch to B at 7000 sends A, B and 1000, after which the state holds B with 7000.
     */
    private fun switchChannelReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.CHANGE_CHANNEL,
            channelID = lastChannelId.orEmpty(),
            mediaID = lastChannelMediaId.orEmpty(),
            playbillID = null,
            null,
            null,
            businessType = BusinessType.BTV,
            nextChannelID = reportChannelEntity.channelId,
            nextMediaID = reportChannelEntity.mediaId,
            startTime = lastChannelStartTimeMS
        )
        updateState(System.currentTimeMillis(), reportChannelRequest.businessType, reportChannelEntity.channelId, reportChannelEntity.mediaId)
        return reportChannelRequest
    }

    /**
     * Reads the current start time and session key, then clears the tracked channel, so it must be
     * built before any request for the next channel.
     */
    private fun catchupFinishReportRequest(
        reportChannelEntity: PlayChannelEntity
    ): ReportChannelRequest {
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.EXIT,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = reportChannelEntity.playbillId,
            null,
            null,
            businessType = BusinessType.CUTV,
            startTime = lastChannelStartTimeMS,
            playSessionKey = lastPlaySessionKey
        )

        lastChannelStartTimeMS = null
        lastChannelBusinessType = null
        lastChannelId = null
        lastChannelMediaId = null
        updateState(null, null, null, null)
        return reportChannelRequest
    }

    /**
     * Built like the catch-up EXIT but without a playbill. The session key is attached before the
     * state is cleared.
     */
    private fun finishLiveReportRequest(reportChannelEntity: PlayChannelEntity): ReportChannelRequest {
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.EXIT,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = null,
            null,
            null,
            businessType = BusinessType.BTV,
            playSessionKey = lastPlaySessionKey,
            startTime = lastChannelStartTimeMS
        )

        updateState(null, null, null, null)
        return reportChannelRequest
    }

    /**
     * Stores the playbill id with the rest of the state, which catch-up restarts and EXITs later
     * read back.
     */
    private fun catchupStartReportRequest(
        reportChannelEntity: PlayChannelEntity
    ): ReportChannelRequest {
        lastChannelStartTimeMS = System.currentTimeMillis()
        val reportChannelRequest = ReportChannelRequest(
            action = ReportAction.START,
            channelID = reportChannelEntity.channelId,
            mediaID = reportChannelEntity.mediaId,
            playbillID = reportChannelEntity.playbillId,
            null,
            null,
            businessType = BusinessType.CUTV,
            startTime = lastChannelStartTimeMS
        )
        updateState(lastChannelStartTimeMS, reportChannelRequest.businessType, reportChannelRequest.channelID, reportChannelRequest.mediaID, reportChannelRequest.playbillID)
        return reportChannelRequest
    }

    /**
     * Overwrites all five fields together. Four-argument callers drop any stored playbill. It
     * never touches lastPlaySessionKey, lastExternalId or resumableState.
     */
    private fun updateState(
        startTime: Long?,
        businessType: BusinessType?,
        channelId: String?,
        mediaId: String?,
        playbillId: String? = null
    ) {
        lastChannelStartTimeMS = startTime
        lastChannelBusinessType = businessType
        lastChannelId = channelId
        lastChannelMediaId = mediaId
        lastPlaybillId = playbillId
    }

    /**
     * A null or any other BusinessType is not resumable.
     */
    private fun isResumable(businessType: BusinessType?): Boolean = listOf(
        BusinessType.CUTV,
        BusinessType.PLTV,
        BusinessType.BTV,
    ).contains(businessType)

    /**
     * The request is built, and the state cleared, when this method is called, not when the
     * returned Completable is subscribed.
     */
    private fun reportFinishCatchUp(): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportFinishCatchUp")
        return (reporter as ChannelReporter).sendReport(
            catchupFinishReportRequest(
                reportChannelEntity = PlayChannelEntityImpl(
                    "",
                    lastChannelId.orEmpty(),
                    lastChannelMediaId.orEmpty(),
                    "",
                    "",
                    lastPlaybillId.orEmpty(),
                    externalId = lastExternalId
                )
            )
        )
    }

    /**
     * Reuses the stored playbill, so the restart names the same programme.
     */
    private fun reportCatchupRestart(): Completable {
        return reportCatchupStart(
            PlayChannelEntityImpl(
                "",
                lastChannelId.orEmpty(),
                lastChannelMediaId.orEmpty(),
                "",
                "",
                lastPlaybillId.orEmpty(),
                BusinessType.CUTV,
                lastExternalId
            )
        )
    }

    private fun reportCatchupStart(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportCatchupStart")
        return (reporter as ChannelReporter).sendReport(catchupStartReportRequest(reportChannelEntity))
    }

    private fun reportLiveToTimeShift(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportLiveToTimeShift")
        return (reporter as ChannelReporter).sendReport(liveToTimeShiftReportRequest(reportChannelEntity))
    }

    /**
     * lastPlaybillId is null after any non-catch-up start, so this START carries an empty playbill
     * id.
     */
    private fun reportTimeShiftRestart(): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportTimeShiftStart")
        return reportTimeShiftStart(
            PlayChannelEntityImpl(
                "",
                lastChannelId.orEmpty(),
                lastChannelMediaId.orEmpty(),
                "",
                "",
                lastPlaybillId.orEmpty(),
                BusinessType.PLTV,
                lastExternalId
            )
        )
    }

    private fun reportTimeShiftStart(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportTimeShiftStart")
        return (reporter as ChannelReporter).sendReport(playTimeShiftFromPauseReportRequest(reportChannelEntity))
    }

    private fun reportTimeShiftToLive(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportTimeShiftToLive")
        return (reporter as ChannelReporter).sendReport(timeShiftToLiveReportRequest(reportChannelEntity))
    }

    /**
     * Rebuilds the entity from the tracked fields, which timeShiftFinishReportRequest then clears.
     */
    private fun reportFinishTimeShift(): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportFinishTimeShift")
        return (reporter as ChannelReporter).sendReport(
            timeShiftFinishReportRequest(
                PlayChannelEntityImpl(
                    "",
                    lastChannelId.orEmpty(),
                    lastChannelMediaId.orEmpty(),
                    "",
                    "",
                    lastPlaybillId.orEmpty(),
                    externalId = lastExternalId
                )
            )
        )
    }

    /**
     * Passes null for the playbill, like every live request.
     */
    private fun reportFinishLive(): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportFinishLive")
        return (reporter as ChannelReporter).sendReport(
            finishLiveReportRequest(
                PlayChannelEntityImpl(
                    "",
                    lastChannelId.orEmpty(),
                    lastChannelMediaId.orEmpty(),
                    "",
                    "",
                    null,
                    externalId = lastExternalId
                )
            )
        )
    }

    /**
     * Used for a live start with no live or time-shift predecessor, and for resuming a live
     * backup.
     */
    private fun reportNewLiveSession(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportNewLiveSession")
        return (reporter as ChannelReporter).sendReport(startChannelReportRequest(reportChannelEntity))
    }

    /**
     * Reached only when isLiveToLiveSwitch holds, so the tracked fields still describe the
     * previous live channel when the CHANGE_CHANNEL request is built.
     */
    private fun reportLiveToLiveSwitch(reportChannelEntity: PlayChannelEntity): Completable {
        Timber.tag("ChannelReportSwitcher").d("reportLiveToLiveSwitch")
        return (reporter as ChannelReporter).sendReport(switchChannelReportRequest(reportChannelEntity))
    }
}
