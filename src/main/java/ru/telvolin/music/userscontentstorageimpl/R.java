package ru.telvolin.music.userscontentstorageimpl;

public final class R {

    private R() {
    }
}
