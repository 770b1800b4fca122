package ru.valvonex.models.user;

/** The profile the app plays for: its id and whether it is a child profile. */
public interface ICurrentUserProvider {

    long getActiveProfileId();

    boolean isActiveProfileChild();
}
