package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.content.DialogInterface
import android.widget.Button
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import org.koin.java.KoinJavaComponent.inject
import ru.telvolin.feature_content_screen_impl.ContainerHelper
import ru.telvolin.feature_content_screen_impl.databinding.FragmentContentScreenBinding
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenDetails
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeVerificationChecker
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStageObserver

/**
 * The title page: poster, title, meta tags, ratings and the play/trailer/details buttons; the
 * details (description, similar titles, seasons) slide up in the motion layout. Each part of
 * [Model] is drawn by its own renderer, only when it changed.
 */
class ContentScreenView(
    val binding: FragmentContentScreenBinding,
    val router: AppendRouter,
    val fragmentManager: FragmentManager,
    val playerScreenProvider: PlayerScreenProvider,
    val selectProductProvider: SelectProductScreenProvider,
    val detailsFeatureStageObserver: FeatureStageObserver,
    backPressCallbackHolder: BackPressCallbackHolder,
    val onPinDialogShown: () -> Unit,
    val moveTaskToBackHandler: () -> Unit
) : BaseMviView<ContentScreenView.Model, ContentScreenView.Event>() {

    enum class LayoutState {
        MAIN, DETAILS, TRAILER
    }

    enum class ChildDetails {
        FULL_DESCRIPTION, SEE_MORE, SEASONS
    }

    enum class LoadingState {
        NO_STUBS, STUBS_SHOWN, ERROR, COMPLETED
    }

    /** Which details part is shown and whether the page is slid up to it. */
    data class ScreenMotionState(
        val details: ChildDetails,
        val layoutState: LayoutState,
        val animated: Boolean,
    )

    data class Model(
        val loading: LoadingState,
        val motionState: ScreenMotionState,
        val pinRequested: PinRequestData? = null,
        val ageVerificationRequested: AgeVerificationData? = null,
        val backgroundUrl: String = "",
        val titleImageUrl: String = "",
        val titleText: String = "",
        val partnerLogo: PartnerLogo = PartnerLogo("", false),
        val productButtonText: String = "",
        val avodButtonText: String? = null,
        val rating: ContentMeta.Rating? = null,
        val metaTags: MetaTags = MetaTags("", "", false, false),
        val trailerAvailable: Boolean = false,
        val description: String = "",
    ) {
        data class PinRequestData(val hid: String, val gid: String, val name: String, val rating: Int, val screen: String)
        data class AgeVerificationData(
            val hid: String,
            val gid: String,
            val name: String,
            val isSeries: Boolean,
            val screen: String,
        )

        data class PartnerLogo(val url: String, val isOriginals: Boolean)
        data class MetaTags(val text: String, val ageRestriction: String, val has4K: Boolean, val isSurroundSound: Boolean)
    }

    sealed interface Event {
        data object BackPressed : Event
        data object MoreClicked : Event
        data object MoreMoreClicked : Event
        data object PlayClicked : Event
        data object AvodClicked : Event
        data object TrailerClicked : Event
        data object SerialClicked : Event
        data class MoreButtonFocusChanged(val hasFocus: Boolean) : Event
        data class MoreMoreButtonFocusChanged(val hasFocus: Boolean) : Event
        data class SerialButtonFocusChanged(val hasFocus: Boolean) : Event
        data class PlayButtonFocusChanged(val hasFocus: Boolean) : Event
        data object MoreButtonUpClicked : Event
        data object MoreButtonDownClicked : Event
        data object OnAgeVerificationSucceed : Event
        data object OnAgeVerificationCanceled : Event
        data object OnParentPinSucceed : Event
        data object OnParentPinCanceled : Event
        data object OnBackClicked : Event
        data object OnRetryClicked : Event
        data object OnFullDescriptionBackClicked : Event
        data object OnTransitionCompleted : Event
    }

    val containerHelper = ContainerHelper(binding.detailsContainer, binding.contentDescriptionView.rootView)

    val screenBorderTag: String = binding.rootView.resources.getString(R.string.screen_border_tag)

    val transitionListener = TransitionListener()
    internal val onUnhandledKeyEventListener = UnhandledKeyEventListener(this, screenBorderTag)

    val playerPinChecker: PlayerPinChecker by inject(PlayerPinChecker::class.java)
    val ageVerificationChecker: AgeVerificationChecker by inject(AgeVerificationChecker::class.java)

    var pinCheckDialog: DialogInterface? = null

    val fullDescriptionPopupHelper = FullDescriptionPopupHelper(binding.rootView)

    init {
        // Back press is only turned into an event. The store decides what it means.
        backPressCallbackHolder.addBackPressCallback { dispatch(Event.BackPressed) }

        binding.posterImage.apply {
            // Height is only known after layout, so the pivot waits for pre-draw. Anchoring it at
            // the bottom-left makes scaling grow up and right from that corner.
            doOnPreDraw {
                pivotX = 0f
                pivotY = height.toFloat()
            }
        }

        binding.moreButton.setOnClickListener { dispatch(Event.MoreClicked) }
        binding.playButton.setOnClickListener { dispatch(Event.PlayClicked) }
        binding.avodButton.setOnClickListener { dispatch(Event.AvodClicked) }
        binding.moreMoreButton.setOnClickListener { dispatch(Event.MoreMoreClicked) }
        binding.trailerButton.setOnClickListener { dispatch(Event.TrailerClicked) }
        binding.serialButton.setOnClickListener { dispatch(Event.SerialClicked) }

        binding.rootView.addTransitionListener(transitionListener)
        // Key events nobody consumed are checked against the screen border
        ViewCompat.addOnUnhandledKeyEventListener(binding.rootView, onUnhandledKeyEventListener)

        binding.chevronDownView.setContentWithDispose { ContentScreenChevronLambda() }

        binding.moreButton.setOnFocusChangeListener { _, hasFocus -> dispatch(Event.MoreButtonFocusChanged(hasFocus)) }
        binding.moreMoreButton.setOnFocusChangeListener { _, hasFocus -> dispatch(Event.MoreMoreButtonFocusChanged(hasFocus)) }
        binding.serialButton.setOnFocusChangeListener { _, hasFocus -> dispatch(Event.SerialButtonFocusChanged(hasFocus)) }
        binding.playButton.setOnFocusChangeListener { _, hasFocus -> dispatch(Event.PlayButtonFocusChanged(hasFocus)) }
        // The play button gets initial focus before any model is rendered.
        binding.playButton.requestFocus()
    }

    private val renderers: List<ViewRenderer<Model>> = listOf(
        LoadingStateRenderer(this),
        MotionStateRenderer(this),
        PinRequestRenderer(this),
        AgeVerificationRenderer(this),
        BackgroundImageRenderer(this),
        TitleImageRenderer(this),
        DetailsTitleRenderer(this),
        PartnerLogoRenderer(this),
        PlayButtonTextRenderer(this),
        AvodButtonTextRenderer(this),
        RatingRenderer(this),
        MetaTagsRenderer(this),
        TrailerButtonRenderer(this),
    )

    override val renderer: ViewRenderer<Model> = object : ViewRenderer<Model> {
        override fun render(model: Model) {
            binding.descText.text = model.description
            renderers.forEach { it.render(model) }
        }
    }

    /**
     * Maps each child section to the button that opens it, so focus can return to that button.
     */
    fun detailsToButton(details: ChildDetails): Button = when (details) {
        ChildDetails.FULL_DESCRIPTION -> binding.moreButton
        ChildDetails.SEE_MORE -> binding.moreMoreButton
        ChildDetails.SEASONS -> binding.serialButton
    }

    /** Follows the motion layout: [inTransition] while it slides, [doOnComplete] once it stops. */
    inner class TransitionListener : MotionLayout.TransitionListener {
        var inTransition = false
        var doOnComplete: (() -> Unit)? = null

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            inTransition = true
        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            inTransition = false
            doOnComplete?.invoke()
            doOnComplete = null
            dispatch(Event.OnTransitionCompleted)
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
    }
}

/** The store intent each view event stands for. */
internal val contentScreenEventToIntent: (ContentScreenView.Event) -> ContentScreenIntent = { event ->
    when (event) {
        ContentScreenView.Event.BackPressed,
        ContentScreenView.Event.OnBackClicked -> ContentScreenIntent.HandleBackClicked
        ContentScreenView.Event.MoreClicked -> ContentScreenIntent.HandleMoreButtonClick
        ContentScreenView.Event.MoreMoreClicked -> ContentScreenIntent.HandleMoreMoreButtonClick
        ContentScreenView.Event.PlayClicked -> ContentScreenIntent.HandlePlayButtonClick
        ContentScreenView.Event.AvodClicked -> ContentScreenIntent.HandleAvodButtonClick
        ContentScreenView.Event.TrailerClicked -> ContentScreenIntent.HandleTrailerButtonClicked
        ContentScreenView.Event.SerialClicked -> ContentScreenIntent.HandelSeasonsButtonClick
        is ContentScreenView.Event.MoreButtonFocusChanged ->
            ContentScreenIntent.HandleChildButtonFocusChanged(ContentScreenDetails.FULL_DESCRIPTION, event.hasFocus)
        is ContentScreenView.Event.MoreMoreButtonFocusChanged ->
            ContentScreenIntent.HandleChildButtonFocusChanged(ContentScreenDetails.SEE_MORE, event.hasFocus)
        is ContentScreenView.Event.SerialButtonFocusChanged ->
            ContentScreenIntent.HandleChildButtonFocusChanged(ContentScreenDetails.SEASONS, event.hasFocus)
        is ContentScreenView.Event.PlayButtonFocusChanged -> ContentScreenIntent.HandleMainButtonFocusChanged(event.hasFocus)
        ContentScreenView.Event.MoreButtonUpClicked -> ContentScreenIntent.HandleWantTitle
        ContentScreenView.Event.MoreButtonDownClicked -> ContentScreenIntent.HandleWantExpand
        ContentScreenView.Event.OnAgeVerificationSucceed -> ContentScreenIntent.HandleAgeVerificationSucceed
        ContentScreenView.Event.OnAgeVerificationCanceled -> ContentScreenIntent.HandleAgeVerificationCanceled
        ContentScreenView.Event.OnParentPinSucceed -> ContentScreenIntent.HandleParentPinSucceed
        ContentScreenView.Event.OnParentPinCanceled -> ContentScreenIntent.HandleParentPinCanceled
        ContentScreenView.Event.OnRetryClicked -> ContentScreenIntent.HandleRetryClicked
        ContentScreenView.Event.OnFullDescriptionBackClicked -> ContentScreenIntent.HandleFullDescriptionBackClicked
        ContentScreenView.Event.OnTransitionCompleted -> ContentScreenIntent.HandleSlidingAnimationEnd
    }
}
