package ru.telvolin.mtstv.remoteresources.model.data.repository

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Where the brand resources live: the downloaded files under the app's files folder, one per key,
 * and the remote texts in [preferences].
 */
class RemoteResourcesManager(
    private val context: Context,
    val preferences: SharedPreferences
) {

    private val folder: File
        get() = File(context.filesDir, FOLDER).apply { if (!exists()) mkdirs() }

    fun getFile(key: String): File = File(folder, key)

    fun getString(key: String, default: String?): String? {
        val value = preferences.getString(key, null)
        return if (value.isNullOrEmpty()) default else value
    }

    private companion object {
        const val FOLDER = "remote_resources"
    }
}
