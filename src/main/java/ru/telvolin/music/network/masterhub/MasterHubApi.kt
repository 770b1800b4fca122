package ru.telvolin.music.network.masterhub

/** Retrofit API of the music master hub (api.music.yandex.net); the code calls none of its endpoints yet. */
interface MasterHubApi
