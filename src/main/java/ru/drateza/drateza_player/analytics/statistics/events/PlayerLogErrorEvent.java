/*
 * A log-error event that differs from PlayerErrorEvent only in the literal name it passes to
 * PlayerCoreErrorCommonEvent.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreErrorData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class PlayerLogErrorEvent extends PlayerCoreErrorCommonEvent {
    public PlayerLogErrorEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, CoreErrorData errorData, VideoInfoData videoInfoData) {
        // As in PlayerErrorEvent, errorData comes before videoInfoData here but after it in the
        // superclass call, so the order is swapped when forwarding.
        super("core_player_log_error", commonData, contentData, soundData, videoInfoData, errorData);
    }
}
