package ru.telvolin.mtstv.ui.deeplinks

import android.content.Intent

/**
 * Holds the deeplink that arrived before the launcher could open it (during the start-up chain or
 * while a guest must log in first). The launcher reads it on resume and clears it once handled.
 */
class PendingDeeplinkCache {

    @Suppress("PropertyName")
    var _intent: Intent? = null

    val intent: Intent?
        get() = _intent

    fun clear() {
        _intent = null
    }
}
