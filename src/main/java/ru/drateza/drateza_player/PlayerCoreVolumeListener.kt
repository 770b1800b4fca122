package ru.drateza.drateza_player

/**
 * Passes system volume changes of the music stream on to the core.
 */
class PlayerCoreVolumeListener(private val core: PlayerCore) :
    AudioVolumeObserver.OnAudioStreamVolumeChangedListener {
    override fun onAudioStreamVolumeChanged(audioStreamType: Int, volume: Int) {
        core.onAudioManagerVolumeChanged()
    }
}
