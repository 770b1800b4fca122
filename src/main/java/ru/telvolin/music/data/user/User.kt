package ru.telvolin.music.data.user

/**
 * File-private id string, visible only inside User.kt.
 */
private const val UNAUTH_ID = "0"
