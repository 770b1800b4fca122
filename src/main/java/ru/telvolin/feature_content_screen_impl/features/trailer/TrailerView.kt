package ru.telvolin.feature_content_screen_impl.features.trailer

import com.arkivanov.mvikotlin.core.view.MviView

internal interface TrailerView : MviView<TrailerView.Model, TrailerView.Event> {
    sealed class Event {

        // Событие срабатывает во время воспроизведения после начала
        object OnPlaybackStarted : Event()

        // Событие срабатывает когда проигрывание трейлера остановлено из-за окончания контента
        object OnEndOfStream : Event()

        // Событие срабатывает когда проигрывание трейлера остановлено
        object OnPlaybackStopped : Event()

        // Событие срабатывает при освобождении ресурсов плеера
        object OnResourcesFreed : Event()
    }

    /**
     * playerVisible only toggles the view's visibility. playbackAllowed attaches the player to the
     * view when true, and stops and detaches it when false.
     */
    data class Model(
        val playerVisible: Boolean,
        val playbackAllowed: Boolean
    )
}
