package ru.valvonex.constants;

/** Shared value types of the profile models. */
public final class Constants {

    /** The gender chosen for a child profile (ChildSettingsData). */
    public enum GENDER {
        MALE,
        FEMALE
    }

    private Constants() {
    }
}
