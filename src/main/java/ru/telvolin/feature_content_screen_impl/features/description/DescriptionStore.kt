/*
 * Declares the description store's contract: its state, the intents the UI sends, the internal
 * messages and the one-off labels it emits. The only message, OnDescriptionLoaded, carries a
 * DescriptionData, matching the HandleDescriptionLoaded intent.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mgw_content_api.models.ContentPerson

internal class DescriptionStore {

    /**
     * The default holds a DescriptionData with only its required fields filled, so a State exists
     * before any description arrives.
     */
    internal data class State(
            val data: DescriptionData = DescriptionData(
                    title = "",
                    shortDescription = "",
                    ageRestriction = "",
                    ratings = ContentMeta.Rating()
            )
    )

    internal sealed interface Intent {

        data class HandleDescriptionLoaded(val data: DescriptionData) : Intent

        object HandleDescClicked : Intent

        object HandlePersonsListShown : Intent

        data class HandlePersonShown(val person: ContentPerson) : Intent

        data class HandlePersonClicked(val person: ContentPerson) : Intent
    }

    internal sealed interface Msg {

        class OnDescriptionLoaded(val data: DescriptionData) : Msg
    }

    internal sealed interface Label {

        class ShowFullDescription(data: DescriptionData) : Label

        class OpenPersonCard(val person: ContentPerson) : Label
    }
}
