package ru.evlatix.services.published.deviceinfo.utils

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState

// Runs the block on the helper for each matching state; the state itself is ignored.
internal fun repeatOnStateBlock(
    helper: BinderHelper,
    block: suspend BinderHelper.() -> Unit,
): suspend (BinderState) -> Unit = { helper.block() }
