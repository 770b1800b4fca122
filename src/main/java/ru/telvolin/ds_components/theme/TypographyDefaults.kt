/*
 * Builds the design system's default text styles. Each entry goes through style, which turns a
 * font size, line height, weight, family and optional OpenType features into a TextStyle in sp
 * with the shared centred line-height rule. DefaultTypography is what LocalThemeTypography gives
 * when no provider sets another, and it is also what KionATVTheme provides, so both paths yield
 * the same styles.
 */
package ru.telvolin.ds_components.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import ru.telvolin.ds_components.fonts.MtsCompactFontFamily
import ru.telvolin.ds_components.fonts.MtsWideFontFamily

/** Text is centred in its line box the same way in every style. */
private val CenteredLineHeight = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)

/**
 * Size and line height are whole sp values. fontFeatureSettings stays null unless a style passes a
 * feature string.
 */
private fun style(size: Int, lineHeight: Int, weight: FontWeight, family: FontFamily, fontFeatureSettings: String? = null) =
    TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        fontFamily = family,
        fontFeatureSettings = fontFeatureSettings,
        lineHeight = lineHeight.sp,
        lineHeightStyle = CenteredLineHeight,
    )

/**
 * Each size and line height is half the two numbers in the style's name: h72x86 gives 36sp on a
 * 43sp line, and b20x16 gives 10sp on 8sp. "Medium", "Regular", "Bold" and "Black" map to the
 * matching FontWeight, with Regular as Normal. Wide names use the wide family and the others the
 * compact one. Monospaced styles add the OpenType features tnum and lnum, which give tabular
 * lining digits. Top-level properties are set up in file order, so CenteredLineHeight must stay
 * declared above this.
 */
val DefaultTypography = Typography(
    h72x86CompMedium = style(36, 43, FontWeight.Medium, MtsCompactFontFamily),
    h64x78WideMedium = style(32, 39, FontWeight.Medium, MtsWideFontFamily),
    h64x78CompRegular = style(32, 39, FontWeight.Normal, MtsCompactFontFamily),
    h48x68WideMedium = style(24, 34, FontWeight.Medium, MtsWideFontFamily),
    h48x60CompMedium = style(24, 30, FontWeight.Medium, MtsCompactFontFamily),
    h46x56CompMedium = style(23, 28, FontWeight.Medium, MtsCompactFontFamily),
    h42x52CompMedium = style(21, 26, FontWeight.Medium, MtsCompactFontFamily),
    h40x48CompRegular = style(20, 24, FontWeight.Normal, MtsCompactFontFamily),
    h36x42CompRegular = style(18, 21, FontWeight.Normal, MtsCompactFontFamily),
    h36x42CompMedium = style(18, 21, FontWeight.Medium, MtsCompactFontFamily),
    h32x44CompRegular = style(16, 22, FontWeight.Normal, MtsCompactFontFamily),
    h32x40CompMedium = style(16, 20, FontWeight.Medium, MtsCompactFontFamily),
    h26x32CompMedium = style(13, 16, FontWeight.Medium, MtsCompactFontFamily),
    h30x36CompMedium = style(15, 18, FontWeight.Medium, MtsCompactFontFamily),
    h26x30CompMedium = style(13, 15, FontWeight.Medium, MtsCompactFontFamily),
    h22x30CompMediumMonospaced = style(11, 15, FontWeight.Medium, MtsCompactFontFamily, fontFeatureSettings = "tnum, lnum"),
    p36x44CompRegular = style(18, 22, FontWeight.Normal, MtsCompactFontFamily),
    p36x44CompMedium = style(18, 22, FontWeight.Medium, MtsCompactFontFamily),
    p32x44CompRegular = style(16, 22, FontWeight.Normal, MtsCompactFontFamily),
    p32x44CompMedium = style(16, 22, FontWeight.Medium, MtsCompactFontFamily),
    p30x44CompRegular = style(15, 22, FontWeight.Normal, MtsCompactFontFamily),
    p30x36CompRegular = style(15, 18, FontWeight.Normal, MtsCompactFontFamily),
    p28x36CompRegular = style(14, 18, FontWeight.Normal, MtsCompactFontFamily),
    p28x36CompMedium = style(14, 18, FontWeight.Medium, MtsCompactFontFamily),
    p26x32CompRegular = style(13, 16, FontWeight.Normal, MtsCompactFontFamily),
    p26x32CompRegularMonospaced = style(13, 16, FontWeight.Normal, MtsCompactFontFamily, fontFeatureSettings = "tnum, lnum"),
    p26x32CompMedium = style(13, 16, FontWeight.Medium, MtsCompactFontFamily),
    p24x36CompRegular = style(12, 18, FontWeight.Normal, MtsCompactFontFamily),
    c28x36WideBlack = style(14, 18, FontWeight.Black, MtsWideFontFamily),
    c26x32CompRegular = style(13, 16, FontWeight.Normal, MtsCompactFontFamily),
    c24x30CompRegular = style(12, 15, FontWeight.Normal, MtsCompactFontFamily),
    c24x30CompMedium = style(12, 15, FontWeight.Medium, MtsCompactFontFamily),
    c22x22CompRegular = style(11, 11, FontWeight.Normal, MtsCompactFontFamily),
    c22x24CompRegularMonospaced = style(11, 12, FontWeight.Normal, MtsCompactFontFamily, fontFeatureSettings = "tnum, lnum"),
    c20x24CompRegular = style(10, 12, FontWeight.Normal, MtsCompactFontFamily),
    b40x48CompBoldMonospaced = style(20, 24, FontWeight.Bold, MtsCompactFontFamily, fontFeatureSettings = "tnum, lnum"),
    b36x32WideBlack = style(18, 16, FontWeight.Black, MtsWideFontFamily),
    b36x32CompBold = style(18, 16, FontWeight.Bold, MtsCompactFontFamily),
    b26x32WideBold = style(13, 16, FontWeight.Bold, MtsWideFontFamily),
    b26x32UpwideBlack = style(13, 16, FontWeight.Black, MtsWideFontFamily),
    b26x30RegularComp = style(13, 15, FontWeight.Normal, MtsCompactFontFamily),
    b24x30WideBoldUp = style(12, 15, FontWeight.Bold, MtsWideFontFamily),
    b24x30CompactRegular = style(12, 15, FontWeight.Normal, MtsCompactFontFamily),
    b24x30CompactMediumUp = style(12, 15, FontWeight.Medium, MtsCompactFontFamily),
    b24x20WideBoldUp = style(12, 10, FontWeight.Bold, MtsWideFontFamily),
    b22x30CompactMediumMonospacedTag = style(11, 15, FontWeight.Medium, MtsCompactFontFamily, fontFeatureSettings = "tnum, lnum"),
    b20x16CompactMediumTag = style(10, 8, FontWeight.Medium, MtsCompactFontFamily),
    b18x24CompactMediumUp = style(9, 12, FontWeight.Medium, MtsCompactFontFamily),
)

/**
 * staticCompositionLocalOf does not track reads, so providing a different value recomposes the
 * whole subtree under the provider. The lambda runs only when no provider is present.
 */
val LocalThemeTypography = staticCompositionLocalOf { DefaultTypography }
