/*
 * Declares the statistics hooks for each playback moment, from buffering and pauses to seeks,
 * errors and content changes. All but one take the PlayableInfoAnalytics of the current item, and
 * only signatures are declared, with no call order set.
 */
package ru.drateza.drateza_player.analytics.statistics;

import java.util.List;

import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.base.MediaVideoTrack;
import ru.drateza.drateza_player.base.PlayableInfoAnalytics;

/**
 * Player callbacks that become statistics events.
 */
public interface PlayerStatisticsManager {
    void onPlayerPause(PlayableInfoAnalytics info);

    void onVideoProfileChanged(PlayableInfoAnalytics info, MediaVideoTrack mediaVideoTrack, boolean isAuto);

    void onSubtitlesSelected(PlayableInfoAnalytics info, String selectedSubtitlesName, String selectedSubtitlesCode, List<String> availableSubtitles);

    /**
     * Takes the same three subtitle arguments as onSubtitlesSelected, plus whether the player was
     * already ready.
     */
    void onPlaying(PlayableInfoAnalytics info, boolean wasPlayerReady, String selectedSubtitlesName, String selectedSubtitlesCode, List<String> availableSubtitles);

    void onPlayerSoundChanged(PlayableInfoAnalytics info, SoundData soundData);

    void onContentEnded(PlayableInfoAnalytics info);

    void onBufferingStart(PlayableInfoAnalytics info);

    void onBufferingEnd(PlayableInfoAnalytics info);

    void onContentChanged(PlayableInfoAnalytics info);

    void onFinishingPlaying(PlayableInfoAnalytics info);

    void onError(PlayableInfoAnalytics info, Exception exception);

    void onSeek(PlayableInfoAnalytics info, SoundData soundData);

    /**
     * Its boxed Boolean and Integer let a caller pass null for either value.
     */
    void updateSoundData(Boolean isMuted, Integer volume);
}
