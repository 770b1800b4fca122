/*
 * Chooses the ivi auth parameter request by whether the profile is a guest, and returns the result
 * as an untyped Single.
 */
package ru.telvolin.mtstv.common.dom

import io.reactivex.Single

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.ivi_api.GetIviSessionUseCase
import ru.elsavo.common_api.dom.BaseUseCase

class GetIviAuthParamsUseCase(
    private val profilesRepo: HuaweiProfilesRepo,
    private val tvhCinemaRepo: TvhCinemaRepo,
    private val getIviSessionUseCase: GetIviSessionUseCase,
    private val deviceIdProvider: DeviceIdProvider,
    private val huaweiBuildConfigProvider: HuaweiBuildConfigProvider,
) : BaseUseCase() {

    operator fun invoke(): Single<*> {
        // A guest first fetches guest params with profile type 2 and the build's device type, then
        // passes that response's appVersion (an empty string when null) on to the ivi session use
        // case.
        return if (profilesRepo.isGuest) {
            tvhCinemaRepo.getIviGuestAuthParams(
                PROFILE_TYPE_GUEST,
                huaweiBuildConfigProvider.deviceType
            ).flatMap { guestTokens ->
                getIviSessionUseCase(sessionToken = guestTokens.appVersion.orEmpty())
            }
        } else {
            // Profiles other than guests request params with the device id alone.
            tvhCinemaRepo.getIviAuthParams(deviceIdProvider.getDeviceId())
        }
    }

    private companion object {
        const val PROFILE_TYPE_GUEST = 2
    }
}
