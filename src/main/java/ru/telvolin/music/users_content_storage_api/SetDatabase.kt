package ru.telvolin.music.users_content_storage_api

import ru.telvolin.music.data.user.User

/** Switches the users' content storage to another user's database (handed on by the player's dependencies). */
interface SetDatabase {
    fun setDataBaseForUser(user: User)
}
