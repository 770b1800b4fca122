/*
 * Two mutable Boolean flags, both false by default, in a Java-serializable class.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

data class PinPassthroughState(
    var showProfile: Boolean = false,
    var showPin: Boolean = false
) : java.io.Serializable
