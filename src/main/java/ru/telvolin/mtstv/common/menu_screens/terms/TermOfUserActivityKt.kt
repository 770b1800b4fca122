/*
 * A Boolean intent extra, false by default, that picks the terms screen without settings.
 */
package ru.telvolin.mtstv.common.menu_screens.terms

import android.content.Intent
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate

internal var Intent.withoutSettings: Boolean by BoolIntentDelegate(false)
