package ru.telvolin.music.common.media.queue

import ru.telvolin.music.common.media.Playable

/** Sent by the playback queue each time the playable it stands on changes. */
data class QueueEvent(val current: Playable)
