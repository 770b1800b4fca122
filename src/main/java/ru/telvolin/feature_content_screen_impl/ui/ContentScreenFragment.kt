/*
 * Hosts a content details screen whose parameters travel in the fragment arguments: the nested
 * Screen writes them, onCreate reads them back and builds a ContentScreenController tied to the
 * fragment lifecycle, and onViewCreated hands that controller a new ContentScreenView for each
 * view. The view registers a back-press handler through a lambda, so back presses go to the screen
 * while a view exists and to the base fragment otherwise. Load metrics are sent through a
 * FeatureStageObserver and a callback for the PIN dialog.
 */
package ru.telvolin.feature_content_screen_impl.ui

import android.os.Bundle
import android.view.View

import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

import ru.telvolin.feature_content_screen_impl.databinding.FragmentContentScreenBinding
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentScreenController
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentScreenView
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.bundle.BoolBundleDelegate
import ru.telvolin.mtstv.bundle.StrBundleDelegate
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenPinShown
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.FeatureStageObserver
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.DispatcherMain
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ContentScreenFragment : BaseFragment(R.layout.fragment_content_screen), AndroidScopeComponent {

    /**
     * Koin scope tied to the fragment; DispatcherMain and both screen providers are resolved from
     * it, and it is also passed to the controller as koinScope.
     */
    override val scope: Scope by fragmentScope()
    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentContentScreenBinding::bind, null))
    /**
     * Lives from onCreate to onDestroy, so one controller serves every view the fragment creates;
     * while it is null, onViewCreated skips building the view.
     */
    private var contentScreenController: ContentScreenController? = null

    /**
     * Navigation target whose fields are copied into the fragment arguments through the
     * companion's Bundle extension properties.
     */
    class Screen(
        val gid: String,
        val type: ContentType,
        val forcePlay: Boolean,
        val hideOnBack: Boolean,
        val searchQuery: String,
    ) : SupportAppScreen() {

        override fun getFragment(): Fragment {
            return ContentScreenFragment().apply {
                // Fragment arguments are restored when the fragment is recreated, so onCreate
                // reads values from this bundle rather than from Screen.
                arguments = Bundle().apply {
                    this.gid = this@Screen.gid
                    // Stored as the enum name so that onCreate can rebuild it with
                    // ContentType.valueOf, e.g. ContentType.Movie is written as "Movie" and read
                    // back as ContentType.Movie.
                    this.contentType = this@Screen.type.name
                    this.forcePlay = this@Screen.forcePlay
                    this.hideOnBack = this@Screen.hideOnBack
                    this.searchQuery = this@Screen.searchQuery
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the defaults are an empty id, Movie, false and an empty query; a
        // contentType that is not an enum name makes valueOf throw IllegalArgumentException.
        val contentId = arguments?.gid ?: ""
        val type: ContentType = arguments?.contentType?.let { ContentType.valueOf(it) }
            ?: ContentType.Movie
        val forcePlay = arguments?.forcePlay ?: false
        val searchQuery = arguments?.searchQuery ?: ""

        val dispatcherMain: DispatcherMain = scope.get()
        // The store takes its parameters in this order: gid, type, forcePlay, query.
        contentScreenController = ContentScreenController(
            lifecycle = essentyLifecycle(),
            gid = contentId,
            contentType = type,
            isCollection = forcePlay,
            searchQuery = searchQuery,
            coroutineContext = dispatcherMain.dispatcher,
            scope = lifecycleScope,
            koinScope = scope
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        contentScreenController = null
    }

    /** Set by the view of the current fragment view; the screen's store handles back. */
    private var backPressCallback: (() -> Unit)? = null

    /**
     * Claims the press only while a view has registered a handler; once onDestroyView clears it,
     * the base fragment's handling applies.
     */
    override fun shouldConsumeBackPress(): Boolean = backPressCallback != null

    override fun onBackPressed() {
        // invoke returns Unit, which is not null, so with a handler set the super call is skipped;
        // with none set, the ?. yields null and super.onBackPressed runs.
        backPressCallback?.invoke() ?: super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler belongs to the view being destroyed, so clearing it stops that view from
        // receiving later back presses.
        backPressCallback = null
    }

    override fun onViewCreated(view: View, it: Bundle?) {
        val selectProductsScreenProvider: SelectProductScreenProvider = scope.get()
        val playerScreenProvider: PlayerScreenProvider = scope.get()

        // Watches the background image, title image and play button text stages; its callback
        // sends the VideoContentDetailsScreenLoaded point.
        val featureStageObserver = FeatureStageObserver(
            arrayOf(
                ContentScreenLoadStage.OnBackgroundImageLoaded::class,
                ContentScreenLoadStage.OnTitleImageLoaded::class,
                ContentScreenLoadStage.OnPlayButtonTextFetched::class
            )
        ) {
            trySendPoint(VideoContentDetailsScreenLoaded())
        }

        contentScreenController?.let { controller ->
            val contentScreenView = ContentScreenView(
                binding = binding,
                router = router,
                fragmentManager = parentFragmentManager,
                playerScreenProvider = playerScreenProvider,
                selectProductProvider = selectProductsScreenProvider,
                detailsFeatureStageObserver = featureStageObserver,
                backPressCallbackHolder = { callback -> backPressCallback = callback },
                onPinDialogShown = { trySendPoint(VideoContentDetailsScreenPinShown()) },
                moveTaskToBackHandler = { requireActivity().moveTaskToBack(true) }
            )
            // Binds the screen and all sub-feature controllers to the view lifecycle
            controller.onViewCreated(contentScreenView, viewLifecycleOwner.essentyLifecycle())
        }
    }

    companion object {
        /**
         * The same extension properties write the bundle in Screen.getFragment and read it in
         * onCreate, so both sides use one set of keys and types.
         */
        var Bundle.gid: String by StrBundleDelegate()
        var Bundle.contentType: String by StrBundleDelegate()
        var Bundle.forcePlay: Boolean by BoolBundleDelegate()
        var Bundle.hideOnBack: Boolean by BoolBundleDelegate()
        var Bundle.searchQuery: String by StrBundleDelegate()
    }
}
