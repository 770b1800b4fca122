package ru.telvolin.mtstv.core.view_utils

import android.content.Context

/**
 * With isDistorted set, CHANNEL_SCREENSHOT yields "x=1004&y=565&isDistorted=1"; without it,
 * MOVIE_POSTER yields "x=261&y=366".
 */
enum class ImageType(
    val x: Int,
    val y: Int,
    val isDistorted: Int? = null,
    val dimensionParams: String = isDistorted?.let { "x=$x&y=$y&isDistorted=$it" } ?: "x=$x&y=$y"
) {
    /** Адаптированная картинка кадра фильма */ MOVIE_POSTER(261, 366),
    /** Адаптированная картинка logo фильма */ MOVIE_POSTER_LOGO(x = 105, y = 47),
    /** Адаптированная картинка кадра фильма для details page */ MOVIE_DETAILS_POSTER(x = 284, y = 396),
    /** Адаптированная картинка кадра фильма */ MOVIE_BACKGROUND(1920, 1080),
    /** То же самое, но сильно уменьшенная */ MOVIE_BACKGROUND_FAST(x = 720, y = 405),
    /** Адаптированная картинка скриншота  фильма */ MOVIE_SCREENSHOT(1004, 565),
    ACTOR(x = 210, y = 210),
    /** Адаптированная картинка категории */ VOD_CATEGORY(x = 300, y = 200),
    /** Адаптированная картинка иконки */ VOD_CATEGORY_ICON(x = 64, y = 64),
    /** Фоновое изображение карточки модуля подборки фильмов */ MOVIE_COLLECTION_BACKGROUND(1920, 400),
    /** Адаптированная картинка логотипа канала в цвете */ CHANNEL_LOGO_COLOR(x = 350, y = 350),
    /** Адаптированная картинка логотипа канала в ч/б */ CHANNEL_LOGO_GRAYSCALE(x = 350, y = 350),
    /** Размер изображения, когда к нему будет подложка */ CHANNEL_LOGO_WITH_BACKGROUND(x = 332, y = 200),
    CHANNEL_LOGO_MEDIUM(x = 450, y = 450),
    CHANNEL_LOGO_BIG(x = 840, y = 840),
    /** Адаптированная картинка кадра трансляции */ CHANNEL_SCREENSHOT(1004, 565, 1),
    /** Адаптированная картинка для постера подписочного пакета */ SUBSCRIPTION_PACKAGE_POSTER(x = 1920, y = 840),
    /** A full-width banner at the top of the screen. */
    SCREEN_HEADER_BANNER(901, 375),

    CHANNEL_PREVIEW(432, 391)

    ;

    companion object {
        /**
         * width and height are dimension resource ids, not dp numbers; getDimensionPixelSize
         * converts them to whole pixels and throws if an id is not a dimension.
         */
        fun buildCustomSizeUrlFromDp(width: Int, height: Int, context: Context, url: String?): String? {
            val x = context.resources.getDimensionPixelSize(width)
            val y = context.resources.getDimensionPixelSize(height)
            return buildCustomSizeUrlFromPx(x, y, url)
        }

        fun buildCustomSizeUrlFromPx(x: Int, y: Int, url: String?): String? {
            // A null or empty url is returned unchanged, so null stays null. Parameters always
            // begin with '?', so url is expected to carry no query of its own.
            return if (!url.isNullOrEmpty()) "$url?x=$x&y=$y"
            else url
        }

        fun buildCustomSizeUrlFromPxIgnoreAspect(x: Int, y: Int, url: String?): String? {
            // Same as buildCustomSizeUrlFromPx, with ar=ignore added.
            return if (!url.isNullOrEmpty()) "$url?x=$x&y=$y&ar=ignore"
            else url
        }

        /**
         * For example, "img" with MOVIE_BACKGROUND_FAST gives "img?x=720&y=405".
         */
        fun buildUrl(url: String?, type: ImageType): String? {
            return if (!url.isNullOrEmpty()) "$url?${type.dimensionParams}"
            else url
        }

        const val SHIMMER_URL = "loading"
    }
}
