package ru.elsavo.huawei_api

import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgParam
import ru.elsavo.common_api.entity.UpdateInfo

/**
 * These are the same two steps as the heartbeat update, driven by caller-supplied UpdateInfo.
 * Favorite VOD is updated before channels and EPG.
 */
class HuaweiApiImplForceUpdate constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl, @JvmField val updateInfo: UpdateInfo) {
    suspend operator fun invoke() {
        val info: UpdateInfo = this.updateInfo
        this.huaweiApiImpl.updateMgwFavoriteVod(info)
        this.huaweiApiImpl.updateChannelsAndEpgUseCase.run(
            UpdateChannelsAndEpgParam(
                info,
                true
            )
        )
    }
}
