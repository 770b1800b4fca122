/*
 * Stores a downloaded start-screen setup on disk and in SharedPreferences, and reads it back as
 * ColdWarmCacheData. saveData downloads each remote asset into a temporary cache folder, records
 * the paths those files will have once that folder is renamed to the save folder, then swaps the
 * folders and writes the JSON to preferences. getColdWarmCache uses that JSON only when a remote
 * config flag is on, reloading the animation text from its stored path. In every other case it
 * returns a default built from a bundled asset. Both paths run on the injected IO dispatcher and
 * lock on CW_TAG, so this class's reads and writes never interleave.
 */
package ru.elsavo.huawei_api.dom.interaction.coldwarm

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.nio.channels.Channels

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.elsavo.huawei_api.mgw.model.data.ColdWarmItem

import timber.log.Timber

class ColdWarmRepositoryImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val configParameterProvider: ConfigParameterProvider,
    private val dispatcherIo: CoroutineDispatcher
) : ColdWarmRepository {

    override suspend fun getColdWarmCache(): ColdWarmCacheData = withContext(dispatcherIo) {
        val needUseColdWarm = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("cold_warm_start_enabled", "0", forceDefault = true)
            .toBooleanByOneOrDefault(false)
        // When the flag is off, any saved cache is ignored and only the bundled default is
        // returned.
        if (needUseColdWarm) {
            synchronized(CW_TAG) {
                // A missing key and a failed parse or file read (getOrNull gives null) both fall
                // through the elvis to the default.
                preferences.getString(KEY_COLD_WARM_CACHE, null)?.let {
                    runCatching {
                        gson.fromJson(it, ColdWarmCacheData::class.java)
                            .also { coldWarm ->
                                coldWarm.animationJsonPath?.let { path ->
                                    coldWarm.animationJson = File(path).readText()
                                }
                            }
                    }.onFailure {
                        Timber.e(it)
                    }.getOrNull()
                } ?: getDefaultColdWarmCache()
            }
        } else {
            getDefaultColdWarmCache()
        }
    }

    /**
     * The default holds only the bundled animation text; if the asset can't be read, the error is
     * logged and animationJson stays null.
     */
    fun getDefaultColdWarmCache(): ColdWarmCacheData {
        return ColdWarmCacheData().apply {
            animationJson = runCatching {
                context.assets.open(LOTTY_DEFAULT_ASSETS_PATH).bufferedReader().use { it.readText() }
            }
                .onFailure {
                    Timber.e(it)
                }
                .getOrNull()
        }
    }

    override suspend fun saveData(item: ColdWarmItem) {
        withContext(dispatcherIo) {
            synchronized(CW_TAG) {
                // The old temp folder and the stored key are cleared first, so a save that later
                // fails leaves readers on the default rather than a half-built entry.
                var folderH5 = File(context.cacheDir.absolutePath + "/cold_warm_temp")
                folderH5.deleteRecursively()
                preferences.edit().remove(KEY_COLD_WARM_CACHE).apply()
                folderH5.mkdir()
                var folderH5Save = File(context.cacheDir.absolutePath + "/cold_warm")
                // If mkdir failed, nothing is saved and the key stays removed.
                if (folderH5.exists()) {
                    runCatching {
                        val coldWarmCache = ColdWarmCacheData()
                        item.id?.apply { coldWarmCache.id = this }
                        // This inner runCatching keeps a bad color string from aborting the whole
                        // save; "#FF0000" parses, an unparsable value leaves backgroundColor
                        // unset.
                        item.background?.color?.takeIf { it.isNotBlank() }?.runCatching {
                            coldWarmCache.backgroundColor = Color.parseColor(this)
                        }
                        item.background?.imageUrl?.takeIf { it.isNotBlank() }?.apply {
                            // Any download exception skips the rest of the block, goes to
                            // onFailure and the temp folder is deleted.
                            coldWarmCache.backgroundImagePath = downloadFile(this, folderH5, folderH5Save)
                        }
                        item.background?.video?.horizontalUrl?.takeIf { it.isNotBlank() }?.apply {
                            coldWarmCache.backgroundVideoLocalPath = downloadFile(this, folderH5, folderH5Save)
                        }
                        item.logo?.animationJsonUrl?.takeIf { it.isNotBlank() }?.apply {
                            coldWarmCache.animationJsonPath = downloadFile(this, folderH5, folderH5Save)
                        }
                        item.logo?.imageUrl?.takeIf { it.isNotBlank() }?.apply {
                            coldWarmCache.logoImagePath = downloadFile(this, folderH5, folderH5Save)
                        }
                        item.texts?.apply {
                            // find keeps the first text of each type; a missing type leaves that
                            // field null.
                            coldWarmCache.personalText = find { it.type == ColdWarmItem.TextType.PERSONAL_GREETING }?.value
                            coldWarmCache.anonymousText = find { it.type == ColdWarmItem.TextType.ANONYMOUS_GREETING }?.value
                        }
                        folderH5Save = File(context.cacheDir.absolutePath + "/cold_warm")
                        // The previous save folder is removed so the temp folder can be renamed
                        // into its place.
                        folderH5Save.deleteRecursively()
                        folderH5.renameTo(folderH5Save)
                        // commit writes synchronously while the lock is still held, unlike the
                        // earlier apply.
                        preferences.edit().putString(KEY_COLD_WARM_CACHE, gson.toJson(coldWarmCache)).commit()
                        timber.i("data is saved successfully ${coldWarmCache}")
                    }.onFailure {
                        Timber.e(it)
                        folderH5.deleteRecursively()
                    }
                }
            }
        }
    }

    // Downloads into the unpack folder and returns the path the file will have once that folder becomes the save folder.
    private fun downloadFile(stringUrl: String, folderUnpack: File, folderSave: File): String {
        timber.d("Try download resource by url : $stringUrl")
        val url = URL(stringUrl)
        val fileName = File(url.path).name
        val destinationH5File = "$folderUnpack/$fileName"
        // transferFrom with a count of Long.MAX_VALUE copies until the stream ends, writing from
        // position 0.
        url.openStream().use { input ->
            Channels.newChannel(input).use { rbc ->
                FileOutputStream(destinationH5File).use { fos -> fos.channel.transferFrom(rbc, 0, Long.MAX_VALUE) }
            }
        }
        return "$folderSave/$fileName"
    }

    private val timber get() = Timber.tag(CW_TAG)

    companion object {
        // Also the lock object; as a compile-time String constant it is interned, so code locking
        // the same literal shares this lock.
        const val CW_TAG = "ColdWarmRepo"
        const val KEY_COLD_WARM_CACHE = "cold_warm_cache"
        const val LOTTY_DEFAULT_ASSETS_PATH = "cold_warm/defaultLottyLogo.json"
    }
}
