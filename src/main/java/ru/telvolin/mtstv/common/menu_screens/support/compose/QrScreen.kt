package ru.telvolin.mtstv.common.menu_screens.support.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton

/** What a QR screen shows: its header, the text beside the code, the code and the copyright line. */
data class QrScreenUiState(
    val tvReference: String,
    val titleRef: AnnotatedString,
    val qr: Bitmap,
    val authorRights: String,
)

/** A QR code with its explanation beside it, one button under the text ([onButtonClick]) and the copyright at the bottom. */
@Composable
fun QrScreen(uiState: QrScreenUiState, onButtonClick: () -> Unit) {
    /**
     * Box stacks its children; a child without align stays at the top start, which is where the
     * header goes.
     */
    Box(modifier = Modifier.fillMaxSize().padding(48.dp)) {
        Text(
            text = uiState.tvReference,
            color = Color(0xFFE8E8E8),
            style = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Medium),
        )
        Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically) {
            // The code is drawn at a fixed 220dp whatever the bitmap size, and is not described
            // for accessibility.
            Image(bitmap = uiState.qr.asImageBitmap(), contentDescription = null, modifier = Modifier.size(220.dp))
            // The fixed 560dp width makes the text wrap at the same width on every screen, 40dp to
            // the right of the code.
            Column(modifier = Modifier.padding(start = 40.dp).width(560.dp)) {
                // Colours set by spans in titleRef, such as the accent part, win over this default
                // colour.
                Text(text = uiState.titleRef, color = Color(0xFFE8E8E8), style = TextStyle(fontSize = 24.sp))
                // The button's label is fixed here and is not part of the UI state; it is the only
                // control and asks for focus.
                RoundTextButton(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(R.string.support),
                    requestFocus = true,
                    onClick = onButtonClick,
                )
            }
        }
        Text(
            text = uiState.authorRights,
            modifier = Modifier.align(Alignment.BottomStart),
            color = Color(0xFF9DA2A9),
            style = TextStyle(fontSize = 14.sp),
        )
    }
}
