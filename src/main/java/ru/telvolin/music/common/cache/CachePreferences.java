/*
 * Stores cache, child-mode, unlimited-music and storage-location settings in SharedPreferences.
 * Per-user flags use each user's preferences, and the storage root uses one common file. Child and
 * unlimited-music state are also pushed into static BehaviorSubjects shared by every instance. The
 * setters emit before they persist, and the init methods reload a user's stored flag into the
 * subject, so they should run whenever the active user changes.
 */
package ru.telvolin.music.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.utils.UserPreferences;
import ru.telvolin.music.utils.storage.StorageRoot;

public class CachePreferences {

    private static final String KEY_AUTO_CACHE = "auto_cache";
    private static final String KEY_CHILD_MODE = "adult_mode";
    private static final String KEY_ADULT_MODE_PIN_CODE = "adult_mode_pin_code";
    private static final String KEY_UNLIMITED_MUSIC_MODE = "unlimited_music_mode";


    private static final String KEY_STORAGE = "save_path_position";
    private static final String DEF_ADULT_MODE_PIN_CODE = "def_adult_mode_pin_code";
    private final Context mContext;
    /**
     * This subject is static and starts at OFF, so subscribers see OFF until an init or set call
     * emits the stored value.
     */
    private static final BehaviorSubject<ChildState> subject = BehaviorSubject.createDefault(ChildState.OFF);
    /**
     * This subject has no initial value, so subscribers get nothing until initUnlimitedMusicMode
     * or setUnlimitedMusicModeEnable is called.
     */
    private static final BehaviorSubject<UnlimitedMusicState> unlimitedMusicStateSubject = BehaviorSubject.create();

    @NonNull
    private SharedPreferences getCommonPreferences() {
        return mContext.getSharedPreferences("Yandex_Music", Context.MODE_PRIVATE);
    }

    @NonNull
    private SharedPreferences getUserPreferences(@NonNull UserData user) {
        return UserPreferences.defaultForUser(mContext, user);
    }

    /**
     * The pin counts as absent when the stored string equals the default marker. Having no saved
     * key and saving exactly that marker both read as no pin.
     */
    public boolean hasChildModePinCode(@NonNull UserData user) {
        return !UserPreferences.defaultForUser(mContext, user)
                .getString(KEY_ADULT_MODE_PIN_CODE, DEF_ADULT_MODE_PIN_CODE)
                .equals(DEF_ADULT_MODE_PIN_CODE);
    }

    public String getChildModePinCode(@NonNull UserData user) {
        return UserPreferences.defaultForUser(mContext, user)
                .getString(KEY_ADULT_MODE_PIN_CODE, DEF_ADULT_MODE_PIN_CODE);
    }

    /**
     * Reads the shared subject's latest value, not stored preferences, so it reflects the last
     * emitted user state.
     */
    public ChildState getChildState() {
        return subject.getValue();
    }

    public boolean isUnlimitedMusicModeEnabled(UserData user) {
        // Defaults to true, so a user with no saved value is treated as having the mode on.
        return UserPreferences.defaultForUser(mContext, user)
                .getBoolean(KEY_UNLIMITED_MUSIC_MODE, true);
    }

    public boolean isChildModeEnable(UserData user) {
        return UserPreferences.defaultForUser(mContext, user)
                .getBoolean(KEY_CHILD_MODE, false);
    }

    public Observable<ChildState> isChild() {
        return subject;
    }

    public CachePreferences(@NonNull Context context) {
        mContext = context;
    }

    public void setUnlimitedMusicModeEnable(@NonNull UserData user, boolean enabled) {
        UnlimitedMusicState state = enabled ? UnlimitedMusicState.ON : UnlimitedMusicState.OFF;
        // The subject emits before the write is applied, and apply writes to disk asynchronously,
        // so subscribers may react before the value is persisted.
        unlimitedMusicStateSubject.onNext(state);

        UserPreferences.defaultForUser(mContext, user)
                .edit()
                .putBoolean(KEY_UNLIMITED_MUSIC_MODE, enabled)
                .apply();
    }

    public void setAutoCacheEnabled(@NonNull UserData user, boolean enabled) {
        UserPreferences.defaultForUser(mContext, user)
                .edit()
                .putBoolean(KEY_AUTO_CACHE, enabled)
                .apply();
    }

    public void setChildModeEnable(@NonNull UserData user, boolean enabled) {
        final ChildState state = enabled ? ChildState.ON : ChildState.OFF;
        // Emits on the shared subject before persisting, so every CachePreferences instance
        // observes the change.
        subject.onNext(state);
        UserPreferences.defaultForUser(mContext, user)
                .edit()
                .putBoolean(KEY_CHILD_MODE, enabled)
                .apply();
    }

    public void setChildModePinCode(@NonNull UserData user, String pinCode) {
        UserPreferences.defaultForUser(mContext, user)
                .edit()
                .putString(KEY_ADULT_MODE_PIN_CODE, pinCode)
                .apply();
    }

    /**
     * Получает локацию хранилища для данных пользователя
     */
    @NonNull
    public StorageRoot getStorageRoot() {
        // The stored int must be a valid StorageRoot ordinal, because indexing values() throws
        // otherwise. Reordering the enum constants changes which root a saved value selects. With
        // no saved value, EXTERNAL is returned.
        int rootPositionOrdinal = getCommonPreferences().getInt(KEY_STORAGE, StorageRoot.EXTERNAL.ordinal());
        return StorageRoot.values()[rootPositionOrdinal];
    }

    /**
     * Устанавливает локацию хранилища для данных пользователя
     */
    public void setStorageRoot(@NonNull StorageRoot storageRoot) {
        // Saves the ordinal in the common file, so the location applies to every user.
        getCommonPreferences().edit()
                .putInt(KEY_STORAGE, storageRoot.ordinal())
                .apply();
    }

    public void initChildModeEnableForUser(@NonNull UserData user) {
        // Reloads this user's stored flag, defaulting to false, into the shared subject without
        // writing anything.
        final boolean flag = UserPreferences.defaultForUser(mContext, user)
                .getBoolean(KEY_CHILD_MODE, false);
        final ChildState state = flag ? ChildState.ON : ChildState.OFF;
        subject.onNext(state);
    }

    public boolean isAutoCacheEnabled(@NonNull UserData user) {
        return UserPreferences.defaultForUser(mContext, user)
                .getBoolean(KEY_AUTO_CACHE, false);
    }

    public Observable<UnlimitedMusicState> isUnlimitedMusicModeOn() {
        return unlimitedMusicStateSubject;
    }

    public void initUnlimitedMusicMode(@NonNull UserData user) {
        // Defaults to true like isUnlimitedMusicModeEnabled, so a new user emits ON.
        final boolean flag = UserPreferences.defaultForUser(mContext, user)
                .getBoolean(KEY_UNLIMITED_MUSIC_MODE, true);
        final UnlimitedMusicState state = flag ? UnlimitedMusicState.ON : UnlimitedMusicState.OFF;
        unlimitedMusicStateSubject.onNext(state);
    }
}
