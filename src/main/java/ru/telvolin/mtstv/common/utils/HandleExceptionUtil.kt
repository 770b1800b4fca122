package ru.telvolin.mtstv.common.utils

import android.app.Activity
import android.widget.Toast
import atv.version.mts.R
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import timber.log.Timber

/** Shows a failed request to the user: the backend's own text when it gave one, else a general one. */
object HandleExceptionUtil {
    fun handle(error: Throwable, activity: Activity) {
        Timber.e(error)
        if (activity.isFinishing) return
        val message = (error as? HuaweiException)?.description?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.server_error_toast)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
