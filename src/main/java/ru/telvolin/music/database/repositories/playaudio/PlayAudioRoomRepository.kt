package ru.telvolin.music.database.repositories.playaudio

import ru.telvolin.music.database.playaudio.daoes.PlayAudioBundleDao

/** PlayAudioRepository over PlayAudioDatabase's bundle DAO. */
class PlayAudioRoomRepository(
    private val playAudioBundleDao: PlayAudioBundleDao,
) : PlayAudioRepository
