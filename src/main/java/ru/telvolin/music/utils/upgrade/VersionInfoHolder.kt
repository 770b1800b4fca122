/*
 * Builds VersionInfo records that pair a previous version code with the current one, and holds the
 * latest record in a volatile field. Before any putVersionInfo call, readers get a record with
 * both codes equal to the current code and the flag false.
 */
package ru.telvolin.music.utils.upgrade

import ru.telvolin.music.utils.Preconditions
import timber.log.Timber

class VersionInfoHolder(private val currentVersionCode: Int) {
    private val LATEST_DIRTY: VersionInfo = VersionInfo(currentVersionCode, currentVersionCode, false)

    @Volatile
    private var sVersionInfo: VersionInfo = LATEST_DIRTY

    private fun fixedVersionCode(versionCode: Int, isCleanSetup: Boolean): Int {
        var versionCode = versionCode
        // Example: a non-clean startup with a stored code of -1 becomes 214000, so
        // forCommonStartup's non-negative assertion passes.
        if (!isCleanSetup && versionCode < 0) {
            Timber.d("fixed version code for early versions")
            versionCode = 214000
        }
        return versionCode
    }

    fun determineVersionInfo(versionCode: Int, isCleanSetup: Boolean): VersionInfo =
        if (isCleanSetup) forCleanSetup() else forCommonStartup(fixedVersionCode(versionCode, false))

    fun forCleanSetup() = VersionInfo(-1, currentVersionCode, true)

    fun forCommonStartup(previousVersion: Int): VersionInfo {
        Preconditions.assertTrue(previousVersion >= 0)
        return VersionInfo(previousVersion, currentVersionCode, false)
    }

    fun getVersionInfo(): VersionInfo {
        return sVersionInfo
    }

    fun putVersionInfo(versionInfo: VersionInfo) {
        sVersionInfo = versionInfo
    }
}
