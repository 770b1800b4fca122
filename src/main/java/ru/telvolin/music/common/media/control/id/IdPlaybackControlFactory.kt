package ru.telvolin.music.common.media.control.id

import ru.telvolin.music.common.media.context.Page

/** Makes the playback control that plays content named by id from one page. */
interface IdPlaybackControlFactory {
    fun create(page: Page): IdPlaybackControl
}
