/*
 * Declares the platform session contract: login and the two configuration queries return one-shot
 * Singles, clearing login data is a Completable, and login and logout completion are announced
 * through PublishSubjects, which reach only the subscribers attached when they fire.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.elsavo.common_api.entity.UpdateInfo
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse
import ru.telvolin.mtstv.huawei.api.data.entity.config.ContentConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse

/** Login to the IPTV platform, its configuration queries and the heartbeat of the session. */
interface HuaweiAuthUseCase {

    fun login(): Single<AuthResponse>

    fun doQueryContentConfig(): Single<ContentConfiguration>

    fun doQueryCustomizeConfig(): Single<CustomizedConfiguration>

    fun isAuthorizedOrPending(): Boolean

    fun clearGuestData()

    fun clearLoginData(): Completable

    /**
     * Each emission pairs a heartbeat answer with whether it is the first one after login.
     */
    fun subscribeForHeartBeat(): Observable<HeartbeatData>

    fun requestHeartBeat(checkCurrentState: Boolean): Single<HeartBeatResponse>

    /**
     * A PublishSubject keeps no past value, so a subscriber that attaches after login has
     * completed never sees that login.
     */
    val userLoginCompletedEvent: PublishSubject<Unit>

    val logoutCompletedEvent: PublishSubject<Unit>

    fun getUpdateInfoFromHeartbeatAndSaveResult(heartBeatResponse: HeartBeatResponse): UpdateInfo
}
