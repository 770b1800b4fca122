package ru.telvolin.music.users_content_storage_api

/** The users' content storage's Artist part, as the player's dependencies hand it on (no caller in the build reads it yet). */
interface ArtistStorage
