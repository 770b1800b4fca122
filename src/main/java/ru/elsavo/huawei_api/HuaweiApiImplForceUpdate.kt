/*
 * Refreshes favourite VOD and then channels and EPG, using an UpdateInfo supplied by the caller.
 * Its body matches the heartbeat update step, so a change to one may need the same change in the
 * other.
 */
package ru.elsavo.huawei_api

import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgParam
import ru.elsavo.common_api.entity.UpdateInfo

class HuaweiApiImplForceUpdate constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl, @JvmField val updateInfo: UpdateInfo) {
    suspend operator fun invoke() {
        this.huaweiApiImpl.updateMgwFavoriteVod(this.updateInfo)
        this.huaweiApiImpl.updateChannelsAndEpgUseCase.run(
            UpdateChannelsAndEpgParam(
                this.updateInfo,
                true
            )
        )
    }
}
