/*
 * Shows the screen for a user who is not logged in, with a button that starts login. The button
 * hands the "/channels" route to AuthorizationChooseViewModel, and OnLoginViewModel's login event
 * is observed for as long as the view lives. Both view models are resolved through Koin's
 * internal-API calls, which the file-wide opt-in permits.
 */
@file:OptIn(KoinInternalApi::class)

package ru.telvolin.mtstv.common.posters2

import org.koin.core.annotation.KoinInternalApi

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.databinding.FragmentNoAuthLoginBinding
import ru.telvolin.mtstv.common.login.OnLoginViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class NoAuthLoginFragment : BaseFragment(R.layout.fragment_no_auth_login) {

    /**
     * Built from FragmentNoAuthLoginBinding::bind on the fragment's view, so it is first read in
     * onViewCreated, once the view exists.
     */
    private val binding: FragmentNoAuthLoginBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentNoAuthLoginBinding::bind, null)
    )

    // Koin view models owned by this fragment's ViewModelStore
    internal val authChooseViewModel: AuthorizationChooseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved without a qualifier or parameters, from this fragment's store and Koin scope,
        // so it survives configuration changes. NONE skips locking, so access should stay on the
        // main thread.
        resolveViewModel(
            AuthorizationChooseViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    val loginViewModel: OnLoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            OnLoginViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        noAuthLoginStartLogin.setOnClickListener {
            // The route string goes to the auth flow as is.
            authChooseViewModel.navigateToAuth("/channels")
        }
        // Observer is tied to the view's lifecycle, not the fragment's.
        loginViewModel.onLoginLiveEvent.observe(viewLifecycleOwner) {

        }
    }

    companion object
}
