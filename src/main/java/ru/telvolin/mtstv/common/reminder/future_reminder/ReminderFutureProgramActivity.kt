package ru.telvolin.mtstv.common.reminder.future_reminder

import android.os.Bundle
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
     * Missing extras become empty strings, so the view model never receives a null id or search
     * parameter.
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

        // Events are collected only while the activity is at least STARTED, so no snackbar is
        // shown while it is stopped.
        viewModel.event.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            handleEvents(it)
        }.launchIn(lifecycleScope)

        // Back always finishes this activity directly.
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    private fun handleEvents(event: FutureReminderProgramEvent) {
        // There is no else branch, so a new event type will not compile until it is mapped to a
        // message.
        val errorMessageResId = when (event) {
            LessThen5Minutes -> R.string.notification_panel_out_time
            OnCreateRemindFailed -> R.string.reminder_error_create
            OnRemoveRemindFailed -> R.string.reminder_error_remove
        }
        val errorMessage = this@ReminderFutureProgramActivity.getString(errorMessageResId)
        window.decorView.rootView.showSnackbar(errorMessage)
    }

    companion object
    override fun getScreenName(): String
        = "" // TODO() что это?
    /**
     * Fragments attach to the window's standard content container.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

}
