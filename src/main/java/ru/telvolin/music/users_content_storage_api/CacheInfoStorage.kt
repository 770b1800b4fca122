package ru.telvolin.music.users_content_storage_api

/** The users' content storage's CacheInfo part, as the player's dependencies hand it on (no caller in the build reads it yet). */
interface CacheInfoStorage
