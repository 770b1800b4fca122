@file:JvmName("ColorsKt")

package ru.telvolin.ds_components.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * The concrete palette. Each hex literal is ARGB with alpha first, so 0x99FAFAFA is the 0xFAFAFA
 * color at 153/255, about 60% opacity. In the linear gradients an end coordinate of
 * Float.POSITIVE_INFINITY resolves to the drawn area's width or height. That makes cherepovec span
 * the full width horizontally and sochi run corner to corner at any size. Color stops must stay
 * ascending within 0..1.
 */
internal val DefaultColors: Colors = Colors(
    background = BackgroundColors(
        barnaul = Color(0xFF040518),
        belgorod = Color(0xFF112342),
        bratsk = Color(0xFF163053),
        vladivostok = Color(0xFF233C5E),
        perm = Color(0xE6060B29)
    ),
    text = TextColors(
        ufa = Color(0xFFFFFFFF),
        serpuhov = Color(0xFFFAFAFA),
        kaluga = Color(0xFFB3BFCC),
        dmitrov = Color(0x99FAFAFA),
        pushkin = Color(0x4DFAFAFA),
        bronnicy = Color(0xFFCCCCCC),
        omsk = Color(0xFFF95721),
        rostov = Color(0xFF45B7FC),
        primary = Color(0xFF000000),
        ivanovo = Color(0xFF626C77),
        koltsovo = Color(0xFFAFB5BD),
        cherkizovo = Color(0xFFED4913),
        lobnya = Color(0xFF0070E5)
    ),
    icon = IconColors(
        voronezh = Color(0xFFFFFFFF),
        ivanovo = Color(0xFFAFB5BD),
        kaluga = Color(0xFFEBEDEE),
        shchelkovo = Color(0x33FFFFFF),
        primary = Color(0xFF000000),
        ufa = Color(0xFF626C77)
    ),
    control = ControlColors(
        vnukovo = Color(0xFF8C9EB3),
        ivanovo = Color(0xFFAFB5BD),
        kaluga = Color(0xFFEBEDEE),
        noginsk = Color(0x4DBCC3D0),
        shuya = Color(0xFFFFFFFF),
        belgorod = Color(0xFFFAFAFA),
        kolomna = Color(0x59FFFFFF),
        mariino = Color(0x26FFFFFF),
        balakirevo = Color(0x1AFFFFFF),
        vorkuta = Color(0x3345B7FC)
    ),
    poster = PosterColors(
        popovo = Color(0x80000000),
        taganrog = Color(0xFF51C26D),
        kemerovo = Color(0xFF45B7FC),
        cherkow = Color(0xFFA86EA7)
    ),
    accent = AccentColors(
        kemerovo = Color(0xFF007CFF),
        kirov = Color(0xFF2A9D01),
        klin = Color(0xFFFFB800),
        kolomna = Color(0xFFF95721),
        shuya = Color(0x40002094),
        suzdal = Color(0xFF002094)
    ),
    gradient = Gradients(
        leninogorsk = derbent(),
        magas = Brush.verticalGradient(listOf(Color(0xFF3C73B9), Color(0xFF384F9E))),
        cherepovec = Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFF3B69B2),
                .359f to Color(0xFF3A2782),
                .71f to Color(0xFF8E1979),
                1f to Color(0xFFBE1174)
            ),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        ),
        temirtau = Brush.horizontalGradient(listOf(Color(0xFF3E00A3), Color(0xFFFF002E))),
        novosibirsk = Brush.verticalGradient(listOf(Color(0x1AFFFFFF), Color(0x0FFFFFFF))),
        sochi = Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFF002094),
                .657f to Color(0xFF1736A5),
                1f to Color(0xFF3952AC)
            ),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        )
    )
)

/**
 * Static local: changing the provided Colors recomposes everything inside the provider, not only
 * the readers. That suits a palette that rarely changes. The lambda runs only when no provider is
 * present above the reader.
 */
internal val LocalThemeColors: ProvidableCompositionLocal<Colors> = staticCompositionLocalOf {
    // Fallback where every color is Color.Unspecified and every brush is a SolidColor of it.
    // Content read outside the theme gets Unspecified values rather than DefaultColors or an
    // exception.
    Colors(
        background = BackgroundColors(
            barnaul = Color.Unspecified,
            belgorod = Color.Unspecified,
            bratsk = Color.Unspecified,
            vladivostok = Color.Unspecified,
            perm = Color.Unspecified
        ),
        text = TextColors(
            ufa = Color.Unspecified,
            serpuhov = Color.Unspecified,
            kaluga = Color.Unspecified,
            dmitrov = Color.Unspecified,
            pushkin = Color.Unspecified,
            bronnicy = Color.Unspecified,
            omsk = Color.Unspecified,
            rostov = Color.Unspecified,
            primary = Color.Unspecified,
            ivanovo = Color.Unspecified,
            koltsovo = Color.Unspecified,
            cherkizovo = Color.Unspecified,
            lobnya = Color.Unspecified
        ),
        icon = IconColors(
            voronezh = Color.Unspecified,
            ivanovo = Color.Unspecified,
            kaluga = Color.Unspecified,
            shchelkovo = Color.Unspecified,
            primary = Color.Unspecified,
            ufa = Color.Unspecified
        ),
        control = ControlColors(
            vnukovo = Color.Unspecified,
            ivanovo = Color.Unspecified,
            kaluga = Color.Unspecified,
            noginsk = Color.Unspecified,
            shuya = Color.Unspecified,
            belgorod = Color.Unspecified,
            kolomna = Color.Unspecified,
            mariino = Color.Unspecified,
            balakirevo = Color.Unspecified,
            vorkuta = Color.Unspecified
        ),
        poster = PosterColors(
            popovo = Color.Unspecified,
            taganrog = Color.Unspecified,
            kemerovo = Color.Unspecified,
            cherkow = Color.Unspecified
        ),
        accent = AccentColors(
            kemerovo = Color.Unspecified,
            kirov = Color.Unspecified,
            klin = Color.Unspecified,
            kolomna = Color.Unspecified,
            shuya = Color.Unspecified,
            suzdal = Color.Unspecified
        ),
        gradient = Gradients(
            leninogorsk = SolidColor(value = Color.Unspecified),
            magas = SolidColor(value = Color.Unspecified),
            cherepovec = SolidColor(value = Color.Unspecified),
            temirtau = SolidColor(value = Color.Unspecified),
            novosibirsk = SolidColor(value = Color.Unspecified),
            sochi = SolidColor(value = Color.Unspecified)
        )
    )
}
