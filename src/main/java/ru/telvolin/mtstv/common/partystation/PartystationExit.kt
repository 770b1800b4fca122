package ru.telvolin.mtstv.common.partystation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton

/** The question before leaving the party station: its button leaves ([onExit]); back stays. */
@Composable
fun PartystationExit(onExit: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xF01D2023)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.partystation_exit_title), color = Color(0xFFE8E8E8), style = TextStyle(fontSize = 28.sp))
        RoundTextButton(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.partystation_exit),
            requestFocus = true,
            onClick = onExit,
        )
    }
}
