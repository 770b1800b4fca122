package ru.valvonex.auth;

import java.util.List;

import ru.valvonex.models.user.ProfileChange;
import ru.valvonex.models.user.User;

/** Holds the SDK's current user and tells a listener when it is set or changes. */
public interface UserController {

    static UserController getInstance() {
        return UserControllerImpl.getInstance();
    }

    User getCurrentUser();

    interface UserEventsListener {
        void userInitialized(User user);

        void userUpdated(User user);

        void profilesUpdated(List<ProfileChange> profiles, boolean identityChanged);
    }
}
