/*
 * Account permissions; Gson reads and writes each constant under its own name, while getValue
 * returns a separate hyphenated string.
 */
package ru.telvolin.music.data.user;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum Permission {

    @SerializedName("FEED_PLAY")
    FEED_PLAY("feed-play"),

    @SerializedName("MIX_PLAY")
    MIX_PLAY("mix-play"),

    @SerializedName("RADIO_PLAY")
    RADIO_PLAY("radio-play"),

    @SerializedName("LANDING_PLAY")
    LANDING_PLAY("landing-play"),

    @SerializedName("LIBRARY_PLAY")
    LIBRARY_PLAY("library-play"),

    @SerializedName("LIBRARY_CACHE")
    LIBRARY_CACHE("library-cache"),

    @SerializedName("HIGH_QUALITY")
    HIGH_QUALITY("high-quality"),

    /**
     * The JSON name and the value can differ in wording, as here: SHUFFLE_OFF is "SHUFFLE_OFF" in
     * JSON but getValue gives "non-shuffled-play".
     */
    @SerializedName("SHUFFLE_OFF")
    SHUFFLE_OFF("non-shuffled-play"),

    @SerializedName("RADIO_NO_LIMITS")
    RADIO_NO_LIMITS("radio-skips"),

    @SerializedName("BACKGROUND_PLAY")
    BACKGROUND_PLAY("background-play");

    @NonNull
    private final String mValue;

    Permission(@NonNull String value) {
        mValue = value;
    }

    /**
     * Gson does not use this string for the enum, so changing it leaves JSON unaffected.
     */
    @NonNull
    public String getValue() {
        return mValue;
    }
}
