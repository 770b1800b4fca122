/*
 * Hosts a subclass's SetContent in a themed ComposeView, like the dialog base but on BaseFragment,
 * and also reports Android view focus through focusedState. Each child added to the ComposeView
 * gets a listener that copies its focus changes into the flow, and removing any child resets the
 * flow to false. Other code can collect focusedState to react when this screen gains or loses
 * focus.
 */
package ru.telvolin.mtstv.common.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.telvolin.ds_components.theme.KionATVTheme
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.feature_navigation.BaseFragment

abstract class ComposeFragment : BaseFragment() {

    @Composable
    abstract fun SetContent()

    /**
     * Starts false and is written only by the hierarchy listener below.
     */
    val focusedState = MutableStateFlow(false)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                    viewLifecycleOwner
                )
            )
            setContent {
                KionATVTheme {
                    SetContent()
                }
            }
            // This listener sees only direct children of the ComposeView, and giving a child a new
            // focus listener replaces any it had before.
            setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {

                override fun onChildViewAdded(parent: View?, child: View?) {
                    child?.setOnFocusChangeListener { _, hasFocus ->
                        focusedState.value = hasFocus
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    // Any removal clears the flag, even if another child still holds focus.
                    focusedState.value = false
                }
            })
        }
    }
}
