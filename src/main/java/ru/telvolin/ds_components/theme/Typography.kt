/*
 * Holds a full set of Compose TextStyle values in one Kotlin data class, so a theme can pass them
 * all around together. Every property is a read-only val and the class is a data class, so two
 * instances are equal only when every style matches. Using copy() is the way to derive a variant
 * with a few styles swapped.
 */
package ru.telvolin.ds_components.theme

import androidx.compose.ui.text.TextStyle

/**
 * No parameter has a default, so each constructor call must supply every style. Callers passing
 * them positionally depend on this declaration order, which also fixes the componentN order used
 * in destructuring.
 */
data class Typography(
    val h72x86CompMedium: TextStyle,
    val h64x78WideMedium: TextStyle,
    val h64x78CompRegular: TextStyle,
    val h48x68WideMedium: TextStyle,
    val h48x60CompMedium: TextStyle,
    val h46x56CompMedium: TextStyle,
    val h42x52CompMedium: TextStyle,
    val h40x48CompRegular: TextStyle,
    val h36x42CompRegular: TextStyle,
    val h36x42CompMedium: TextStyle,
    val h32x44CompRegular: TextStyle,
    val h32x40CompMedium: TextStyle,
    val h26x32CompMedium: TextStyle,
    val h30x36CompMedium: TextStyle,
    val h26x30CompMedium: TextStyle,
    val h22x30CompMediumMonospaced: TextStyle,
    val p36x44CompRegular: TextStyle,
    val p36x44CompMedium: TextStyle,
    val p32x44CompRegular: TextStyle,
    val p32x44CompMedium: TextStyle,
    val p30x44CompRegular: TextStyle,
    val p30x36CompRegular: TextStyle,
    val p28x36CompRegular: TextStyle,
    val p28x36CompMedium: TextStyle,
    val p26x32CompRegular: TextStyle,
    val p26x32CompRegularMonospaced: TextStyle,
    val p26x32CompMedium: TextStyle,
    val p24x36CompRegular: TextStyle,
    val c28x36WideBlack: TextStyle,
    val c26x32CompRegular: TextStyle,
    val c24x30CompRegular: TextStyle,
    val c24x30CompMedium: TextStyle,
    val c22x22CompRegular: TextStyle,
    val c22x24CompRegularMonospaced: TextStyle,
    val c20x24CompRegular: TextStyle,
    val b40x48CompBoldMonospaced: TextStyle,
    val b36x32WideBlack: TextStyle,
    val b36x32CompBold: TextStyle,
    val b26x32WideBold: TextStyle,
    val b26x32UpwideBlack: TextStyle,
    val b26x30RegularComp: TextStyle,
    val b24x30WideBoldUp: TextStyle,
    val b24x30CompactRegular: TextStyle,
    val b24x30CompactMediumUp: TextStyle,
    val b24x20WideBoldUp: TextStyle,
    val b22x30CompactMediumMonospacedTag: TextStyle,
    val b20x16CompactMediumTag: TextStyle,
    val b18x24CompactMediumUp: TextStyle
)
