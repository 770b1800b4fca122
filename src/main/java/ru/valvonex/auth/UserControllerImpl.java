/*
 * Keeps the single process-wide current user in a volatile field and restores it lazily from JSON
 * in the preferences when that field is empty. setIviUser replaces the user and notifies the
 * registered listener: userInitialized for the first user, otherwise userUpdated followed by
 * profilesUpdated when the profile diff is non-empty. Restoring through getCurrentUser fills the
 * field without any event, so a later setIviUser counts as an update. The listener must be set
 * before setIviUser to hear anything, because past events are not replayed.
 */
package ru.valvonex.auth;

import android.text.TextUtils;

import java.util.List;

import ru.valvonex.logging.L;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.user.ProfileChange;
import ru.valvonex.models.user.User;
import ru.valvonex.tools.PreferencesManager;

/**
 * The current user lives in memory; saveUserIfNeed also keeps it in the preferences (as JSON), from
 * where getCurrentUser restores it after a restart.
 */
public final class UserControllerImpl implements UserController {

    private static final String PREF_SDK_USER = "pref_sdk_user";
    private static final UserControllerImpl INSTANCE = new UserControllerImpl();

    private volatile User mUser;
    private volatile UserEventsListener mListener;

    private UserControllerImpl() {
    }

    public static UserControllerImpl getInstance() {
        return INSTANCE;
    }

    public void setUserEventsListener(UserEventsListener listener) {
        mListener = listener;
    }

    @Override
    public User getCurrentUser() {
        // The field is read once into a local so that the null check and the return see the same
        // value.
        User user = mUser;
        if (user == null) {
            final PreferencesManager prefs = PreferencesManager.getInst();
            // When no PreferencesManager is available yet, nothing is restored and null is
            // returned.
            final String json = prefs != null ? prefs.get(PREF_SDK_USER, (String) null) : null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    user = JacksonJsoner.read(json, User.class);
                    mUser = user;
                } catch (Exception e) {
                    // When parsing fails, the error is logged, null is returned and the field
                    // stays empty, so the next call tries again.
                    L.e(e);
                }
            }
        }
        return user;
    }

    /** Makes user the current one; the listener hears of a first user, an update and profile changes. */
    public void setIviUser(User user) {
        // The previous user has to be captured before it is overwritten, because it decides
        // between the initialized and updated events and is the base of the profile diff.
        final User old = mUser;
        mUser = user;
        final UserEventsListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (old == null) {
            listener.userInitialized(user);
        } else {
            listener.userUpdated(user);
            final List<ProfileChange> changes = old.diffProfilesWith(user.mProfiles);
            if (!changes.isEmpty()) {
                // The flag is true when the master profile id differs, for example 5 before and 7
                // after.
                listener.profilesUpdated(changes, old.getMasterProfileId() != user.getMasterProfileId());
            }
        }
    }

    /** Stores the user unless the stored copy is the same. */
    public void saveUserIfNeed(User user) {
        final PreferencesManager prefs = PreferencesManager.getInst();
        final String json = Jsoner.toString(user);
        // Comparing with the stored JSON skips a write when nothing changed; without preferences
        // nothing is saved.
        if (prefs != null && !json.equals(prefs.get(PREF_SDK_USER, (String) null))) {
            prefs.put(PREF_SDK_USER, json);
        }
    }

    public boolean setActiveProfileId(long profileId) {
        final User user = getCurrentUser();
        // Returns false when there is no current user, whether in memory or stored.
        return user != null && user.setActiveProfileId(profileId);
    }
}
