/*
 * Shows a program over a dimmed backdrop and lets the user add a reminder for it, pick a reminder
 * time or remove the reminder. A view model is created from the intent extras. It exposes a state
 * flow, which the composable turns into buttons, and an event flow of failures. Each button tap
 * goes back to the view model as an intent. Each failure event comes out as a snackbar message.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import androidx.activity.addCallback
import ru.telvolin.mtstv.common.utils.showSnackbar

class ReminderFutureProgramActivity : BaseCiceroneActivity() {

    /**
     * Koin builds it lazily on first use. A missing extra becomes an empty string rather than
     * null.
     */
    private val viewModel by viewModel<FutureReminderProgramViewModel> {
        // The view model is built from the extras put by ReminderFutureProgramNavigationScreen
        parametersOf(
            intent.getStringExtra("content_id").orEmpty(),
            SearchMetricParams(
                searchQuery = intent.getStringExtra("search_query").orEmpty(),
                channelName = intent.getStringExtra("channel_name").orEmpty(),
                channelGid = intent.getStringExtra("channel_gid").orEmpty()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeActivityTransparent()

        setContent {
            Content()
        }

        // Events are collected only while the activity is at least started. The collection is
        // cancelled together with lifecycleScope when the activity is destroyed.
        viewModel.event.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            handleEvents(it)
        }.launchIn(lifecycleScope)

        // A back press finishes this activity right away.
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    /** The program's title and description with the buttons of the current state. */
    @Composable
    private fun Content() {
        // Reading the state here recomposes the column whenever the view model publishes a new
        // state, so the buttons below follow every state change.
        val state by viewModel.state.collectAsState()
        // The black backdrop at 0.8 alpha leaves the screen beneath partly visible.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)).padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val context = LocalContext.current
            // The program's picture with its title and description at the bottom.
            ConstraintLayout(Modifier.fillMaxWidth().height(240.dp)) {
                ConstraintLayoutContent(this, {}, state, context)
            }
            // A preview state gets one add button, a time-selection state gets one button per
            // offered reminder time, and a remove state gets one remove button. Every click is
            // sent back to the view model as an intent.
            when (val current = state) {
                is PreviewState -> ReminderButton(false, { viewModel.executeIntent(OnRemindButtonClick) }, null, DetailsButton.ADD_REMINDER.title)
                is SelectReminderTimeState -> current.reminderTimes.forEach { time ->
                    ReminderButton(false, { viewModel.executeIntent(RemindButtonClick(time)) }, null, time.title)
                }
                is RemoveReminderState -> ReminderButton(false, { viewModel.executeIntent(OnRemoveRemindClick) }, null, DetailsButton.REMOVE_REMINDER.title)
            }
        }
    }

    /**
     * The when is used as an expression, so every event type must map to a string resource here.
     * Each event is shown only as an error message.
     */
    private fun handleEvents(event: FutureReminderProgramEvent) {
        val errorMessageResId = when (event) {
            LessThen5Minutes -> R.string.notification_panel_out_time
            OnCreateRemindFailed -> R.string.reminder_error_create
            OnRemoveRemindFailed -> R.string.reminder_error_remove
        }
        val errorMessage = this@ReminderFutureProgramActivity.getString(errorMessageResId)
        // The snackbar is attached to the window's root view, so it appears over the Compose
        // content.
        window.decorView.rootView.showSnackbar(errorMessage)
    }

    companion object;
    override fun getScreenName(): String
        = "" // TODO() что это?
    /**
     * Fragments are placed in the activity's content frame, the same view that setContent fills.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

}
