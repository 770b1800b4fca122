package ru.telvolin.music.utils.permission

/** A screen or action whose permissions were checked; the authorization dialog rechecks it once the user signs in. */
interface PermissionsExaminee
