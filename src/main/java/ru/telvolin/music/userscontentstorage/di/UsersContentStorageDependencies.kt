package ru.telvolin.music.userscontentstorage.di

import android.content.Context

/** What the users' content storage component needs from its host. */
interface UsersContentStorageDependencies {
    fun applicationContext(): Context
}
