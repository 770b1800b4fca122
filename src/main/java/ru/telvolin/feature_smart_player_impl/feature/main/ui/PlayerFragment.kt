/*
 * Hosts the VOD player screen. onCreate reads VodPlayerStartParams from the arguments, builds or
 * reuses the PlayerComponent kept in TkModule._component, and creates a PlayerController bound to
 * the fragment's lifecycle. onViewCreated gets a PlayerFacade for the new view, builds the
 * PlayerView and its sub-views, and hands them to the controller together with the view, main
 * controller and activity lifecycles. The controller lives from onCreate to onDestroy, while
 * playerView and the facade live only as long as the view. Dialog button results are either sent
 * to the player view or end in router.exit().
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.fragment.app.Fragment

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.essentyLifecycle

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.di.ActorFramesModule
import ru.telvolin.feature_smart_player_impl.di.PlayerComponent
import ru.telvolin.feature_smart_player_impl.di.PlayerDependenciesProvider
import ru.telvolin.feature_smart_player_impl.di.PlayerMainModule
import ru.telvolin.feature_smart_player_impl.di.PlayerStoreModule
import ru.telvolin.feature_smart_player_impl.di.SimilarVodsModule
import ru.telvolin.feature_smart_player_impl.di.TimelineModule
import ru.telvolin.feature_smart_player_impl.di.TitleBlockModule
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesView
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.view.SimilarVodsView
import ru.telvolin.feature_smart_player_impl.feature.main.controller.PlayerController
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.PlayButtonView
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.TimelineView
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.PlayerUI3Manager
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.TitleBlockView
import ru.telvolin.feature_smart_player_impl.feature.title_block.view.TitleBlockViewOld
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.terrakok.cicerone.Router

class PlayerFragment : Fragment(), StyledDialogFragment.StyledDialogFragmentListener {

    companion object {
        /**
         * Bundle extension backed by PrsBundleDelegate; onCreate reads it and requires the value
         * to be a VodPlayerStartParams.
         */
        var Bundle.params: Parcelable? by PrsBundleDelegate
    }

    private val playerPinChecker: PlayerPinChecker by inject()
    private val playerUI3Manager: PlayerUI3Manager by inject()
    private val router: Router by inject()

    /**
     * Set in onCreate and cleared in onDestroy; onViewCreated calls it with a safe call, so a null
     * controller means no views are wired.
     */
    private var controller: PlayerController? = null
    /**
     * Kept only so dialog callbacks can dispatch events; null from onDestroyView until the next
     * onViewCreated.
     */
    private var playerView: PlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deps = PlayerDependenciesProvider()
        // Throws IllegalStateException if arguments are missing, the params entry is absent or it
        // holds another Parcelable type. These params reach the modules only when a new component
        // is built; a reused component keeps the params it was built with.
        val params = checkNotNull(arguments?.params as? VodPlayerStartParams)
        // The component is built once and reused until the fragment is destroyed
        val playerComponent = TkModule._component ?: run {
            val storeFactory = deps.storeFactory
            val timelineModule = TimelineModule(storeFactory)
            // The same timelineModule instance goes to PlayerStoreModule and PlayerMainModule, so
            // both share one timeline setup.
            val playerStoreModule = PlayerStoreModule(params, deps, timelineModule)
            PlayerComponent(
                PlayerMainModule(
                    ActorFramesModule(params, deps, playerStoreModule),
                    deps,
                    playerStoreModule,
                    SimilarVodsModule(params, deps, playerStoreModule),
                    timelineModule,
                    TitleBlockModule(storeFactory),
                )
            )
        }.also {
            TkModule._component = it
        }
        // Bound to the fragment lifecycle rather than the view's, so the controller survives view
        // recreation.
        controller = playerComponent.createPlayerController(essentyLifecycle())
    }

    /**
     * The root is built in code, not inflated; onViewCreated casts it back with a hard cast and
     * looks up R.id.playerRoot inside it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = VodAutoplayMotionLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new PlayerFacade is requested for each created view, with this fragment's activity and the view's
        // player frame as parameters; it is destroyed with that view.
        with(
            get<PlayerFacade> { parametersOf(requireActivity(), view.findViewById<ViewGroup>(R.id.playerRoot)) }
        ) {
            // Inside this with-block, this is the PlayerFacade, so mainController,
            // additionalInfoController and destroy() below are facade members.
            val playerView = PlayerView(
                root = view as VodAutoplayMotionLayout,
                playerFacade = this,
                fragment = this@PlayerFragment,
                router = get(),
                purchaseEventCallback = get(),
                playerPinChecker = this@PlayerFragment.playerPinChecker,
                detailsScreenStarter = get(),
            )
            this@PlayerFragment.playerView = playerView
            val timelineView = TimelineView(this)

            // The play button is in the main controller's view, which the core attaches only once it plays.
            val playButtonView = PlayButtonView(
                rootView = mainController.viewBinding.root,
            )

            // Actor frames and similar VODs views share the facade's additionalInfoController and
            // mainController.
            val actorFramesView: ActorFramesView = ActorFramesView(
                additionalInfoController = additionalInfoController,
                mainController = mainController,
            )

            val similarVodsView: SimilarVodsView = SimilarVodsView(
                additionalInfoController = additionalInfoController,
                mainController = mainController,
            )

            // The stub comes from the main controller's view, and ui3Enabled chooses which title
            // block variant inflates into it.
            val titleBlockView = with(mainController.mainView.findViewById<ViewStub>(R.id.titleBlockStub)) {
                if (playerUI3Manager.ui3Enabled) TitleBlockView(root = this)
                else TitleBlockViewOld(root = this)
            }

            // mainController itself is passed as a lifecycle alongside the view and activity
            // lifecycles.
            this@PlayerFragment.controller?.onViewCreated(
                playerView = playerView,
                timelineView = timelineView,
                playButtonView = playButtonView,
                actorFramesView = actorFramesView,
                similarVodsView = similarVodsView,
                titleBlockView = titleBlockView,
                viewLifecycle = viewLifecycleOwner.essentyLifecycle(),
                mainControllerLifecycle = mainController,
                activityLifecycle = requireActivity().lifecycle.asEssentyLifecycle(),
            )
            // Registered after the controller is wired, so the facade is torn down whenever this
            // view is destroyed, even if the controller was null.
            viewLifecycleOwner.essentyLifecycle().doOnDestroy {
                destroy()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controller = null
        // Clearing the shared component makes the next onCreate build a fresh one from its own
        // arguments.
        TkModule._component = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playerView = null
    }

    override fun onDialogButtonClick(dialogId: Int, isPositive: Boolean) {
        // Only dialog 1 with the positive button stays in the player; dialog 1 with the negative
        // button logs CONTINUE_EXIT first, and any other dialog always exits.
        if (dialogId == 1 && isPositive) {
            playerView?.dispatch(PlayerView.Event.OnNextVodButtonClicked(false))
        } else {
            if (dialogId == 1 && !isPositive) {
                playerView?.dispatch(PlayerView.Event.BtnClickAnalytics(PlayerButton.CONTINUE_EXIT, false))
            }
            router.exit()
        }
    }
}
