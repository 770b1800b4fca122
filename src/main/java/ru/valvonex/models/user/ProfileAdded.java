package ru.valvonex.models.user;

import ru.valvonex.models.profile.Profile;

/** A profile present in the new list only. */
public class ProfileAdded extends ProfileChange {
    public ProfileAdded(Profile profile) {
        super(profile);
    }
}
