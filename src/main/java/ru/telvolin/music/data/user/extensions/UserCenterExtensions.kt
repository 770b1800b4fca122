/*
 * Shortcuts that return the id of latestUser() for a UserCenter or a UserDataStore.
 */
package ru.telvolin.music.data.user.extensions

import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStore

fun UserCenter.getUserId(): String = latestUser().id()

fun UserDataStore.getUserId(): String = latestUser().id()
