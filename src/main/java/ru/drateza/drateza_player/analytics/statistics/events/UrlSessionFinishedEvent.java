/*
 * Fixes the URL-session-finished event name on top of PlayerCoreCommonEvent.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class UrlSessionFinishedEvent extends PlayerCoreCommonEvent {
    public UrlSessionFinishedEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, VideoInfoData videoInfoData) {
        // Unlike the session-start event, this one takes a VideoInfoData and forwards it, so the
        // finished event can carry video details.
        super("core_player_url_playback_session_finished",  commonData, contentData, soundData, videoInfoData);
    }
}
