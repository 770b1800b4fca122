/*
 * Hands a resolved stream address to the view's onContentUrlReady, along with the channel,
 * programme, type, play flag and seek position of the ready status.
 */
package ru.telvolin.mtstv.common.media.tv

class InitPlayContentListener(
    private val view: TvOttPlayerView,
    private val content: TvPlayContentManager.TvPlayContentStatus.ReadyToPlay
) : (Any?) -> Unit {
    override fun invoke(url: Any?) {
        view.onContentUrlReady(content.channel, content.program, content.type, content.playWhenReady, url as String, content.seekTo)
    }
}
