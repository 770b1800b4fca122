/*
 * One call reads the stored UpdateData, builds a fresh snapshot from the heartbeat, compares the
 * two field by field, stores the fresh snapshot and returns the resulting flags. The saved
 * snapshot then becomes the baseline for the next heartbeat.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.elsavo.common_api.entity.UpdateInfo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.UpdateData
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage
import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse

/**
 * Compares the personal data versions of a heartbeat with the ones seen before, saves the new ones
 * and tells what has to be loaded again. A version seen for the first time counts as changed; one
 * the heartbeat leaves out counts as unchanged.
 */
class HeartbeatDataVersionsVerifier(
    private val versionsStorage: PersonalDataVersionsStorage,
    private val localStorage: HuaweiLocalStorage,
) {

    /**
     * The old snapshot must be read before saveUpdateData replaces it, or every comparison would
     * see equal values.
     */
    fun getUpdateInfoAndSaveResult(response: HeartBeatResponse): UpdateInfo {
        val old = versionsStorage.getUpdateData()
        val versions = response.personalDataVersions
        // A field the heartbeat leaves out is stored as null. If lock goes "5", then absent, then
        // "5" again, the last heartbeat counts as changed. The filters besides userFilter are
        // stored here but not compared.
        val new = UpdateData(
            favoritesVersion = versions?.favorite,
            lockVersion = versions?.lock,
            channelStaticDataVersion = versions?.channel,
            subscriberVersion = response.extensionFields?.find { it.key == SUBSCRIBER_VERSION_KEY }?.values?.firstOrNull(),
            userFilter = response.userFilter,
            userVODListFilter = response.userVODListFilter,
            bookmarkVersion = versions?.bookmark,
            userPlaybillListFilter = response.userPlaybillListFilter,
            userPlaybillDetailFilter = response.userPlaybillDetailFilter,
            remindersVersion = versions?.reminder,
            profilesVersion = versions?.profile,
        )
        val isSubscriberVersionUpdated = changed(old.subscriberVersion, new.subscriberVersion)
        // This only ever sets the stored subscriber flag to true. It stays true until other code
        // resets it.
        if (isSubscriberVersionUpdated) versionsStorage.saveSubscriberVersionState(true)
        // The channel filter flag is raised by a change in either userFilter or the channel static
        // version. areaCode falls back to the stored value when the heartbeat has none.
        val updateInfo = UpdateInfo(
            isSubscriberVersionUpdated = isSubscriberVersionUpdated,
            isChannelFilterChanged = changed(old.userFilter, new.userFilter) ||
                changed(old.channelStaticDataVersion, new.channelStaticDataVersion),
            isLockChanged = changed(old.lockVersion, new.lockVersion),
            isFavoriteChanged = changed(old.favoritesVersion, new.favoritesVersion),
            areaCode = response.areaCode ?: localStorage.getAreaCode(),
        )
        versionsStorage.saveUpdateData(new)
        return updateInfo
    }

    /**
     * Old "3" and new "4" gives true. Old "3" and new null or "" gives false. Old null and new "1"
     * gives true.
     */
    private fun changed(old: String?, new: String?): Boolean = !new.isNullOrEmpty() && new != old

    private companion object {
        const val SUBSCRIBER_VERSION_KEY = "subscriberVersion"
    }
}
