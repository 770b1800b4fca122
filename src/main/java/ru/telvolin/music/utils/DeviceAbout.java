package ru.telvolin.music.utils;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * A description of devices with a known fault: maker, models and SDK levels. A field left unset
 * matches any device; models are kept lower-case, as DeviceUtils compares them with the device's
 * lower-cased model.
 */
public final class DeviceAbout {
    @Nullable
    public final String manufacturer;
    @Nullable
    public final String[] models;
    @Nullable
    public final int[] sdks;

    private DeviceAbout(@Nullable String manufacturer, @Nullable String[] models, @Nullable int[] sdks) {
        this.manufacturer = manufacturer;
        this.models = models;
        this.sdks = sdks;
    }

    public static final class Builder {
        private String manufacturer;
        private String[] models;
        private int[] sdks;

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setModels(String... models) {
            this.models = new String[models.length];
            for (int i = 0; i < models.length; i++) {
                this.models[i] = models[i].toLowerCase(Locale.ROOT);
            }
            return this;
        }

        public Builder setSdks(int... sdks) {
            this.sdks = sdks;
            return this;
        }

        public DeviceAbout build() {
            return new DeviceAbout(manufacturer, models, sdks);
        }
    }
}
