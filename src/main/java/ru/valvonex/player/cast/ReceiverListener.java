package ru.valvonex.player.cast;

/** Told of the content settings the cast receiver changed. */
public interface ReceiverListener {

    void onLocalizationChanged(int localizationId);

    void onSubtitlesChanged(int subtitlesId);

    void onQualityChanged(String qualityKey);
}
