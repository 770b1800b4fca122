/*
 * Holds the user's network mode, stores it per user in preferences and publishes each change
 * through a subject. The constructor subscribes to the user stream, and a mode is resolved and
 * passed to set for the first user and again whenever the library-cache permission flips. set
 * writes the mode for the store's latest user, records it and then emits it, so the stored value,
 * latestMode and the stream move together.
 */
package ru.telvolin.music.network.connectivity;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import ru.telvolin.music.data.user.Permission;
import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.UserPreferences;
import ru.telvolin.music.utils.lang.ArrayUtils;

import timber.log.Timber;

public class NetworkModeSwitcher {

    /**
     * Preference key whose value is the NetworkMode ordinal, so reordering the enum constants
     * changes what the stored numbers mean.
     */
    private static final String KEY_NETWORK_MODE = "network_mode";

    private final Context mContext;
    private final Subject<NetworkMode> mNetworkModeSubject;
    private final UserDataStore mUserDataStore;

    /**
     * Null until set first runs.
     */
    private NetworkMode mLatestMode;

    public NetworkModeSwitcher(@NonNull Context context, @NonNull UserDataStore userDataStore) {
        mContext = context;
        mNetworkModeSubject = BehaviorSubject.create();
        mUserDataStore = userDataStore;

        // distinctUntilChanged compares the permission flag, not the whole user. A user update
        // that keeps the permission triggers nothing, while gaining or losing the permission
        // resolves the mode again.
        userDataStore.users()
                .distinctUntilChanged(NetworkModeSwitcher::isOfflineAvailable)
                .map(userData -> resolveMode(userData))
                .subscribe(this::set);
    }

    private static boolean isOfflineAvailable(@NonNull UserData userData) {
        return userData.hasPermission(Permission.LIBRARY_CACHE);
    }

    /**
     * Определить режим работы сетью на основе данных про пользователя.
     * Для пользователей без права {@link Permission#LIBRARY_CACHE} - всегда режим
     * {@link NetworkMode#MOBILE}.
     * Для пользователей с этим правом - определить на
     * основе настроек пользователя (сохраненных локально).
     */
    @NonNull
    private NetworkMode resolveMode(UserData userData) {
        return isOfflineAvailable(userData)
                ? readMode(mContext, userData)
                : NetworkMode.MOBILE;
    }

    @NonNull
    private static NetworkMode readMode(@NonNull Context context, @NonNull UserData userData) {
        NetworkMode defaultMode = NetworkMode.MOBILE;
        // If the key is missing, the MOBILE ordinal is used.
        final int index = UserPreferences.defaultForUser(context, userData).getInt(KEY_NETWORK_MODE, defaultMode.ordinal());
        Preconditions.assertInRange(NetworkMode.values(), index);
        // If the index lies outside the enum, getItemSafe gives an empty result and orElse falls
        // back to MOBILE.
        return ArrayUtils.getItemSafe(NetworkMode.values(), index).orElse(defaultMode);
    }

    private static void writeMode(@NonNull Context context, @NonNull UserData userData,
                                  @NonNull NetworkMode networkMode) {
        // OFFLINE may only be stored for a user who holds the library-cache permission; every
        // other mode passes this check.
        Preconditions.assertTrue(networkMode != NetworkMode.OFFLINE || isOfflineAvailable(userData));

        UserPreferences.defaultForUser(context, userData)
                .edit()
                .putInt(KEY_NETWORK_MODE, networkMode.ordinal())
                .apply();
    }

    public boolean isOffline() {
        return latestMode() == NetworkMode.OFFLINE;
    }

    @NonNull
    public NetworkMode latestMode() {
        return mLatestMode;
    }

    @NonNull
    public Observable<NetworkMode> networkModes() {
        return mNetworkModeSubject;
    }

    /**
     * Goes through set, so MOBILE is persisted and emitted as well.
     */
    public void reset() {
        set(NetworkMode.MOBILE);
    }

    public void set(@NonNull NetworkMode networkMode) {
        Timber.d("setting mode: %s", networkMode);
        // Writes for the store's latest user rather than for the user that triggered the change.
        // On the constructor path, the resolved mode is written back even when it was just read
        // from this same key.
        writeMode(mContext, mUserDataStore.latestUser(), networkMode);

        // The field is updated before the emission, so subscribers that call latestMode or
        // isOffline already see the new mode.
        mLatestMode = networkMode;
        mNetworkModeSubject.onNext(mLatestMode);
    }
}
