package ru.telvolin.mtstv.huawei.api.data;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateDevice;

/**
 * Covers login, device authentication and session upkeep. The Single results are raw, so callers
 * must know what each one emits.
 */
public interface HuaweiAuthRepo {

    Single login(String asLogin);

    void saveServerUrl(String serverUrl);

    void saveOtaUpdateUrl(String stbOtaUrl);

    void saveHeartbeatInterval(long heartbeatTime);

    Single requestDeviceList();

    Single authenticate(AuthenticateDevice deviceDetails);

    Single authenticateGuest(AuthenticateDevice device);

    Single getLoginRoute();

    Completable removeDevice(String deviceId, String userId);

    Single sendHeartbeat();

    /**
     * Guest data is cleared at once, but login data is cleared only when the returned Completable
     * is subscribed.
     */
    void clearGuestData();

    Completable clearLoginData();

    Completable checkConnection(String checkUrl);

    String getUserId();

    boolean isGuest();

    String getInternetCheckUrl();
}
