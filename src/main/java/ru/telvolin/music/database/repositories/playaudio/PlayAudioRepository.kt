package ru.telvolin.music.database.repositories.playaudio

/** The play-audio statistics bundles waiting to be sent (chunk_norris.db; no caller reads it yet). */
interface PlayAudioRepository
