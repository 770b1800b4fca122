/*
 * Shows the no-connection screen and pops itself off the parent back stack when the connection is
 * back. It learns this either from the internet checker's state stream or from a successful check
 * after pressing the focused retry button. The stream subscription lives from view creation until
 * the view is destroyed.
 */
package ru.telvolin.mtstv.ui.no_internet

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import timber.log.Timber

/**
 * Full-screen "no connection" stub shown over the launcher; it closes itself as soon as the
 * connection is back, or when "retry" finds it back.
 */
class NoInternetConnectionFragment : Fragment(R.layout.fragment_no_internet_connection) {

    private val internetCheckerUseCase: InternetCheckerUseCase by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val retry = view.findViewById<Button>(R.id.no_internet_retry)
        retry.requestFocus()
        retry.setOnClickListener {
            // The check runs in the view's lifecycle scope, so it is cancelled if the view goes
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                if (internetCheckerUseCase.isInternetAvailable(SCREEN_NAME)) close()
            }
        }
        // observeOn the main thread so that close touches the fragment manager there. An error is
        // logged and ends the subscription.
        disposables.add(
            internetCheckerUseCase.getStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isAvailable -> if (isAvailable) close() }, Timber::e)
        )
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same composite can take new subscriptions if the view
        // is created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun close() {
        // popBackStack after the state is saved throws IllegalStateException, so in that case the
        // screen stays. isAdded keeps a detached fragment from reaching its parent manager.
        if (isAdded && !parentFragmentManager.isStateSaved) parentFragmentManager.popBackStack()
    }

    private companion object {
        const val SCREEN_NAME = "/no_internet"
    }
}
