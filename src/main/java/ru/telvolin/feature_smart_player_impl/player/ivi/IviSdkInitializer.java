/*
 * A singleton with a volatile static isInitialized flag, so a write on one thread is visible to
 * readers on other threads.
 */
package ru.telvolin.feature_smart_player_impl.player.ivi;

public final class IviSdkInitializer {
    public static final IviSdkInitializer INSTANCE = new IviSdkInitializer();
    public static volatile boolean isInitialized;
}
