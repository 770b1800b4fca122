package ru.telvolin.music.common.media.queue

import ru.telvolin.music.data.user.Permission

/** The account lacks the permission a playback needs (a subscription, mostly). */
class PlaybackNotPermittedException(val permission: Permission) :
    IllegalStateException("playback needs permission $permission")
