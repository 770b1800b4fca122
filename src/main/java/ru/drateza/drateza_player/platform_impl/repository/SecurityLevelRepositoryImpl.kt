/*
 * Chooses the DRM security level to report and keeps the default and current levels in private
 * shared preferences. getSecurityLevel prefers a non-empty level stored under the changed key,
 * then the level from DefaultSecurityLevelSelector, then the caller's default, and returns the
 * level it has just stored as current. changeSecurityLevelIfNeeded compares a problem rate with a
 * configured limit and logs the figures, and writes nothing to storage.
 */
package ru.drateza.drateza_player.platform_impl.repository

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.platform_impl.securitylevelselector.DefaultSecurityLevelSelector
import ru.drateza.drateza_player.securitylevel.FreezeReason

internal class SecurityLevelRepositoryImpl(
    context: Context,
    private val logger: Logger,
    internal val configProvider: SecurityLevelConfigProvider
) : SecurityLevelRepository {

    companion object {
        private const val PREF_FILE = "pref_file"
        private const val KEY_DEFAULT_SECURITY_LEVEL = "KEY_DEFAULT_SECURITY_LEVEL"
        private const val KEY_CURRENT_SECURITY_LEVEL = "KEY_CURRENT_SECURITY_LEVEL"
        private const val KEY_CHANGED_SECURITY_LEVEL = "KEY_CHANGED_SECURITY_LEVEL"
    }

    /**
     * All three keys live in this one file, opened with MODE_PRIVATE.
     */
    internal val sharedPrefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

    fun changeSecurityLevelIfNeeded(frameDropCounterText: Int, videoFrameCounterText: Long, freezeReason: FreezeReason){
        val isSwitchEncryptionModeEnabled = false
        val securityLevelWasChanged = false
        val changedSecurityLevel = sharedPrefs.getString(KEY_CHANGED_SECURITY_LEVEL, null)
        val isBuffering = false
        // The ratio of dropped to rendered frames, for example 30 of 1000 gives 0.03; a zero frame
        // count gives NaN or Infinity, since this is floating-point division.
        val problemsLevel = frameDropCounterText.toFloat() / videoFrameCounterText
        // Video freezes are checked against the dropped-frames limit, and all other freeze reasons
        // against the audio limit.
        val problemsLimit = if(freezeReason == FreezeReason.VIDEO) configProvider.droppedFramesLimit
        else configProvider.audioProblemsLimit
        val forcedSecurityLevel = getForcedSecurityLevel()
        logger.info(
            "[SecurityLevelRepositoryImpl] isNeedChangeSecurityLevel " +
                    "isSwitchEncryptionModeEnabled = $isSwitchEncryptionModeEnabled" +
                    "\nsecurityLevelWasChanged = $securityLevelWasChanged" +
                    "\nchangedSecurityLevel = $changedSecurityLevel" +
                    "\nisBuffering = $isBuffering" +
                    "\nfreezeReason = $freezeReason" +
                    "\nproblemsLevel = $problemsLevel" +
                    "\nproblemsLimit = $problemsLimit" +
                    "\nproblemsLevel > problemsLimit = ${problemsLevel > problemsLimit}" +
                    "\nforcedSecurityLevel == $forcedSecurityLevel"
        )
    }

    /**
     * Builds a manufacturer_model string for the log and returns null.
     */
    private fun getForcedSecurityLevel(): String? {
        val currentDevice = "${Build.MANUFACTURER}_${Build.MODEL}"
        val forced: String? = null
        logger.info("[SecurityLevelRepositoryImpl] get forcedSecurityLevel: forced = $forced, currentDevice = $currentDevice")
        return forced
    }

    override fun getSecurityLevel(defaultSecurityLevel: String?): String? {
        val changedSecurityLevel = sharedPrefs.getString(KEY_CHANGED_SECURITY_LEVEL, null)
        // Logs the forced level for the current device
        getForcedSecurityLevel()
        val securityLevelFromSelector =
            if (changedSecurityLevel?.isEmpty() == false) changedSecurityLevel
            else {
                DefaultSecurityLevelSelector().getSecurityLevel()
            }

        // Storing a null default removes the key, since SharedPreferences treats putString with
        // null as a remove.
        sharedPrefs.edit {
            putString(KEY_DEFAULT_SECURITY_LEVEL, defaultSecurityLevel)
        }
        logger.info("[SecurityLevelRepositoryImpl] set defaultSecurityLevel = $defaultSecurityLevel")
        // The caller's default is used only when both the stored change and the selector give
        // null.
        val currentSecurityLevel = securityLevelFromSelector ?: defaultSecurityLevel
        sharedPrefs.edit {
            putString(KEY_CURRENT_SECURITY_LEVEL, currentSecurityLevel)
        }
        logger.info("[SecurityLevelRepositoryImpl] set currentSecurityLevel = $currentSecurityLevel")

        logger.info("[PlatformPlayerClient] defaultSecurityLevel for device: $defaultSecurityLevel")
        logger.info("[PlatformPlayerClient] changedSecurityLevel: $changedSecurityLevel")
        logger.info("[PlatformPlayerClient] forcedSecurityLevel: ${getForcedSecurityLevel()}")


        // edit applies asynchronously but updates the in-memory map at once, so this read returns
        // the value just written, or null if current was null.
        return sharedPrefs.getString(KEY_CURRENT_SECURITY_LEVEL, null)
    }

}
