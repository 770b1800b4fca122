/*
 * Wraps one SharedPreferences file and forwards every read, edit and listener call to it
 * unchanged; the only logic is in choosing the file. The file name joins a base name and the
 * user's id, so each pair of user and name maps to a file of its own.
 */
package ru.telvolin.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

import ru.telvolin.music.data.user.UserData;

/**
 * Preferences kept apart for each user: the file of a name is suffixed with the user's id, so one
 * account never reads another's settings.
 */
public class UserPreferences implements SharedPreferences {

    private static final String DEFAULT_NAME = "user_preferences";

    private final SharedPreferences mPreferences;

    /**
     * The constructor is private, so instances come only from the two factories below, which fix
     * the per-user file.
     */
    private UserPreferences(@NonNull SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static UserPreferences forUser(@NonNull Context context, @NonNull UserData user, @NonNull String name) {
        // For name "player" and a user whose id is 42, the file is "player_42". MODE_PRIVATE keeps
        // it readable only by this app.
        return new UserPreferences(context.getSharedPreferences(name + "_" + user.id(), Context.MODE_PRIVATE));
    }

    public static UserPreferences defaultForUser(@NonNull Context context, @NonNull UserData user) {
        return forUser(context, user, DEFAULT_NAME);
    }

    @Override
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mPreferences.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mPreferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    @Override
    public Editor edit() {
        // The editor belongs to the wrapped file, so apply or commit writes straight into this
        // user's file.
        return mPreferences.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners are registered on the wrapped preferences, so their callback receives that
        // object rather than this wrapper.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
