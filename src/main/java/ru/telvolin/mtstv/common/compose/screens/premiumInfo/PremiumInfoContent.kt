package ru.telvolin.mtstv.common.compose.screens.premiumInfo

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper

/** Texts of the premium screen by customer type, and the sign-in link shown as a QR code (empty until loaded). */
data class PremiumInfoUiState(
    @StringRes val sectionTitle: Int = R.string.premium_offer_title_inactive,
    @StringRes val bottomNotice: Int = R.string.premium_privileges_footer_inactive,
    val qrPremiumData: String = "",
)

/** The premium screen: title, the QR code once the link is loaded, and the footer notice. */
@Composable
fun PremiumInfoContent(viewModel: ComposePremiumInfoViewModel) {
    val state = viewModel.premiumInfoUiState
    val qr = remember(state.qrPremiumData) {
        state.qrPremiumData.takeIf { it.isNotBlank() }
            ?.let { QrWrapper.generateDefaultCompatibleQrAsBitmap(it).asImageBitmap() }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(text = stringResource(state.sectionTitle), color = Color.White, fontSize = 32.sp)
        qr?.let { Image(bitmap = it, contentDescription = null, modifier = Modifier.size(200.dp)) }
        Text(text = stringResource(state.bottomNotice), color = Color.White, fontSize = 18.sp)
    }
}
