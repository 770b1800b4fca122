package ru.telvolin.waterbasesdk.updater;

/**
 * Tells whether the SDK may contact the config server now.
 */
public interface IRemoteAccessGetter {

    boolean isAccessAllowed();
}
