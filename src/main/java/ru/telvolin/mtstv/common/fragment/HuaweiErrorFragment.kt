/*
 * Shows an error screen built from a title and a code taken from the fragment arguments. The
 * service-unavailable message inserts a phone text chosen by device type. The exit button finishes
 * the activity and removes its task.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.View

import atv.version.mts.R

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.ErrorFragmentBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class HuaweiErrorFragment : BaseFragment(R.layout.error_fragment) {
    companion object {
        const val CODE = "code"
        const val TITLE = "title"
    }

    private val binding: ErrorFragmentBinding by KionViewBindingWrapperProperty(viewBinding(ErrorFragmentBinding::bind, null))

    private val getDeviceType: GetDeviceType by inject()

    /**
     * Both values are read once, on first access, and stay null when the arguments or keys are
     * absent.
     */
    private val code: String? by lazy { arguments?.getString(CODE) }
    private val errorTitle: String? by lazy { arguments?.getString(TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.errorText.text = errorTitle
        // A missing code renders as "(null)" through the string template.
        binding.codeText.text = "($code)"
        binding.messageText.text =
            getString(
                R.string.service_is_not_available,
                getString(
                    if (getDeviceType.unsafeDeviceType in listOf(BoxDeviceType.TVSET, BoxDeviceType.OTT)) R.string.service_phone_ott
                    else R.string.service_phone_other
                )
            )
        binding.apply {
            exitButton.requestFocus()
            exitButton.setOnClickListener {
                this@HuaweiErrorFragment.requireActivity().finishAndRemoveTask()
            }
        }
    }
}
