/*
 * Authentication contract: login and configuration queries as RxJava Singles, heartbeat requests
 * and a heartbeat stream, and checks and clearing of login and guest data. PublishSubjects emit
 * the login-completed and logout events. A PublishSubject hands a subscriber only the items sent
 * after it subscribed.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse;
import ru.elsavo.common_api.entity.UpdateInfo;

public interface HuaweiAuthUseCase {

    Single login();

    Single doQueryContentConfig();

    Single doQueryCustomizeConfig();

    boolean isAuthorizedOrPending();

    void clearGuestData();

    Completable clearLoginData();

    Observable subscribeForHeartBeat();

    Single<HeartBeatResponse> requestHeartBeat(boolean checkCurrentState);

    PublishSubject getUserLoginCompletedEvent();

    PublishSubject getLogoutCompletedEvent();

    UpdateInfo getUpdateInfoFromHeartbeatAndSaveResult(HeartBeatResponse heartBeatResponse);
}
