/*
 * Refreshing VODs only clears the main page cache through its use case.
 */
package ru.elsavo.huawei_api

internal suspend fun HuaweiApiImpl.updateVods() {
    clearMainPageCacheUseCase.run()
}
