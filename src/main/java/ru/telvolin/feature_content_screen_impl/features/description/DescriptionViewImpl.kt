/*
 * Binds a description layout to an MVIKotlin view. Clicks and show events from the persons list
 * and the description text become dispatched view events. Each new model goes through a diff
 * renderer, which calls a setter only for the fields that changed. The description and vertical
 * meta blocks are drawn as Compose content under a shared theme, and the persons list goes
 * straight to its own view.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.databinding.ContentDescriptionLayoutBinding
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.feature_content_screen_impl.features.main.ui.setContentWithDispose
import ru.telvolin.mtstv.DescriptionTextBlock

internal class DescriptionViewImpl(
    internal val binding: ContentDescriptionLayoutBinding,
) : BaseMviView<DescriptionView.Model, DescriptionView.Event>() {

    /**
     * Listeners are registered once at construction, so every UI event reaches this view's
     * subscribers through dispatch.
     */
    init {
        with(binding) {
            personsView.setOnItemClickListener { dispatch(DescriptionView.Event.OnPersonClicked(it)) }
            personsView.setOnItemShowListener { dispatch(DescriptionView.Event.OnPersonShown(it)) }
            personsView.setOnContentListShow { dispatch(DescriptionView.Event.OnPersonsListShown) }
            descText.setOnClickListener { dispatch(DescriptionView.Event.OnDescriptionClicked) }
        }
    }

    /**
     * Each diff entry keeps the last value it saw. On the first render every setter runs; after
     * that, only setters whose field differs from the previous model run.
     */
    override val renderer: ViewRenderer<DescriptionView.Model> = diff {
        diff(get = DescriptionView.Model::desc, set = ::setDescriptionBlock)
        diff(get = DescriptionView.Model::meta, set = ::setVerticalMetaBlock)
        // Title changes are tracked but not rendered by this view
        diff(get = DescriptionView.Model::title, set = {})
        diff(get = DescriptionView.Model::personsList, set = { binding.personsView.setPersons(persons = it) })
    }

    /**
     * Sets new Compose content on descText each time desc changes; ageRestriction is passed in as
     * the rating argument.
     */
    private fun setDescriptionBlock(value: DescriptionView.Model.DescriptionBlockData) {
        binding.descText.setContentWithDispose {
            KionATVTheme {
                DescriptionTextBlock(
                    description = value.desc,
                    meta = value.meta,
                    rating = value.ageRestriction,
                    availabilityWindow = value.availabilityWindow,
                )
            }
        }
    }

    /**
     * Sets new Compose content on verticalMetaTags whenever meta changes.
     */
    private fun setVerticalMetaBlock(value: DescriptionView.Model.VerticalMetaBlockData) {
        binding.verticalMetaTags.setContentWithDispose {
            KionATVTheme {
                VerticalMetaBlock(
                    qualities = value.qualities,
                    isSurroundSound = value.isSurroundSound,
                    audioTracks = value.audioTracks,
                    subtitleTracks = value.subtitleTracks,
                    ratings = value.ratings,
                    duration = value.duration,
                    seasonCount = value.seasonCount,
                )
            }
        }
    }
}
