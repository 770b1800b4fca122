package ru.telvolin.music.statistics.engines.firebase

/**
 * The analytics user profile of the signed-in account, handed to the log-out use case. No class in
 * the build calls a member of it.
 */
class UserProfileDataStore
