/*
 * Describes how the player gets its adapters. Preferred player providers are registered per media
 * format, and a factory is built from settings, remote playback parts and the AB test manager.
 * Media filters are then obtained for that factory per content-format class.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.PreferredPlayerProvider;
import ru.valvonex.player.cast.RemoteDeviceController;

/** Gives the adapter factory, the format priorities and the media filters the player uses. */
public interface MediaAdapterProvider {
    /**
     * One overload keys the preferred provider by format class, the other by a format instance.
     */
    void setPreferredPlayerProvider(Class<? extends MediaFormat> cls, PreferredPlayerProvider provider);

    void setPreferredPlayerProvider(MediaFormat format, PreferredPlayerProvider provider);

    ContentFormatPriority getActualPriority();

    MediaAdapterFactory getFactory(PlayerSettings playerSettings,
                                   RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                   RemoteDeviceController remoteDeviceController,
                                   AbTestsManager abTestsManager);

    ContentFormatPriority getSupportedContentFormats();

    <T extends ContentFormatBased> MediaFilter getMediaFilter(MediaAdapterFactory f, Class<T> cls);
}
