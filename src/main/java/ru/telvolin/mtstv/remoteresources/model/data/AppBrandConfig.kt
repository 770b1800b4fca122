/*
 * Holds brand theme values from the remote config provider, with bundled strings as defaults for
 * blank values. It also decodes logos stored as files.
 */
package ru.telvolin.mtstv.remoteresources.model.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.remoteresources.model.data.repository.RemoteResourcesManager
import timber.log.Timber

class AppBrandConfig(
    private val context: Context,
    val configParameterProvider: ConfigParameterProvider,
    private val remoteResourcesManager: RemoteResourcesManager
) {

    /**
     * Built on first access and then kept. A later entry with the same paramName overwrites an
     * earlier one.
     */
    val sessionValuesMap: Map<String, Any?> by lazy {
        AppThemeParams.getOnOnePlaceParamsList()
            .asSequence()
            .associateTo(mutableMapOf()) {
                it.paramName to getValueForParamFromRemoteConfig(it, context)
            }
    }

    fun getResourceLogo(logoKey: String): Bitmap? {
        var bitmap: Bitmap? = null
        // A missing file yields null. decodeFile also returns null for undecodable data, and
        // exceptions are logged, not thrown.
        if (remoteResourcesManager.getFile(logoKey).exists()) {
            try {
                bitmap = BitmapFactory.decodeFile(
                    remoteResourcesManager.getFile(logoKey).path,
                    null
                )
            } catch (e: Exception) {
                Timber.tag("RemoteResourcesManager").e(e)
            }
        }
        return bitmap
    }

    private fun getValueForParamFromRemoteConfig(appThemeParams: AppThemeParams, context: Context): Any {
        var value = configParameterProvider.getConfigParameter(appThemeParams.paramName, "")
        if (value.isBlank()) {
            value = context.getString(appThemeParams.defaultValueResId)
        }
        return when (appThemeParams) {
            // toFloat throws on non-numeric text, and toBoolean is true only for "true" in any
            // case.
            AppThemeParams.SPINNER_NAME_TEXT_SIZE_VERTICAL -> getDimen(value.toFloat(), context)
            AppThemeParams.SHOW_DETAIL_AGE_QUALITY -> value.toBoolean()
            else -> value
        }
    }
}
