package okio

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.core.rx_utils.RxViewModel

/** Hands each error that [vm] reports to [onError] while this fragment's view lives. */
fun Fragment.observeErrors(vm: RxViewModel, onError: (Throwable) -> Unit) {
    vm.errors.observe(viewLifecycleOwner) { onError(it) }
}
