/*
 * Refreshes content after login. It builds an UpdateInfo from four fixed flags and the locally
 * stored area code, then passes that same object first to the favourite VOD update and then to the
 * channels-and-EPG use case.
 */
package ru.elsavo.huawei_api

import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgParam
import ru.elsavo.common_api.entity.UpdateInfo

class HuaweiApiImplExecuteAdditionalLoginActionsUpdate constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl) {
    suspend operator fun invoke() {
        val updateInfo: UpdateInfo =
            UpdateInfo(
                false,
                false,
                true,
                true,
                this.huaweiApiImpl.local.getAreaCode()
            )
        this.huaweiApiImpl.updateMgwFavoriteVod(updateInfo)
        this.huaweiApiImpl.updateChannelsAndEpgUseCase.run(
            UpdateChannelsAndEpgParam(
                updateInfo,
                true
            )
        )
    }
}
