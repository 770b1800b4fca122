package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;

/**
 * Reduces a localization to the files this device can play, optionally only those of the given
 * format classes. Returns a copy; the localization passed in is not changed.
 */
public interface MediaFilter {
    @SuppressWarnings("unchecked")
    DescriptorLocalization filter(PlayerSettings playerSettings,
                                  PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                  DescriptorLocalization localization,
                                  Class<? extends MediaFormat>... mediaFormatClasses);
}
