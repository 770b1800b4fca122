/*
 * Zero-argument callback that reports a switch to live content, building a Live state from the
 * current action state's channel and program.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlin.jvm.internal.Lambda

class OnChannelSwitchViewControllerOnViewAttached11(
  private val outer: OnChannelSwitchViewController,
) : Lambda<Any>(0), Function0<Any> {
  public override operator fun invoke(): Any {
    outer.onContentSwitchedCallback.invoke(ChannelSwitcherActionState.Live(outer.actionState.channel, outer.actionState.program))
    return Unit
  }
}
