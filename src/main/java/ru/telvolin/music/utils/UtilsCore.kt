package ru.telvolin.music.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import ru.telvolin.music.CoreLib

/** Small UI helpers of the SDK that need only the context given to [CoreLib]. */
object UtilsCore {

    /** Shows the text as a short toast, on the main thread whichever thread asks. */
    @JvmStatic
    fun showToast(@StringRes textId: Int) {
        val context = CoreLib.provideContext()
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, textId, Toast.LENGTH_SHORT).show() }
    }
}
