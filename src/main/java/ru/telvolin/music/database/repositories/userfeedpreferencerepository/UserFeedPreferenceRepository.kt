package ru.telvolin.music.database.repositories.userfeedpreferencerepository

/** The user's feed preferences (no caller reads them yet). */
interface UserFeedPreferenceRepository
