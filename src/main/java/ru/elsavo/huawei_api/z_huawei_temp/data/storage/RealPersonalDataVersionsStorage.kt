/*
 * Keeps the version and filter strings from an UpdateData in two places. Five keys go into the
 * personalDataVersions map on db, and six go into SharedPreferences. saveUpdateData splits each
 * incoming UpdateData between the two by key. getUpdateData rebuilds an UpdateData from both
 * stores. The getters read single entries back, and a separate Boolean flag in prefs tracks the
 * subscriber-version state.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage

import android.content.SharedPreferences

import androidx.core.content.edit

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.UpdateData

class RealPersonalDataVersionsStorage(
    private val db: HuaweiTempDb,
    private val prefs: SharedPreferences
) : PersonalDataVersionsStorage {
    companion object {
        /**
         * Prefs key for the Boolean flag, stored next to the version strings but separate from
         * them.
         */
        private const val SUBSCRIBER_VERSION_UPDATED_KEY = "subscriber-version-updated"
    }
    /**
     * Uses apply, so the disk write happens in the background, but later reads through the same
     * prefs already return the new value.
     */
    override fun saveSubscriberVersionState(updated: Boolean) {
        prefs.edit().putBoolean(SUBSCRIBER_VERSION_UPDATED_KEY, updated).apply()
    }


    /**
     * Null fields are skipped, and the map is then filtered so empty strings are dropped too. For
     * example, userFilter "a" and bookmarkVersion "" produce only user-filter → "a".
     */
    private fun getInMemoryUpdate(updateData: UpdateData): Map<String, String> = buildMap {
        updateData.userFilter?.let { put("user-filter", it) }
        updateData.userVODListFilter?.let { put("user-vod-list-filter", it) }
        updateData.userPlaybillListFilter?.let { put("user-playbill-list-filter", it) }
        updateData.userPlaybillDetailFilter?.let { put("user-playbill-detail-filter", it) }
        updateData.bookmarkVersion?.let { put("bookmark-version", it) }
    }.filterValues { it.isNotEmpty() }

    /**
     * Builds the six keys written to prefs, filtered the same way. Only channel-static-version
     * uses a key name that differs from its field name.
     */
    private fun getPersistentUpdate(updateData: UpdateData): Map<String, String> = buildMap {
        updateData.lockVersion?.let { put("lock-version", it) }
        updateData.favoritesVersion?.let { put("favorites-version", it) }
        updateData.remindersVersion?.let { put("reminders-version", it) }
        updateData.profilesVersion?.let { put("profiles-version", it) }
        updateData.channelStaticDataVersion?.let { put("channel-static-version", it) }
        updateData.subscriberVersion?.let { put("subscriber-version", it) }
    }.filterValues { it.isNotEmpty() }

    /**
     * putAll overwrites keys present in keyValues and leaves every other entry in the map
     * unchanged.
     */
    private fun updateInMemoryDb(keyValues: Map<String, String>) {
        db.personalDataVersions.putAll(keyValues)
    }

    private fun updatePrefs(keyValues: Map<String, String>) {
        // All keys are written through one editor and committed together in a single apply by the
        // edit extension.
        prefs.edit {
            keyValues.forEach { (key, value) ->
                putString(key, value)
            }
        }
    }

    /**
     * Empties the db map and removes these five prefs keys. It does not touch
     * channel-static-version or the subscriber-version flag.
     */
    override fun clearUpdatesData() {
        db.personalDataVersions.clear()
        prefs.edit().remove("lock-version").apply()
        prefs.edit().remove("favorites-version").apply()
        prefs.edit().remove("reminders-version").apply()
        prefs.edit().remove("profiles-version").apply()
        prefs.edit().remove("subscriber-version").apply()
    }

    /**
     * Each value comes back null if its key was never saved or has been cleared. The key strings
     * must match the ones used by the two builders above.
     */
    override fun getUpdateData(): UpdateData {
        val userFilter: String? = db.personalDataVersions["user-filter"]
        val userVodFilter: String? = db.personalDataVersions["user-vod-list-filter"]
        val bookmarkVersion: String? =
            db.personalDataVersions["bookmark-version"]
        val userPlaybillFilter: String? = db.personalDataVersions["user-playbill-list-filter"]
        val userPlaybillDetailFilter: String? = db.personalDataVersions["user-playbill-detail-filter"]
        // persistent
        val favoritesVersion: String? =
            prefs.getString("favorites-version", null)
        val lockVersion: String? =
            prefs.getString("lock-version", null)
        val channelStaticDataVersion: String? = prefs.getString("channel-static-version", null)
        val subscriberVersion: String? =
            prefs.getString("subscriber-version", null)
        val remindersVersion: String? =
            prefs.getString("reminders-version", null )

        val profilesVersion: String? =
            prefs.getString("profiles-version", null)

        return UpdateData(
            favoritesVersion = favoritesVersion,
            lockVersion = lockVersion,
            channelStaticDataVersion = channelStaticDataVersion,
            subscriberVersion = subscriberVersion,
            userFilter = userFilter,
            userVODListFilter = userVodFilter,
            bookmarkVersion = bookmarkVersion,
            userPlaybillListFilter = userPlaybillFilter,
            userPlaybillDetailFilter = userPlaybillDetailFilter,
            remindersVersion = remindersVersion,
            profilesVersion = profilesVersion
        )
    }

    override fun getUserFilter(): String? {
        return db.personalDataVersions["user-filter"]
    }

    override fun getUserPlaybillDetailFilter(): String? {
        return db.personalDataVersions["user-playbill-detail-filter"]
    }

    override fun getUserPlaybillsListFilter(): String? {
        return db.personalDataVersions["user-playbill-list-filter"]
    }

    override fun getUserVodListFilter(): String? {
        return db.personalDataVersions["user-vod-list-filter"]
    }

    /**
     * Returns false until saveSubscriberVersionState has been called.
     */
    override fun isSubscriberVersionUpdated(): Boolean {
        return prefs.getBoolean(SUBSCRIBER_VERSION_UPDATED_KEY, false)
    }



    /**
     * A save merges rather than replaces: any field that is null or empty keeps its previously
     * stored value. For example, saving lockVersion "5" with every other field null changes only
     * lock-version.
     */
    override fun saveUpdateData(updateData: UpdateData) {
        updateInMemoryDb(getInMemoryUpdate(updateData))
        updatePrefs(getPersistentUpdate(updateData))
    }
}
