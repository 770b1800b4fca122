package ru.valvonex.models.user;

import ru.valvonex.models.profile.Profile;

/** One entry of User.diffProfilesWith: a profile that was added or removed. */
public abstract class ProfileChange {
    public final Profile profile;

    protected ProfileChange(Profile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + profile + "}";
    }
}
