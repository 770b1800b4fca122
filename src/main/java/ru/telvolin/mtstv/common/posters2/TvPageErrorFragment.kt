/*
 * Shows a full-screen error message for a TV page, with two buttons beneath it. The update button
 * passes the page id from the fragment arguments to TvPageRefreshViewModel.updateTvPage. The
 * support button opens SupportMtsTvScreen through the router. The view is a ComposeView themed
 * with KionATVTheme that centres MsgTemplateInPage, which lays out the text and both
 * ErrorTextAction buttons.
 */
package ru.telvolin.mtstv.common.posters2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.ds_components.compose.errors.ErrorTextAction
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.SupportMtsTvScreen
import ru.telvolin.mtstv.common.view_models.TvPageRefreshViewModel
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.common.compose.setFocusableContent

class TvPageErrorFragment : BaseFragment() {

    /**
     * Koin's viewModel delegate is lazy, so the view model is only resolved the first time refresh
     * uses it.
     */
    private val tvPageRefreshViewModel by viewModel<TvPageRefreshViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setFocusableContent(false) {
                KionATVTheme {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Strings are resolved with the fragment's getString while composing, and
                        // each button's lambda calls back into this fragment.
                        MsgTemplateInPage(
                            string = getString(R.string.tv_page_error_title),
                            action = ErrorTextAction(
                                text = getString(R.string.tv_page_error_update),
                                action = { refresh() }
                            ),
                            support = ErrorTextAction(
                                text = getString(R.string.tv_page_error_support),
                                action = { goToAppeal() }
                            )
                        )
                    }
                }
            }
        }
    }

    private fun refresh() {
        // If the arguments or the "page_id" key are absent, pageId is null and pressing update has
        // no effect.
        val pageId = arguments?.getString("page_id")
        pageId?.let { tvPageRefreshViewModel.updateTvPage(it) }
    }

    private fun goToAppeal() {
        router.navigateTo(SupportMtsTvScreen())
    }

    companion object
}

/** The page's error message with its action buttons side by side below it. */
@Composable
private fun MsgTemplateInPage(string: String, action: ErrorTextAction, support: ErrorTextAction) {
    // The 24dp spacing separates the message from the button row, and the column centres both
    // horizontally.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(
            text = string,
            style = LocalThemeTypography.current.h32x40CompMedium,
            color = LocalThemeColors.current.text.vladimir,
        )
        // The action button comes first in reading order and the support button second, with 16dp
        // between them.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            action.ShowButton()
            support.ShowButton()
        }
    }
}
