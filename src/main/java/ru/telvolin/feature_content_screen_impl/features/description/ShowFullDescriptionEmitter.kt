/*
 * Passes only ShowFullDescription labels to the controller's shared flow and ignores every other
 * label. The emit there can suspend until the current subscribers have received the signal.
 */
package ru.telvolin.feature_content_screen_impl.features.description

internal class ShowFullDescriptionEmitter(
    private val controller: DescriptionController
) : suspend (DescriptionStore.Label) -> Unit {

    override suspend operator fun invoke(label: DescriptionStore.Label) {
        when (label) {
            is DescriptionStore.Label.ShowFullDescription -> {
                controller._showFullDescriptionFlow.emit(Unit)
            }

            else -> Unit
        }
    }
}
