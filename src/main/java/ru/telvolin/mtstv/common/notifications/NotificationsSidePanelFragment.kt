/*
 * Shows the notification list in a side panel, and swaps it for a no-notifications message when
 * the view model emits an empty list. The views and the adapter are created in onViewCreated,
 * filled from the view model's live data, and released in onDestroyView.
 */
package ru.telvolin.mtstv.common.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.leanback.widget.VerticalGridView
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.utils.nonNull

class NotificationsSidePanelFragment : BaseFragment() {

    private val notificationsVm by viewModel<NotificationsViewModel> { parametersOf(this) }

    private var panelAdapter: NotificationsPanelAdapter? = null
    private var notificationsList: VerticalGridView? = null
    private var noNotificationsMessage: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.notifications_panel_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be created before initNotificationsView, which hands it to the list.
        panelAdapter = NotificationsPanelAdapter(Callback())
        noNotificationsMessage = view.findViewById(R.id.no_notifications_message)
        initNotificationsView(view)
        // The cross button closes the hosting activity, not only this fragment.
        view.findViewById<ImageButton>(R.id.exitCrossButton).setOnClickListener { activity?.finish() }
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        notificationsVm.liveNotificationMessage.nonNull().observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                notificationsList?.hide(gone = true)
                noNotificationsMessage?.show()
            } else {
                notificationsList?.show()
                noNotificationsMessage?.hide(gone = true)
                panelAdapter?.submitList(list)
                // Calls markAllSeen on the system repository each time a non-empty list is
                // submitted.
                notificationsVm.useCase.systemRepo.markAllSeen()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these references stops the fragment, which may outlive its view, from holding
        // the destroyed view hierarchy.
        panelAdapter = null
        notificationsList = null
        noNotificationsMessage = null
    }

    private fun initNotificationsView(view: View) {
        val list = view.findViewById<VerticalGridView>(R.id.notificationsList)
        list.adapter = panelAdapter
        list.isFocusable = true
        notificationsList = list
    }
}
