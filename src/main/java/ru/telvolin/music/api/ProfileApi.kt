package ru.telvolin.music.api

/** Retrofit API of the user's profile (the profile address), as BackendApiModule builds it. */
interface ProfileApi
