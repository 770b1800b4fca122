/*
 * Runs the heartbeat-triggered refresh with the caller's UpdateInfo. The favourite VOD update
 * comes first, then channels and EPG are refreshed with the same info and the flag set to true.
 */
package ru.elsavo.huawei_api

import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgParam
import ru.elsavo.common_api.entity.UpdateInfo

class HuaweiApiImplHeartbeatUpdate constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl, @JvmField val updateInfo: UpdateInfo) {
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
