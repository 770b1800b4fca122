package ru.telvolin.mtstv.common.compose.useragreement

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.ds_components.fonts.MtsCompactFontFamily
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton

/**
 * The user agreement change notice (variant 0 of UserAgreementChangeLambda): title, [data] (the
 * bundled description when null) and the accept button that runs [onAccept].
 */
@Composable
fun TvPopupBanner(data: String?, onAccept: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.user_agreement_change_title),
                color = Color(4293322472L),
                style = TextStyle(fontSize = 21.sp, fontWeight = FontWeight.Medium, fontFamily = MtsCompactFontFamily),
            )
            Text(
                text = data ?: stringResource(R.string.user_agreement_change_description),
                modifier = Modifier.padding(top = 9.dp).width(700.dp),
                color = Color(4293322472L),
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.p28x36CompRegular,
            )
            RoundTextButton(
                modifier = Modifier.padding(top = 22.dp),
                text = stringResource(R.string.premiumDialogWell),
                buttonType = ButtonType.BLUE,
                roundSize = 4.dp,
                height = 36.dp,
                horizontalPadding = 20.dp,
                textStyle = LocalThemeTypography.current.p32x44CompMedium,
                onClick = onAccept,
            )
        }
    }
}
