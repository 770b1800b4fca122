package ru.telvolin.feature.music.api

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Opens the music player for a piece of content. */
interface MusicPlayerScreenProvider {
    /**
     * The intent that starts the player on [content]; [metricBundle] (the clicked item's metric
     * info) travels along for the player's analytics.
     */
    fun getPlayerIntent(context: Context, content: MusicContent, metricBundle: Bundle?): Intent
}
