package ru.telvolin.mtstv.common.posters2.usecase

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import atv.version.mts.R

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.posters2.view.viewmodel.SaleModel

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

    /** The card label of [vod]: what its sale models offer, or PLAY when the user can already play it. */
    operator fun invoke(vod: VodItem): LabelType = getLabelByCodes(
        vod.saleModel,
        availableContentRepo.isVodAvailableForPlaying(vod),
        (configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled()
    )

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

    companion object {
        /**
         * The card label of content sold under the sale model [codes] ("FVOD", "SVOD", "TVOD",
         * ...): content the user can already play shows PLAY; otherwise a free model (FVOD, or AVOD
         * while ad-supported viewing is on) wins over a subscription (SVOD), which wins over a
         * purchase (TVOD, EST, BVOD). No known code gives PLAY.
         */
        fun getLabelByCodes(codes: List<String>?, isAvailable: Boolean, isAvodEnabled: Boolean): LabelType {
            if (isAvailable) return LabelType.PLAY
            val models = codes.orEmpty().mapNotNull { code ->
                SaleModel.values().firstOrNull { it.saleModelCode == code.trim() }
            }
            return when {
                SaleModel.FVOD in models -> LabelType.FREE
                isAvodEnabled && SaleModel.AVOD in models -> LabelType.FREE
                SaleModel.SVOD in models -> LabelType.SUBSCRIPTION
                models.any { it == SaleModel.TVOD || it == SaleModel.EST || it == SaleModel.BVOD } -> LabelType.PURCHASE
                else -> LabelType.PLAY
            }
        }

        /** The same for the comma-separated sale model field of a VOD ("EST,SVOD"). */
        fun getLabelByCodes(codes: String?, isAvailable: Boolean, isAvodEnabled: Boolean): LabelType =
            getLabelByCodes(codes?.split(','), isAvailable, isAvodEnabled)
    }
}
