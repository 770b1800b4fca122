/*
 * Defines the concrete default palette and a static composition local that carries a palette down
 * the composition tree. Readers of LocalThemeColors get whatever palette a
 * CompositionLocalProvider above them supplies, for example DefaultColors. Without a provider they
 * get the fallback palette, in which every color and brush is Unspecified. The file-level JvmName
 * sets ColorsKt as the JVM class name that holds these top-level values.
 */
@file:JvmName("ColorsKt")

package ru.telvolin.ds_components.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * Every nested constructor call passes its colors by position, so each literal binds to the field
 * at the same index. Reordering a field in BackgroundColors, TextColors, or another group silently
 * remaps colors. Literals are ARGB, with alpha in the top byte. For example, 0xE6060B29 has alpha
 * 0xE6 = 230, about 90% opaque. In the linear gradients, an end Offset of Float.POSITIVE_INFINITY
 * resolves to the drawn area's size. The third brush therefore spans the full width, and on a 200
 * px element its .359 stop falls near 72 px. The sixth brush runs diagonally to the bottom-right
 * corner.
 */
internal val DefaultColors: Colors = Colors(
    background = BackgroundColors(
        Color(0xFF040518),
        Color(0xFF112342),
        Color(0xFF163053),
        Color(0xFF233C5E),
        Color(0xE6060B29)
    ),
    text = TextColors(
        Color(0xFFFFFFFF),
        Color(0xFFFAFAFA),
        Color(0xFFB3BFCC),
        Color(0x99FAFAFA),
        Color(0x4DFAFAFA),
        Color(0xFFCCCCCC),
        Color(0xFFF95721),
        Color(0xFF45B7FC),
        Color(0xFF000000),
        Color(0xFF626C77),
        Color(0xFFAFB5BD),
        Color(0xFFED4913),
        Color(0xFF0070E5)
    ),
    icon = IconColors(
        Color(0xFFFFFFFF),
        Color(0xFFAFB5BD),
        Color(0xFFEBEDEE),
        Color(0x33FFFFFF),
        Color(0xFF000000),
        Color(0xFF626C77)
    ),
    control = ControlColors(
        Color(0xFF8C9EB3),
        Color(0xFFAFB5BD),
        Color(0xFFEBEDEE),
        Color(0x4DBCC3D0),
        Color(0xFFFFFFFF),
        Color(0xFFFAFAFA),
        Color(0x59FFFFFF),
        Color(0x26FFFFFF),
        Color(0x1AFFFFFF),
        Color(0x3345B7FC)
    ),
    poster = PosterColors(
        Color(0x80000000),
        Color(0xFF51C26D),
        Color(0xFF45B7FC),
        Color(0xFFA86EA7)
    ),
    accent = AccentColors(
        Color(0xFF007CFF),
        Color(0xFF2A9D01),
        Color(0xFFFFB800),
        Color(0xFFF95721),
        Color(0x40002094),
        Color(0xFF002094)
    ),
    gradient = Gradients(
        Brush.horizontalGradient(listOf(Color(0xFF3B69B2), Color(0xFFBE1174))),
        Brush.verticalGradient(listOf(Color(0xFF3C73B9), Color(0xFF384F9E))),
        Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFF3B69B2),
                .359f to Color(0xFF3A2782),
                .71f to Color(0xFF8E1979),
                1f to Color(0xFFBE1174)
            ),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        ),
        Brush.horizontalGradient(listOf(Color(0xFF3E00A3), Color(0xFFFF002E))),
        Brush.verticalGradient(listOf(Color(0x1AFFFFFF), Color(0x0FFFFFFF))),
        Brush.linearGradient(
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
 * Because the local is static, providing a new palette recomposes the whole subtree under the
 * provider, not only the readers. The lambda runs only when no provider has supplied a value.
 */
internal val LocalThemeColors: ProvidableCompositionLocal<Colors> = staticCompositionLocalOf {
    // The fallback must have the same field counts as DefaultColors: 5, 13, 6, 10, 4, 6 and 6. The
    // gradient slots take brushes, so each one is filled with a SolidColor wrapping
    // Color.Unspecified.
    Colors(
        background = BackgroundColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        text = TextColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        icon = IconColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        control = ControlColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        poster = PosterColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        accent = AccentColors(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        ),
        gradient = Gradients(
            SolidColor(value = Color.Unspecified),
            SolidColor(value = Color.Unspecified),
            SolidColor(value = Color.Unspecified),
            SolidColor(value = Color.Unspecified),
            SolidColor(value = Color.Unspecified),
            SolidColor(value = Color.Unspecified)
        )
    )
}
