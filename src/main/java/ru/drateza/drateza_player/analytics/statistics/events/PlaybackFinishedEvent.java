/*
 * Fixes the playback-finished event name on top of PlayerCoreCommonEvent, adding no fields or
 * behavior.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class PlaybackFinishedEvent extends PlayerCoreCommonEvent {
    public PlaybackFinishedEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, VideoInfoData videoInfoData) {
        // Every instance reports this literal name, and the common, content, sound and video parts
        // go to the superclass unchanged.
        super("core_player_playback_finished",
                commonData, contentData, soundData, videoInfoData);
    }
}
