/*
 * Hosts the music showcase screen: on view creation it resolves a MusicListController from Koin,
 * loading the music module on first need, and binds it to a MusicListViewImpl built over the view
 * binding. A RowsSelectionHelper watches focus in the shelves list; its listener is attached in
 * onResume and detached in onPause. Top-row selection and scrollUp both forward to
 * topRowSelectionListener, which the host sets. Each resume also reports the /audio screen to
 * analytics.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getOrNull
import ru.telvolin.feature.music.api.MusicPlayerScreenProvider
import ru.telvolin.feature_mts_music_impl.databinding.FragmentMusicListBinding
import ru.telvolin.feature_mts_music_impl.di.musicModule
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListController
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListViewImpl
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.TopMenuScrollUpItem
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.viewbinding_delegate.mtsViewBindingFragment
import ru.terrakok.cicerone.Router

class MusicVitrinaFragment : BaseFragment(R.layout.fragment_music_list), TopMenuScrollUpItem {
    private val analyticService: AnalyticService by inject()

    private val binding by mtsViewBindingFragment(FragmentMusicListBinding::bind)

    var topRowSelectionListener: (() -> Unit)? = null

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume; reading it
     * earlier throws.
     */
    private lateinit var rowSelectionHelper: RowsSelectionHelper

    override fun onPause() {
        super.onPause()
        with(rowSelectionHelper) {
            // Removing the listener while paused keeps focus changes from reaching the helper
            // until the next resume.
            recyclerView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        }
    }

    override fun onResume() {
        super.onResume()
        with(rowSelectionHelper) {
            recyclerView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        }
        analyticService.onScreenOpened(mapOf("screen" to "/audio"))
        analyticService.googleAnalyticsLocalInfoRepo.mainTabScreen = "/audio"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The controller gets the fragment's Essenty lifecycle, while onViewCreated below passes
        // the view's lifecycle.
        val parameters: ParametersDefinition = { parametersOf(essentyLifecycle()) }
        // The music module is loaded lazily the first time the controller is requested
        val controller = getOrNull<MusicListController>(MusicListController::class.java, null, parameters)
            ?: run {
                // After loading the module the strict get is used, so a definition that is still
                // missing fails here.
                loadKoinModules(musicModule)
                get<MusicListController>(parameters = parameters)
            }
        val musicListView = MusicListViewImpl(
            viewLifecycleOwner.lifecycle,
            get<Router>(),
            binding,
            get<MusicPlayerScreenProvider>()
        )
        controller.onViewCreated(musicListView, viewLifecycleOwner.essentyLifecycle())

        rowSelectionHelper = RowsSelectionHelper(binding.shelvesList)
        rowSelectionHelper.onTopRowSelectionListener = { topRowSelectionListener?.invoke() }
    }

    override fun scrollUp() {
        binding.shelvesList.scrollToPosition(0)
        // Jumping to position 0 counts as selecting the top row, so the listener fires even
        // without a focus change.
        topRowSelectionListener?.invoke()
    }

    companion object
}
