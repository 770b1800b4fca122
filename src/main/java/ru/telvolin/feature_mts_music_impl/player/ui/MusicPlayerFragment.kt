/*
 * Builds the music player screen from its arguments and wires its views to MVI stores. onCreate
 * resolves a MusicPlayerController from Koin with the content and optional metric info,
 * onCreateView inflates the layout, and onViewCreated connects each view to its controller through
 * binders running between start and stop of the view lifecycle. The controller lives until
 * onDestroy, where its three stores are disposed, while view bindings are dropped in
 * onDestroyView, so a recreated view rebinds to the same stores.
 */
package ru.telvolin.feature_mts_music_impl.player.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.doOnStop
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states

import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_mts_music_impl.common.MusicItemMetricInfo
import ru.telvolin.feature_mts_music_impl.databinding.FragmentMusicPlayerBinding
import ru.telvolin.feature_mts_music_impl.di.loadMusicModuleIfAbsent
import ru.telvolin.feature_mts_music_impl.databinding.LayoutControlPanelBinding
import ru.telvolin.feature_mts_music_impl.databinding.LayoutHeaderBinding
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelView
import ru.telvolin.feature_mts_music_impl.player.features.main.MusicPlayerController
import ru.telvolin.feature_mts_music_impl.player.features.queue.PlayingQueueView
import ru.telvolin.feature_mts_music_impl.player.features.timeline.TimelineView
import ru.telvolin.feature_mts_music_impl.player.features.track_details.TrackDetailsView
import ru.elsavo.common_api.DispatcherMain
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class MusicPlayerFragment : Fragment() {

    /**
     * Null when the arguments held no content or after onDestroy; onViewCreated then binds
     * nothing.
     */
    private var mainController: MusicPlayerController? = null
    private var mainBinding: FragmentMusicPlayerBinding? = null
    private var queueHeaderBinding: LayoutHeaderBinding? = null
    private var controlPanelBinding: LayoutControlPanelBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mediaContent = arguments?.getMusicContent()
        // Metric info travels in a nested Bundle under its own key and may be missing, in which
        // case metricInfo is null and null is passed to the controller.
        val metricsBundleSafeWrapper = arguments?.getBundle(MUSIC_ITEM_METRIC_INFO_KEY_BUNDLE)
        val metricInfo = metricsBundleSafeWrapper?.let { metricsBundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                metricsBundle.getParcelable(MUSIC_ITEM_METRIC_INFO_KEY, MusicItemMetricInfo::class.java)
            } else {
                metricsBundle.getParcelable<Parcelable>(MUSIC_ITEM_METRIC_INFO_KEY) as? MusicItemMetricInfo
            }
        }

        when {
            mediaContent != null -> {
                loadMusicModuleIfAbsent()
                mainController = get<MusicPlayerController> {
                    // The fragment's own lifecycle, not the view lifecycle, is handed to the
                    // controller.
                    parametersOf(essentyLifecycle(), mediaContent, metricInfo)
                }
            }
            else -> {
                // Without content the host activity is closed, but execution continues, so the
                // back callback below is still registered.
                requireActivity().finish()
            }
        }

        // Back always finishes the whole activity instead of popping the router stack; the
        // callback is removed when this fragment's lifecycle is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMusicPlayerBinding.inflate(inflater, container, false).apply {
            // Both layouts bind to the same root, since bind looks their views up by id inside it.
            queueHeaderBinding = LayoutHeaderBinding.bind(root)
            controlPanelBinding = LayoutControlPanelBinding.bind(root)
            mainBinding = this
        }.root

    override fun onDestroy() {
        super.onDestroy()

        // The controller is null if creation closed the activity, and then nothing is disposed.
        mainController?.let {
            it.trackDetailsController.store.dispose()
            it.playingQueueController.store.dispose()
            it.controlPanelController.store.dispose()
        }
        mainController = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mainBinding = null
        queueHeaderBinding = null
        controlPanelBinding = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Контроллер может быть пустым, когда фрагмент еще не создался или разрушен
        val controller = mainController ?: return

        val mainBinding = mainBinding ?: return
        val queueHeaderBinding = queueHeaderBinding ?: return
        val controlPanelBinding = controlPanelBinding ?: return

        // Создаем собственный Lifecycle, привязанный к viewLifecycleOwner,
        // и автоматически биндим к нему все необходимое.
        val lifecycle = viewLifecycleOwner.essentyLifecycle()

        val mainHandler = Handler(Looper.getMainLooper())
        // Clears every callback still queued on this handler when the view lifecycle is destroyed,
        // so nothing queued through it runs against released views.
        lifecycle.doOnDestroy { mainHandler.removeCallbacksAndMessages(null) }

        // Регистрируем биндер, который будет следить за изменением значения сьюбара
        val timelineView = TimelineView(mainBinding.playingPosition, mainBinding.progress)
        // START_STOP starts each binder in onStart and stops it in onStop, so the screen gets no
        // updates while it is not visible.
        bind(lifecycle, BinderLifecycleMode.START_STOP, DispatcherMain(controller.dispatcherMain)) {
            controller.timeline bindTo timelineView
        }

        // следим за информацией о треке
        val trackDetailsView = TrackDetailsView(mainBinding.currentTrackTitle, mainBinding.currentTrackArtistName, mainBinding.backgroundImage, mainBinding.currentTrackIcon, mainHandler)
        val trackDetailsController = controller.trackDetailsController
        // Each store is disposed in onDestroy, when the fragment is destroyed, not with the view
        // lifecycle.
        bind(lifecycle, BinderLifecycleMode.START_STOP, trackDetailsController.coroutineContext) {
            trackDetailsController.store.states bindTo trackDetailsView
        }

        // очередь треков
        val playingQueueView = PlayingQueueView(mainBinding.playingQueue)
        val playingQueueController = controller.playingQueueController
        bind(
            lifecycle = lifecycle,
            mode = BinderLifecycleMode.START_STOP,
            mainContext = playingQueueController.coroutineContext,
        ) {
            playingQueueController.states bindTo playingQueueView
            // Two-way binding: store states feed the queue view, and its events go back into the
            // store as intents.
            playingQueueView.events bindTo playingQueueController.store
        }

        val controlPanelView = ControlPanelView(controlPanelBinding)
        val controlPanelController = controller.controlPanelController
        // Registered on the view lifecycle, so the controller is notified every time the view
        // stops.
        lifecycle.doOnStop { controlPanelController.onStop() }
        bind(
            lifecycle = lifecycle,
            mode = BinderLifecycleMode.START_STOP,
            mainContext = controlPanelController.coroutineContext,
        ) {
            controlPanelController.store.states bindTo controlPanelView
            controlPanelView.events bindTo controlPanelController.store
            // Labels are one-off effects and go to singleEffect rather than being kept in state.
            controlPanelController.store.labels bindTo { controlPanelView.singleEffect(it) }
        }
    }

    companion object {

        private const val MUSIC_ITEM_METRIC_INFO_KEY_BUNDLE = "bundle"
        private const val MUSIC_ITEM_METRIC_INFO_KEY = "MUSIC_ITEM_METRIC_INFO_KEY"

        /**
         * Each getFragment call creates a new fragment whose arguments are this same bundle
         * instance.
         */
        fun getScreen(bundle: Bundle): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): Fragment = MusicPlayerFragment().apply {
                arguments = bundle
            }
        }
    }
}
