/*
 * Base for full-screen dialog fragments whose whole UI is a Compose tree. Subclasses provide only
 * SetContent, which the fragment places in a ComposeView wrapped in KionATVTheme. Both lifecycle
 * overrides are final, so subclasses can change the content but not how it is hosted or styled.
 */
package ru.telvolin.mtstv.common.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import ru.telvolin.ds_components.theme.KionATVTheme
import atv.version.mts.R

abstract class ComposeDialogFragment : DialogFragment() {

    @Composable
    abstract fun SetContent()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than the
            // fragment, so each recreated view starts a fresh composition.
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
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.Theme_Main_FullscreenDialog)
    }
}
