/*
 * Empty singleton object with no members or state.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

public object OnChannelSwitchViewControllerCompanion {
}
