package ru.valvonex.appcore.entity;

/** Current time by the server's clock, in milliseconds. */
public interface ServerTimeProvider {

    long getServerTime();
}
