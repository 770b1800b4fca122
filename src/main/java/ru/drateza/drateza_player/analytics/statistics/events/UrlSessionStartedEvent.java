/*
 * A session-start event named by a literal and built without video details.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;

public final class UrlSessionStartedEvent extends PlayerCoreCommonEvent {
    public UrlSessionStartedEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData) {
        // There is no VideoInfoData parameter, so the superclass receives null for the video part.
        super("core_player_url_playback_session_started",  commonData, contentData, soundData, null);
    }
}
