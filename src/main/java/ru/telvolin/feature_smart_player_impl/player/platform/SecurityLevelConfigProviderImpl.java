/*
 * A fixed security-level configuration whose dropped-frames and audio-problems limits are
 * Float.MAX_VALUE, which no finite float exceeds. Its forced-L3 device list is empty, so no device
 * appears in it.
 */
package ru.telvolin.feature_smart_player_impl.player.platform;

import kotlin.collections.EmptyList;

import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelConfigProvider;

public final class SecurityLevelConfigProviderImpl implements SecurityLevelConfigProvider {
    public final EmptyList forcedL3DeviceList;
    public final float audioProblemsLimit = Float.MAX_VALUE;
    public final float droppedFramesLimit = Float.MAX_VALUE;

    public SecurityLevelConfigProviderImpl() {
        // EmptyList.INSTANCE is Kotlin's shared immutable empty list, so getForcedL3DeviceList
        // returns the same empty list on every call.
        this.forcedL3DeviceList = EmptyList.INSTANCE;
    }

    @Override
    public float getDroppedFramesLimit() {
        return droppedFramesLimit;
    }

    @Override
    public float getAudioProblemsLimit() {
        return audioProblemsLimit;
    }

    @Override
    public java.util.List<String> getForcedL3DeviceList() {
        return forcedL3DeviceList;
    }
}
