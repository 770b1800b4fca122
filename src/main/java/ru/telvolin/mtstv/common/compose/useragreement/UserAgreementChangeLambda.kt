package ru.telvolin.mtstv.common.compose.useragreement

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import ru.telvolin.ds_components.fonts.MtsCompactFontFamily
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton
import ru.telvolin.mtstv.common.menu_screens.support.compose.QrScreen
import ru.telvolin.mtstv.common.menu_screens.support.compose.QrScreenUiState
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import java.util.Calendar

/**
 * Composable content: variant 0 shows the user agreement change notice,
 * any other variant shows the TV reference QR screen for [description].
 */
class UserAgreementChangeLambda(
    private val description: String?,
    private val onClick: () -> Unit,
    private val variant: Int,
) {

    /**
     * Declared as operator invoke so an instance can be called as instance() inside other
     * composables. It must run during composition because stringResource and the theme locals are
     * composition reads.
     */
    @Composable
    operator fun invoke() {
        // Only the exact value 0 selects the agreement notice; every other value, negative or
        // positive, falls through to the QR branch.
        when (variant) {
            0 -> {
                // The Box fills the parent, so the Column's vertical and horizontal centering is
                // measured against the whole available area.
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The title and the body text use the same literal color value instead of
                        // a theme color, so a theme change does not recolor them.
                        Text(
                            text = stringResource(
                                atv.version.mts.R.string.user_agreement_change_title
                            ),
                            color = Color(
                                4293322472L
                            ),
                            style = TextStyle(
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = MtsCompactFontFamily,
                            ),
                        )
                        // Only null triggers the bundled default text; an empty string is shown as
                        // it is. The fixed 700 dp width makes long text wrap and center inside
                        // that width.
                        Text(
                            text = description ?: stringResource(
                                atv.version.mts.R.string.user_agreement_change_description
                            ),
                            modifier = Modifier
                                .padding(top = 9.dp)
                                .width(700.dp),
                            color = Color(
                                4293322472L
                            ),
                            textAlign = TextAlign.Center,
                            style = LocalThemeTypography.current.p28x36CompRegular,
                        )
                        // This button is the only clickable element in this layout, and
                        // borderOnFocus draws a border while it holds focus.
                        RoundTextButton(
                            modifier = Modifier.padding(top = 22.dp),
                            text = stringResource(
                                atv.version.mts.R.string.premiumDialogWell
                            ),
                            buttonType = ButtonType.BLUE,
                            cornerRadius = 4.dp,
                            height = 36.dp,
                            padding = 20.dp,
                            typography = LocalThemeTypography.current.p32x44CompMedium,
                            borderOnFocus = true,
                            onClick = onClick,
                        )
                    }
                }
            }

            else -> {
                val s = stringResource(
                    atv.version.mts.R.string.tv_reference
                )
                // The styled string is built from the description text, one space and the
                // reference text, colored with the theme's poster.kaluga color. Without the space,
                // the two pieces would run together.
                val s2 = buildAnnotatedString {
                    append(
                        stringResource(
                            atv.version.mts.R.string.support_reference_description
                        )
                    )
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = LocalThemeColors.current.poster.kaluga,
                        )
                    ) {
                        append(
                            stringResource(
                                atv.version.mts.R.string.kion_help_reference
                            )
                        )
                    }
                }
                // The QR content is generated directly in composition without remember, so it is
                // built again on every recomposition of this branch.
                val bitmap: Bitmap = QrWrapper.generateDefaultCompatibleQrAsBitmap(description)
                val s3 = stringResource(
                    atv.version.mts.R.string.aboutMtsTvCopyright,
                    Calendar.getInstance()[Calendar.YEAR].toString()
                )
                // All four prepared values go to QrScreen in one state object, and its button
                // reuses the same onClick.
                QrScreen(
                    uiState = QrScreenUiState(
                        tvReference = s,
                        titleRef = s2,
                        qr = bitmap,
                        authorRights = s3
                    ),
                    onButtonClick = onClick
                )
            }
        }
    }
}
