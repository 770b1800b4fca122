package ru.valvonex.models.user;

import ru.valvonex.models.profile.Profile;

/** A profile present in the old list only. */
public class ProfileRemoved extends ProfileChange {
    public ProfileRemoved(Profile profile) {
        super(profile);
    }
}
