package ru.drateza.drateza_player.platform_impl.repository;

import java.util.List;

/**
 * Limits of playback problems (share of dropped frames, audio problems) and devices forced to L3.
 */
public interface SecurityLevelConfigProvider {
    float getDroppedFramesLimit();

    float getAudioProblemsLimit();

    List<String> getForcedL3DeviceList();
}
