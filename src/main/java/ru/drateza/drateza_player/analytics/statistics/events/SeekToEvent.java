/*
 * Fixes the seek event name on top of PlayerCoreCommonEvent, adding nothing else.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class SeekToEvent extends PlayerCoreCommonEvent {
    public SeekToEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, VideoInfoData videoInfoData) {
        // The name is a constant literal, and the common, content, sound and video parts are
        // forwarded in order.
        super("core_player_playback_seek_to",
                commonData, contentData, soundData, videoInfoData);
    }
}
