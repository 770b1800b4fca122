/*
 * Holds a view's focus settings; only focusability is mutable and nullable.
 */
package ru.telvolin.feature_navigation_api

data class FocusParams(var focusability: Int?, val focusable: Boolean, val focusableInTouchMode: Boolean)
