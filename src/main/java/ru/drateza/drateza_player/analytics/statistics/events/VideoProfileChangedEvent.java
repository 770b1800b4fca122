/*
 * Fixes the video-profile-changed event name on top of PlayerCoreCommonEvent.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class VideoProfileChangedEvent extends PlayerCoreCommonEvent {
    public VideoProfileChangedEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, VideoInfoData videoInfoData) {
        // The literal name is the only addition, and the four data parts, video info included,
        // pass through unchanged.
        super("core_player_video_profile_changed", commonData, contentData, soundData, videoInfoData);
    }
}
