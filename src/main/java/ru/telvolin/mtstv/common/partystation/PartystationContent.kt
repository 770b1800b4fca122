package ru.telvolin.mtstv.common.partystation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import atv.version.mts.R
import org.koin.androidx.compose.koinViewModel
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialogModel
import ru.telvolin.mtstv.common.compose.dialog.ProfileDialog
import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel

/** The games tab of the launcher: its "go" button ([onClick]) opens the party station. */
@Composable
fun PartystationMain(isFocused: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(id = R.drawable.main_background_minimal),
            null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        RoundTextButton(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.partystation_go),
            focused = isFocused,
            onClick = onClick,
        )
    }
}

/**
 * The party station promo of the popup chain: its picture, text and two buttons. "Go" asks the
 * launcher for the games page; both buttons then close the popup with [onExit].
 */
@Composable
fun PartystationPopup(model: PartystationPopupModel, onExit: () -> Unit) {
    val vm = koinViewModel<PartystationViewModel>()
    ProfileDialog(
        ProfileComposeDialogModel(
            title = "",
            description = model.description,
            okText = model.okText,
            cancelText = model.cancelText,
            avatarUrl = model.imageURL,
        )
    ) { isGo ->
        if (isGo) vm.onGoClick()
        onExit()
    }
}

/** Asks before leaving the games; its button ([onExit]) leaves them. Back stays in the games. */
@Composable
fun PartystationExit(onExit: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(id = R.drawable.main_background_minimal),
            null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(text = stringResource(R.string.partystation_exit_title), color = Color.White, fontSize = 28.sp)
            RoundTextButton(
                text = stringResource(R.string.partystation_exit),
                requestFocus = true,
                onClick = onExit,
            )
        }
    }
}
