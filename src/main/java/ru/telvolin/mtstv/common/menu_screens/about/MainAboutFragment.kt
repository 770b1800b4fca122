package ru.telvolin.mtstv.common.menu_screens.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import atv.version.mts.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.databinding.FragmentMainAboutBinding
import ru.telvolin.mtstv.common.utils.getCopyrightText
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

internal class MainAboutFragment : BaseFragment(R.layout.fragment_main_about) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentMainAboutBinding::bind))

    private val viewModel: AboutMtsTvViewModel by viewModel()

    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // nonNull filters out null emissions, so setImageResource only ever gets a real
            // resource id.
            viewModel.logoLiveData.nonNull().observe(viewLifecycleOwner) { logo ->
                aboutAppLogo.setImageResource(logo)
            }
            brandText.text = getCopyrightText()
            aboutMtsTvVersionPattern.text = with(resources) {
                // The range 0..7 is inclusive, so it takes eight characters. The version code
                // therefore needs at least eight digits. If no date results, orEmpty puts an empty
                // string into the pattern.
                getString(
                    R.string.aboutMtsTvVersionPattern,
                    App.appVersion,
                    // The version code starts with the build date in yyyyMMdd form
                    App.instance.versionCode.toString().substring(0..7)
                        .let {
                            SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                .parse(it)?.let { date -> SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date) }
                        }.orEmpty()
                )
            }
            aboutMtsTvDescription.text = with(resources) {
                getString(
                    when (viewModel.deviceType) {
                        BoxDeviceType.IPTV, BoxDeviceType.DVBC -> R.string.aboutMtsTvDescriptionIptvDvbc
                        BoxDeviceType.DVBS -> R.string.aboutMtsTvDescriptionDvbs
                        else -> R.string.aboutMtsTvDescription
                    }, viewModel.brandName
                )
            }
            aboutMtsTvCopyrightContact.setOnClickListener {
                // fragmentManager is nullable here, so a click while the fragment is detached does
                // nothing.
                fragmentManager?.beginTransaction()?.apply {
                    replace(R.id.aboutContainer, CopyrightContactFragment.newInstance())
                    addToBackStack(UserAgreementFragment::class.simpleName)
                    commit()
                }
            }
            // The same three box types that get special descriptions have the user agreement row
            // hidden. Only other devices get a click handler for it.
            when (viewModel.deviceType) {
                BoxDeviceType.IPTV,
                BoxDeviceType.DVBC,
                BoxDeviceType.DVBS -> aboutMtsTvUserAgreement.visibility = View.GONE
                else -> aboutMtsTvUserAgreement.setOnClickListener {
                    fragmentManager?.beginTransaction()?.apply {
                        replace(R.id.aboutContainer, UserAgreementFragment.newInstance(isFromSettings = true))
                        addToBackStack(UserAgreementFragment::class.simpleName)
                        commit()
                    }
                }
            }
            // The emitted value is destructured into the update flag and the APK address used by
            // the install button.
            viewModel.versionUpdateLiveData.observe(viewLifecycleOwner) { (updateState, apkUrl) ->

                when (updateState) {
                    false -> {
                        aboutMtsTvUpdateText.setText(R.string.setting_no_updates)
                        // Hiding the button covers the case where an earlier emission showed it.
                        aboutMtsTvUpdateButton.visibility = View.GONE
                    }
                    true -> {
                        aboutMtsTvUpdateButton.isClickable = true
                        aboutMtsTvUpdateText.setText(R.string.about_mts_tv_new_version)
                        // Without a subscription, the text still says a new version exists, but
                        // the button's text, listener and visibility are left as they were.
                        if (viewModel.isHaveSubscription) {
                            aboutMtsTvUpdateButton.text = getString(R.string.about_mts_tv_update)
                            aboutMtsTvUpdateButton.setOnClickListener {
                                activity?.let {
                                    installActivityProvider.startInstallActivity(requireActivity(), apkUrl)
                                    // The button is disabled after one click so the installer
                                    // cannot be started twice. onPause turns it back on.
                                    aboutMtsTvUpdateButton.isClickable = false
                                }
                            }
                            aboutMtsTvUpdateButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
            viewModel.getUpdateVersionData()
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Re-enabling here means that if the install screen covers this fragment and the user
        // comes back, they can retry.
        binding.aboutMtsTvUpdateButton.isClickable = true
    }

    /**
     * The Koin lookup runs on the first update click, not when the fragment is created.
     */
    private val installActivityProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<InstallActivityProvider>() }

    companion object {
        fun newInstance() = MainAboutFragment()
    }
}
