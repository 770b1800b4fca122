/*
 * Runs one of several login-related steps on a shared HuaweiApiImpl, chosen by classId, so one
 * Function1 class can serve as each callback in the authorization chain. Branches that return an
 * Observable hand the next stream to whatever chains this function. Branches that return Unit only
 * cause side effects. Subscriptions are kept in disposeContainer or dmsEventsDisposable, and
 * coroutines run in the impl's scope. Branch 8 creates a second instance with classId 1 to handle
 * DMS events.
 */
package ru.elsavo.huawei_api

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.domain.DmsEvent
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HeartbeatData
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import timber.log.Timber

/** Класс, хранящий функционал авторизации и дополнительные действия, происходящие после неё. */
internal class HuaweiApiImplLoginLambda(private val huaweiApiImpl: HuaweiApiImpl, private val classId: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1 unchecked to the type it expects, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = with(huaweiApiImpl) {
        when (classId) {
            0 -> {
                p1 as AuthResponse

                // The auth response only marks that login succeeded; the customize-config request
                // becomes the next stream.
                authUseCase.doQueryCustomizeConfig().toObservable()
            }
            1 -> {
                val event = p1 as DmsEvent
                if (event == DmsEvent.ShouldReloginStbAndRestartDms) {
                    // Guests are not re-logged, so only a non-guest profile calls start(). Event
                    // types not matched here are ignored, and the branch still returns Unit.
                    if (!guestUseCase.profilesRepo.isGuest())
                        start()
                } else if (event == DmsEvent.ShouldLogoutAndLoginAsGuest) {
                    logoutAndLoginWithGuest()
                } else if (event is DmsEvent.ShouldUpdateAPK) {
                    showUpdatePopupPublisher.onNext(event.update)
                }
                Unit
            }
            2 -> {
                val (authResponse, _) = p1 as Pair<AuthResponse, *>

                // Only the exact string "1" counts as a first login; null or any other value gives
                // false.
                val isFirstLogin = authResponse.isFirstLogin == "1"

                // The suspend profile switch runs on the IO dispatcher and is exposed as an
                // Observable for the Rx chain.
                rxSingle(dispatcherIo.dispatcher) {
                    tryToSwitchToStoredProfileOrRequestNew(isFirstLogin)
                }.toObservable()
            }
            3 -> {
                p1 as ProfileForUI

                // Both config requests keep their disposables in disposeContainer, so they share
                // its lifetime.
                Observable.merge(listOf(authUseCase.doQueryContentConfig().toObservable()))
                    .applyIoToIoSchedulers()
                    .subscribe(HuaweiApiImplLoginCallbacks.instance1, HuaweiApiImplLoginCallbacks.instance2)
                    .also { disposeContainer.add(it) }

                getSubscriberPaymentConfig()
                    .subscribe(HuaweiApiImplLoginCallbacks.instance3, HuaweiApiImplLoginCallbacks.instance4)
                    .also { disposeContainer.add(it) }

                // These two coroutines are launched independently, so no order between them is
                // guaranteed.
                scope.launch { authUseCase.executeAdditionalLoginActions() }

                scope.launch { profilesUseCase.saveProfileSettings() }

                Unit
            }
            4 -> {
                p1 as ProfileForUI
                // Only a profile is needed to reach this step; the heartbeat subscription
                // continues the chain.
                authUseCase.subscribeForHeartBeat()
            }
            5 -> {
                val data = p1 as HeartbeatData

                Timber.tag("HBR").logForDebugOrQa("\n")

                val isFullUpdateHeartBeat = heartBeatType.isFullUpdateHeartBeat.get()

                // The response is processed only when full-update heartbeats are enabled; the
                // token check and heartbeat emission below run either way.
                if (isFullUpdateHeartBeat) {
                    val subscriberDataUpdated =
                        authUseCase.getUpdateInfoFromHeartbeatAndSaveResult(data.heartbeatResponse)

                    if (data.isFirstHeartbeat) {
                        Timber.tag("HBR").logForDebugOrQa("forceUpdate")
                        val onForceUpdated = HuaweiApiImplForceUpdate2(0, huaweiApiImpl, subscriberDataUpdated)
                        // On the first heartbeat, forceUpdate runs once on IO. first(Unit) turns
                        // it into a Single, and its result goes to HuaweiApiImplForceUpdate2 along
                        // with the updated subscriber data.
                        Observable.fromCallable(::forceUpdate)
                            .first(Unit)
                            .applyIoToIoSchedulers()
                            .subscribe(
                                { onForceUpdated(it) },
                                HuaweiApiImplLoginCallbacks.instance5
                            ).also {
                                disposeContainer.add(it)
                            }
                    } else {
                            Timber.tag("HBR").logForDebugOrQa("heartbeatUpdate")
                        // Later heartbeats apply the update, refresh bookmarks and signal
                        // observers with true instead of forcing an update.
                        scope.launch {
                            heartbeatUpdate(subscriberDataUpdated)
                        }
                        bookmarkUseCase.updateBookmarksAsync()

                        notifierHearBeatUpdateObservable.onNext(true)
                    }

                    if (subscriberDataUpdated.isSubscriberVersionUpdated) {
                        profilesUseCase.isGuest
                    }
                }

                // Без интервала из ответа следующий запрос через 900 секунд
                val nextCheckTokenTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                    (data.heartbeatResponse.nextCallInterval ?: 900L).toLong()
                )

                // With nextCallInterval 600, the token check is due at now plus 600000 ms; with no
                // interval, it is due at now plus 900000 ms.
                scope.launch { checkTokensUpdate(nextCheckTokenTime) }

                scope.launch { emitHeartBeat(true) }

                Unit
            }
            6 -> {
                val t = p1 as Throwable
                Timber.tag("HBR").logForDebugOrQa(t)

                // A heartbeat failure is emitted as false and published to loginStatusSubject as a
                // login error.
                scope.launch { emitHeartBeat(false) }

                val loginStatus = LoginResult.Error(t)

                loginStatusSubject.onNext(loginStatus)

                Unit
            }
            7 -> {
                val seconds = p1 as Long

                // Each Long received here triggers a new login().
                login()

                Unit
            }
            8 -> {
                val deviceType = p1 as BoxDeviceType

                // Clearing earlier DMS subscriptions first keeps repeated calls from stacking
                // handlers.
                dmsEventsDisposable.clear()

                val onDmsEvent = HuaweiApiImplLoginLambda(huaweiApiImpl, 1)
                dmsScenario.subscribe()
                    .subscribe(
                        { onDmsEvent(it) },
                        HuaweiApiImplLoginCallbacks.instance6,
                    )
                    .also {
                        dmsEventsDisposable.add(it)
                    }
                // The handler is subscribed before start(), so events emitted while starting can
                // reach it.
                dmsScenario.start()

                Unit
            }
            else -> {
                // Any classId outside 0 to 8 lands here and expects Unit.
                p1 as Unit

                startDmsScenario()

                // Sends a null device token; success is ignored and errors go to instance10.
                sendDeviceToken(null)
                    .subscribe({}, HuaweiApiImplLoginCallbacks.instance10)
                    .also { disposeContainer.add(it) }

                Unit
            }
        }
    }
}
