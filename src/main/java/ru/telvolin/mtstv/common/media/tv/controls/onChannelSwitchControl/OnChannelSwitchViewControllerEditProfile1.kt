package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

internal suspend fun OnChannelSwitchViewController.editProfileSuspend() {
  // Without a channel there are no settings to open.
  val channel = this.channel ?: return
  this.parentControlVm.getCurrentSavedProfile().onSuccess { profile: ProfileForUI ->
    val settings: ChannelSwitchEvent.ProfileSettings
    // Non-admins get -1 as the profile count. Admins get the size of the live profile list, or 1
    // while it is not loaded.
    if (profile.isAdmin) {
      // admins get the number of profiles, defaulting to one
      val profilesCount: Int = this.selectProfileVm.liveProfiles.value?.second?.size ?: 1
      settings = ChannelSwitchEvent.ProfileSettings(profile, profilesCount, ChannelForPlaying.fromChannelForUi(channel))
    } else {
      settings = ChannelSwitchEvent.ProfileSettings(profile, -1, ChannelForPlaying.fromChannelForUi(channel))
    }
    this.eventsQueue.offer(settings)
  }
}
