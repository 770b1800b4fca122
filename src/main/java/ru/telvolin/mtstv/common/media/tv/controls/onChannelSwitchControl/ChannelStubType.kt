/*
 * Lists three kinds of channel stub: adult, blocked and subscribe.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

enum class ChannelStubType { ADULT, BLOCKED, SUBSCRIBE }
