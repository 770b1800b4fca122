package ru.valvonex.appcore.entity;

/** The time purchases and downloads are checked against: the device clock, in milliseconds. */
public final class LegacyTime {

    private LegacyTime() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
