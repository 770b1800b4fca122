/*
 * Pushes each launch into the controller's shared flow, suspending until its subscribers receive
 * it.
 */
package ru.telvolin.feature_content_screen_impl.features.series

internal class SeriesLaunchEmitter(
    private val controller: SeriesDetailsController,
) {
    suspend operator fun invoke(data: SeriesLaunchData) {
        controller._seriesLaunchFlow.emit(data)
    }
}
