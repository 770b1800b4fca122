package ru.telvolin.mtstv.common.posters2.usecase

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import atv.version.mts.R

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme

import timber.log.Timber

class ResolveLabelTypeUseCase(
    internal val availableContentRepo: LocalAvailableContentRepo,
    internal val configParameterProvider: ConfigParameterProvider,
    internal val context: Context
) {
    private val tag = Timber.tag("ResolveLabelTypeUseCase")

    /** Label colors from the remote config, in FVOD, SVOD, TVOD, Preorder order. */
    internal val colorScheme = lazy {
        fun color(key: String) =
            convertColorFormat(context, configParameterProvider.getConfigParameter(key), key)
        PurchaseTypeLabelsColorScheme(
            color("bannerCaptionColorFVOD"),
            color("bannerCaptionColorSVOD"),
            color("bannerCaptionColorTVOD"),
            color("bannerCaptionColorPreorder"),
        )
    }

    /**
     * Every call logs a warning, since it is reached only when a loaded color is unusable. Keys
     * not listed fall back to white.
     */
    fun getDefaultLabelColorByKey(context: Context, colorKey: String): Int {
        tag.w("Wrong color format loaded color key $colorKey not found")
        return when (colorKey) {
            "bannerCaptionColorPreorder",
            "bannerCaptionColorFVOD" -> ContextCompat.getColor(context, R.color.MTS_TV_EMERALD)

            "bannerCaptionColorSVOD" -> ContextCompat.getColor(context, R.color.MTS_TV_VIOLET_BLUE)
            "bannerCaptionColorTVOD" -> ContextCompat.getColor(context, R.color.MTS_TV_SUMMER_SKY)
            else -> ContextCompat.getColor(context, R.color.MTS_TV_WHITE)
        }
    }

    /**
     * The color comes without a leading '#'. Only 6 or 8 characters are accepted; any other length
     * or parse failure yields the key's default. Example: "FF000080" becomes "#80FF0000", red at
     * alpha 0x80.
     */
    fun convertColorFormat(context: Context, color: String, colorKey: String): Int =
        when (color.length) {
            6 -> runCatching { Color.parseColor("#$color") }
                .getOrElse { getDefaultLabelColorByKey(context, colorKey) }

            // RRGGBBAA is reordered to AARRGGBB expected by Color.parseColor
            8 -> runCatching { Color.parseColor("#" + color.substring(6) + color.substring(0..5)) }
                .getOrElse { getDefaultLabelColorByKey(context, colorKey) }

            else -> getDefaultLabelColorByKey(context, colorKey)
        }
}
