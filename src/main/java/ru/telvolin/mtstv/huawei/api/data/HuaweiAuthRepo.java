/*
 * Declares the authentication contract. Login, device limits, device and guest authentication,
 * login routing, device removal, heartbeats and connectivity checks are exposed as RxJava Single
 * or Completable results. Stored server URL, OTA update URL, heartbeat interval, user id and guest
 * state are read or written synchronously.
 */
package ru.telvolin.mtstv.huawei.api.data;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity;
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateDevice;
import ru.telvolin.mtstv.huawei.api.data.entity.auth.HostResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse;

/**
 * Covers login, device authentication and session upkeep.
 */
public interface HuaweiAuthRepo {

    Single<LoginResponse> login(String asLogin);

    void saveServerUrl(String serverUrl);

    void saveOtaUpdateUrl(String stbOtaUrl);

    void saveHeartbeatInterval(long heartbeatTime);

    Single<DeviceLimitEntity> requestDeviceList();

    Single<AuthResponse> authenticate(AuthenticateDevice deviceDetails);

    Single<AuthResponse> authenticateGuest(AuthenticateDevice device);

    Single<HostResponse> getLoginRoute();

    Completable removeDevice(String deviceId, String userId);

    Single<HeartBeatResponse> sendHeartbeat();

    void clearGuestData();

    /**
     * Unlike clearGuestData, this returns a Completable, so callers learn of completion or failure
     * through it rather than on return.
     */
    Completable clearLoginData();

    Completable checkConnection(String checkUrl);

    String getUserId();

    boolean isGuest();

    String getInternetCheckUrl();
}
