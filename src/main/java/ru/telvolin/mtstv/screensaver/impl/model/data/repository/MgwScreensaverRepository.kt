/*
 * Fetches the screensaver shelf from the MGW API and turns it into page data with PagesMapper, but
 * only after the parental-control state has emitted once.
 */
package ru.telvolin.mtstv.screensaver.impl.model.data.repository

import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.screensaver.impl.model.data.server.MgwScreensaverApi
import ru.elsavo.huawei_api.mgw.data.PagesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class MgwScreensaverRepository(
    private val api: MgwScreensaverApi,
    private val localStorage: HuaweiLocalStorage,
    mgwLinkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper,
) {
    private val mapper = PagesMapper(localStorage, mgwLinkMapper, shelfItemRatingMapper)

    /**
     * awaitFirst suspends until the first parental-control value arrives, then discards it; the
     * API call starts only after that.
     */
    suspend fun getScreensaverData() = localStorage.subscribeToParentControl().awaitFirst().let {
        mapper.fromShelfResponse(api.getScreensaverData())
    }
}
