/*
 * Maps each ContentType constant, by ordinal, to a case number from 1 (NONE) to 6 (SUBSCRIPTION),
 * filled once when the class loads.
 */
package ru.telvolin.feature_purchases.ui.select_product;

import ru.telvolin.feature_purchases_api.ContentType;

// Ordinal-to-case table used by enum switches.
public abstract class InitializeParamsFactory$WhenMappings {
    /**
     * Slots for constants that are not listed, or are absent at run time, stay 0, so a switch
     * takes its default branch for them.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] contentTypes = new int[ContentType.values().length];
        // NoSuchFieldError is caught for each constant separately, so one absent name does not
        // stop the rest from being filled.
        try {
            contentTypes[ContentType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contentTypes[ContentType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contentTypes[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contentTypes[ContentType.SEASON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contentTypes[ContentType.CHANNEL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            contentTypes[ContentType.SUBSCRIPTION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = contentTypes;
    }
}
