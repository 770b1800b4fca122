/*
 * Shows a full-screen screensaver that fills its views from each item the view model emits and
 * fades the text in and out on a timer. Each new item replaces the content and restarts the fade
 * coroutine, while the finish event closes the activity. Any key press, or the activity stopping,
 * calls exit on the view model, and onStop also cancels the running fade job. Both observers are
 * registered before initScreensaver is called.
 */
package ru.telvolin.mtstv.screensaver.impl.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.doOnPreDraw
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.screensaver.impl.databinding.ScreensaverActivityBinding
import ru.telvolin.mtstv.screensaver.impl.entity.ScreensaverItem
import ru.telvolin.mtstv.screensaver.impl.model.data.config.ScreensaverConfig
import timber.log.Timber

class ScreensaverActivity : BaseCiceroneActivity() {
    private val screensaverViewModel: ScreensaverViewModel by viewModel<ScreensaverViewModel>()

    private val screensaverConfig: ScreensaverConfig by inject<ScreensaverConfig>()


    /**
     * Main.immediate runs the fade steps on the UI thread, the handler logs failures, and the
     * shared SupervisorJob keeps one failed or cancelled fade job from cancelling the others.
     */
    private val coroutineContext: CoroutineContext =
        Dispatchers.Main.immediate + CoroutineExceptionHandler { _, exception -> Timber.e(exception) } + SupervisorJob()
    private lateinit var binding: ScreensaverActivityBinding

    private val googleAnalyticsLocalInfoRepo: GoogleAnalyticsLocalInfoRepo by inject(
        GoogleAnalyticsLocalInfoRepo::class.java
    )
    /**
     * Holds the current fade sequence so a new item or onStop can cancel it midway; it is null
     * until the first item arrives.
     */
    private var noAnimationsJob: Job? = null
    override fun getScreenName(): String =
        googleAnalyticsLocalInfoRepo.screenNameMtsOpenScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreensaverActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Puts the image pivot at its top-right corner, so any scaling of it is anchored there;
        // the pivot is set once, before the first draw, when the width is known.
        binding.screensaverImage.doOnPreDraw {
            it.pivotX = it.width.toFloat()
            it.pivotY = 0f
        }
        // Cancelling the previous job first stops two sequences from setting alpha on the same
        // views at once.
        screensaverViewModel.screensaver.observe(this, { item ->
            noAnimationsJob?.cancel()
            binding.show(item)
            noAnimationsJob = binding.launchDelays()
        })
        screensaverViewModel.finish.observe(this, { this.finish() })

        // Loads the pictures, starts their rotation and schedules the show analytics event
        screensaverViewModel.initScreensaver()
    }

    /**
     * Any key ends the screensaver, but the event is still passed on to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        screensaverViewModel.exit()
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Alpha changes at once, with no animation; the 500 ms wait only spaces out the steps.
     */
    private suspend fun delayedAlphaShow(view: View) {
        view.alpha = 1f
        delay(500)
    }

    private suspend fun delayedAlphaHide(view: View) {
        view.alpha = 0f
        delay(500)
    }

    /** Puts [item]'s picture, title logo, description and facts (year, genres, countries) in their views. */
    private fun ScreensaverActivityBinding.show(item: ScreensaverItem) {
        screensaverImage.setImageBitmap(item.posterImage)
        titleImage.setImageBitmap(item.titleImage)
        descriptionText.text = item.screensaver.description
        infoText.text = with(item.screensaver.meta) {
            // Null or blank parts are dropped, e.g. release 2020, genre "Drama" and blank
            // countries give "2020 · Drama".
            listOfNotNull(release?.toString(), genre, countries).filter { it.isNotBlank() }.joinToString(" · ")
        }
    }

    // Shows the title, description and info one after another, keeps them for the
    // configured duration and hides them again in reverse order
    private fun ScreensaverActivityBinding.launchDelays(): Job =
        CoroutineScope(coroutineContext).launch {
            delay(500)
            delayedAlphaShow(titleImage)
            delayedAlphaShow(descriptionText)
            delayedAlphaShow(infoText)

            // The fixed steps take 500 + 6×500 + 500 = 4000 ms, so this wait makes the whole run
            // last showScreensaverDuration. For example, 10000 gives a 6000 ms wait. Durations
            // under 4000 clamp to 0, so the run still takes 4000 ms.
            delay(max(screensaverConfig.showScreensaverDuration - 4000L, 0L))
            delayedAlphaHide(infoText)
            delayedAlphaHide(descriptionText)
            delayedAlphaHide(titleImage)
            delay(500)
        }

    override fun onStop() {
        screensaverViewModel.exit()
        noAnimationsJob?.cancel()
        super.onStop()
    }

    override fun getFragmentContainerId(): Int = 0

    override fun isNeedRunScreensaver(): Boolean = false


    companion object {
        private fun getHideAnimator(view: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(500)
        }

        private fun getShowAnimator(view: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(500)
        }
    }
}
