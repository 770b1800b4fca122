/*
 * Device-limit management: lists the account's devices, tells whether an id is the current device,
 * and removes a device, which needs both its id and the subscriber id.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface HuaweiDeviceLimitUseCase {

    boolean isCurrentDevice(@org.jetbrains.annotations.NotNull()
    java.lang.String deviceId);

    Single<ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity> getDeviceList();

    Completable removeDevice(@org.jetbrains.annotations.NotNull()
    java.lang.String deviceId, @org.jetbrains.annotations.NotNull()
    java.lang.String subscriberId);
}
