/*
 * Handles store labels on the view side, forwarding each one to handleLabel. ShowFullDescription
 * is ignored here; ShowFullDescriptionEmitter handles it.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import ru.telvolin.feature_content_screen_impl.utils.toTitle
import ru.telvolin.mtstv.common.CharacterInfoScreen
import ru.telvolin.mtstv.common.posters2.characters.PersonMeta
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router

internal class DescriptionLabelHandler(
    private val view: DescriptionViewImpl
) : suspend (DescriptionStore.Label) -> Unit {

    override suspend fun invoke(label: DescriptionStore.Label) {
        view.handleLabel(label)
    }
}

private fun DescriptionViewImpl.handleLabel(label: DescriptionStore.Label) {
    when (label) {
        is DescriptionStore.Label.ShowFullDescription -> Unit

        is DescriptionStore.Label.OpenPersonCard -> {
            val person = label.person
            // For OpenPersonCard, the person's hid is converted with toInt and the role becomes a
            // title using the view's resources. The router then opens the character screen with
            // this meta.
            val character = PersonMeta(
                person.hid.toInt(),
                person.name,
                person.role.toTitle(this@handleLabel.binding.rootView.resources),
                person.avatarUrl
            )
            get<Router>().navigateTo(CharacterInfoScreen(CharacterScreenStartData.WithMeta(character)))
        }
    }
}
