/*
 * Fixes the buffering-started event name and leaves the payload to PlayerCoreCommonEvent.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class BufferingStartedEvent extends PlayerCoreCommonEvent {
    public BufferingStartedEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, VideoInfoData videoInfoData) {
        // The literal name is the only thing this class adds, and the four data parts go up
        // unchanged and in order.
        super("core_player_buffering_started",
                commonData, contentData, soundData, videoInfoData);
    }
}
