package ru.telvolin.music.statistics.engines.firebase

/** The analytics user profile of the player graph. */
class UserProfileModule {
    fun provideUserProfileDataStore(): UserProfileDataStore = UserProfileDataStore()
}
