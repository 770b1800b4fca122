/*
 * Invokes the hide callback first, then removes callbacks and cancels scopes.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

internal suspend fun OnChannelSwitchViewController.hideSuspend() {
  this.onHideControlCallback.invoke()
  this.removeCallbacksAndCancelScopes()
}
