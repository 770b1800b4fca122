/*
 * An error event with a fixed name, built on PlayerCoreErrorCommonEvent, which carries
 * CoreErrorData on top of the common parts.
 */
package ru.drateza.drateza_player.analytics.statistics.events;

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreErrorData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData;
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData;

public final class PlayerErrorEvent extends PlayerCoreErrorCommonEvent {
    public PlayerErrorEvent(CoreCommonData commonData, CoreContentData contentData, SoundData soundData, CoreErrorData errorData, VideoInfoData videoInfoData) {
        // The superclass takes videoInfoData before errorData, the reverse of this constructor's
        // parameter order, so the last two arguments are swapped on the way up.
        super("core_player_error", commonData, contentData, soundData, videoInfoData, errorData);
    }
}
