package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.content.DialogInterface
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.ContainerHelper
import ru.telvolin.feature_content_screen_impl.databinding.FragmentContentScreenBinding
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStageObserver
import androidx.fragment.app.FragmentManager

class ContentScreenView(
    val binding: FragmentContentScreenBinding,
    val router: AppendRouter,
    val fragmentManager: FragmentManager,
    val playerScreenProvider: PlayerScreenProvider,
    val selectProductProvider: SelectProductScreenProvider,
    val detailsFeatureStageObserver: FeatureStageObserver,
    backPressCallbackHolder: BackPressCallbackHolder,
    private val onPinDialogShown: () -> Unit,
    val moveTaskToBackHandler: () -> Unit
) : BaseMviView<ContentScreenModel, ContentScreenEvent>() {

    enum class LayoutState {
        MAIN, DETAILS, TRAILER
    }

    enum class ChildDetails {
        FULL_DESCRIPTION, SEE_MORE, SEASONS
    }

    enum class LoadingState {
        NO_STUBS, STUBS_SHOWN, ERROR, COMPLETED
    }

    val containerHelper = ContainerHelper(binding.detailsContainer, binding.contentDescriptionView.rootView)

    val screenBorderTag: String = binding.rootView.resources.getString(R.string.screen_border_tag)

    private val transitionListener = TransitionListener()
    private val onUnhandledKeyEventListener = UnhandledKeyEventListener(this, screenBorderTag)

    private val playerPinChecker: PlayerPinChecker by inject(PlayerPinChecker::class.java)
    private val ageVerificationChecker: AgeVerificationChecker by inject(AgeVerificationChecker::class.java)

    private var pinCheckDialog: DialogInterface? = null

    private val fullDescriptionPopupHelper = FullDescriptionPopupHelper(binding.rootView)

    init {
        // Back press is only turned into an event. The store decides what it means.
        backPressCallbackHolder.addBackPressCallback { dispatch(ContentScreenEvent.BackPressed) }

        binding.posterImage.apply {
            // Height is only known after layout, so the pivot waits for pre-draw. Anchoring it at
            // the bottom-left makes scaling grow up and right from that corner.
            doOnPreDraw {
                pivotX = 0f
                pivotY = height.toFloat()
            }
        }

        binding.moreButton.setOnClickListener { dispatch(ContentScreenEvent.MoreClicked) }
        binding.playButton.setOnClickListener { dispatch(ContentScreenEvent.PlayClicked) }
        binding.avodButton.setOnClickListener { dispatch(ContentScreenEvent.AvodClicked) }
        binding.moreMoreButton.setOnClickListener { dispatch(ContentScreenEvent.MoreMoreClicked) }
        binding.trailerButton.setOnClickListener { dispatch(ContentScreenEvent.TrailerClicked) }
        binding.serialButton.setOnClickListener { dispatch(ContentScreenEvent.SerialClicked) }

        binding.rootView.addTransitionListener(transitionListener)
        // Key events nobody consumed are checked against the screen border
        ViewCompat.addOnUnhandledKeyEventListener(binding.rootView, onUnhandledKeyEventListener)

        binding.chevronDownView.setContentWithDispose { ChevronDown() }

        binding.moreButton.setOnFocusChangeListener { _, hasFocus ->
            dispatch(ContentScreenEvent.MoreButtonFocusChanged(hasFocus))
        }
        binding.moreMoreButton.setOnFocusChangeListener { _, hasFocus ->
            dispatch(ContentScreenEvent.MoreMoreButtonFocusChanged(hasFocus))
        }
        binding.serialButton.setOnFocusChangeListener { _, hasFocus ->
            dispatch(ContentScreenEvent.SerialButtonFocusChanged(hasFocus))
        }
        binding.playButton.setOnFocusChangeListener { _, hasFocus ->
            dispatch(ContentScreenEvent.PlayButtonFocusChanged(hasFocus))
        }
        // The play button gets initial focus before any model is rendered.
        binding.playButton.requestFocus()
    }

    /**
     * Each setter runs on the first render and then only when its field differs from the previous
     * model, so unchanged fields cause no view work.
     */
    override val renderer: ViewRenderer<ContentScreenModel> = diff {
        diff(get = ContentScreenModel::fullDescription, set = { description ->
            if (description != null) {
                fullDescriptionPopupHelper.showContentDescriptionPopup(description.first, description.second)
            } else {
                fullDescriptionPopupHelper.hideContentDescriptionPopup()
            }
        })
        diff(get = ContentScreenModel::loadingState, set = { loadingState ->
            binding.contentDescriptionView.rootView.isVisible = loadingState == LoadingState.COMPLETED
        })
        diff(get = ContentScreenModel::layoutState, set = { layoutState ->
            when (layoutState) {
                LayoutState.MAIN -> binding.rootView.transitionToStart()
                // DETAILS and TRAILER share the same motion end state. Only MAIN returns to the
                // start.
                LayoutState.DETAILS, LayoutState.TRAILER -> binding.rootView.transitionToEnd()
            }
        })
        diff(get = ContentScreenModel::isPlayButtonVisible, set = { binding.playButton.isVisible = it })
        diff(get = ContentScreenModel::playButtonText, set = { binding.playButton.text = it })
        diff(get = ContentScreenModel::isAvodButtonVisible, set = { binding.avodButton.isVisible = it })
        diff(get = ContentScreenModel::avodButtonText, set = { binding.avodButton.text = it })
        diff(get = ContentScreenModel::isTrailerButtonVisible, set = { binding.trailerButton.isVisible = it })
        diff(get = ContentScreenModel::isMoreMoreButtonVisible, set = { binding.moreMoreButton.isVisible = it })
        diff(get = ContentScreenModel::isSerialButtonVisible, set = { binding.serialButton.isVisible = it })
        diff(get = ContentScreenModel::serialButtonText, set = { binding.serialButton.text = it })
        // Focus moves only when focusedDetails changes. Null keeps focus where it already is.
        diff(get = ContentScreenModel::focusedDetails, set = { details ->
            details?.let { detailsToButton(it).requestFocus() }
        })
        // Dismisses any open PIN dialog first, so at most one dialog is held and a null pinCheck
        // just closes it. A new non-null value replaces the old dialog rather than stacking a
        // second one.
        diff(get = ContentScreenModel::pinCheck, set = { pinCheck ->
            pinCheckDialog?.dismiss()
            pinCheckDialog = null
            if (pinCheck != null) {
                pinCheckDialog = playerPinChecker.check(pinCheck.isAgeRestrict, fragmentManager) {
                    dispatch(ContentScreenEvent.PinChecked)
                }
                // Runs after the dialog is requested, each time a non-null pinCheck arrives.
                onPinDialogShown.invoke()
            }
        })
        diff(get = ContentScreenModel::isAgeVerificationShown, set = { isShown ->
            if (isShown) ageVerificationChecker.show(fragmentManager) else ageVerificationChecker.hide()
        })
        // Navigates once per change to a new non-null value. Emitting the same params again does
        // nothing, and null leaves the current screen alone.
        diff(get = ContentScreenModel::playerScreenParams, set = { params ->
            params?.let { router.navigateTo(playerScreenProvider.createScreen(it)) }
        })
        diff(get = ContentScreenModel::selectProductParams, set = { params ->
            params?.let { router.navigateTo(selectProductProvider.createScreen(it)) }
        })
        // The stage is fetched and started only when the flag turns true. Turning false does not
        // stop it here.
        diff(get = ContentScreenModel::isPlaybackStarting, set = { isStarting ->
            if (isStarting) {
                detailsFeatureStageObserver.featureStage = detailsFeatureStageObserver.getFeatureStage("loading_video_on_play")
                detailsFeatureStageObserver.featureStage?.start()
            }
        })
        diff(get = ContentScreenModel::isMovedToBack, set = { isMovedToBack ->
            if (isMovedToBack) moveTaskToBackHandler.invoke()
        })
    }

    /**
     * Maps each child section to the button that opens it, so focus can return to that button.
     */
    fun detailsToButton(details: ChildDetails): Button = when (details) {
        ChildDetails.FULL_DESCRIPTION -> binding.moreButton
        ChildDetails.SEE_MORE -> binding.moreMoreButton
        ChildDetails.SEASONS -> binding.serialButton
    }

}
