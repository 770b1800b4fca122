package ru.telvolin.mtstv.core.view_utils.qr

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun createDefaultCompatibleQrAsBitmap(scope: CoroutineScope, size: Int, padding: Int, text: String, callback: (Result<Bitmap>) -> Unit) {
    scope.launch(Dispatchers.Default) {
        // Any exception from QR generation becomes a failed Result, so the callback receives
        // either the bitmap or the error.
        runCatching {
            QrWrapper.generateDefaultCompatibleQrAsBitmap(
                size,
                padding,
                text
            )
        }.let {
            // The callback is delivered on the main thread in a new coroutine of the same scope
            scope.launch(Dispatchers.Main) { callback.invoke(it) }
        }
    }
}
