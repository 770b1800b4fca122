package ru.telvolin.music.database.repositories.userfeedpreferencerepository

import android.content.Context
import ru.telvolin.music.data.user.UserCenter

/** UserFeedPreferenceRepository over the application's context, per user of UserCenter. */
class UserFeedPreferenceRepositoryImpl(
    private val context: Context,
    private val userCenter: UserCenter,
) : UserFeedPreferenceRepository
