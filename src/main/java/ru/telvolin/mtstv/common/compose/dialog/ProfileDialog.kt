package ru.telvolin.mtstv.common.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The profile confirmation dialog, focused when shown; onFinish(true) is OK, false is cancel or back. */
@Composable
internal fun ProfileDialog(model: ProfileComposeDialogModel, onFinish: (Boolean) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    ProfileDialogContent(focusRequester = focusRequester, onFinish = onFinish, model = model)
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
