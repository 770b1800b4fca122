package ru.telvolin.mtstv.common.menu_screens.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import atv.version.mts.R
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.mtstv.common.menu_screens.support.compose.QrScreen
import ru.telvolin.mtstv.common.menu_screens.support.compose.QrScreenUiState
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import java.util.Calendar

/**
 * The support reference: a QR code of [url] (the help pages), the support description with the
 * help reference in the accent colour, the copyright, and one button ([onClick]).
 */
@Composable
fun SupportReference(url: String, onClick: () -> Unit) {
    val title = buildAnnotatedString {
        append(stringResource(R.string.support_reference_description))
        append(" ")
        withStyle(style = SpanStyle(color = LocalThemeColors.current.poster.kaluga)) {
            append(stringResource(R.string.kion_help_reference))
        }
    }
    QrScreen(
        uiState = QrScreenUiState(
            tvReference = stringResource(R.string.tv_reference),
            titleRef = title,
            qr = remember(url) { QrWrapper.generateDefaultCompatibleQrAsBitmap(url) },
            authorRights = stringResource(R.string.aboutMtsTvCopyright, Calendar.getInstance()[Calendar.YEAR].toString()),
        ),
        onButtonClick = onClick,
    )
}

/** The support menu that the support reference's button opens (the support curtain). */
typealias SupportMenuFragment = SupportCurtainFragment
