/*
 * Handles view callbacks chosen by classId. Id 0 force-hides the progress bar inside the view, or
 * does nothing if it is absent. Id 1 force-hides the whole view. Other ids show a non-null
 * Throwable message as a snackbar.
 */
package androidx.leanback.app

import android.view.View
import atv.version.mts.R
import kotlin.jvm.functions.Function1

class SubscriptionsFragmentOnViewCreated4(
    private val view: View,
    private val classId: Int
) : Function1<@ParameterName(name = "it") Any?, @ParameterName(name = "it") Any?> {
  override fun invoke(it: Any?): Any? {
    when(classId) {
      0 -> {
        view.findViewById<View>(R.id.progressbar)?.let { hide(it, force = true) }
      }
      1 -> {
        hide(view, force = true)
      }
      else -> {
        (it as Throwable?)?.message?.let { message ->
            showSnackbar(view, message)
        }
      }
    }
    
    return Unit
  }
}
