package ru.telvolin.music.users_content_storage_api;

public final class R {
    private R() {}
}
