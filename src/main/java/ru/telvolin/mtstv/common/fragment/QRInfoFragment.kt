package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.View
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentQrInfoBinding
import ru.telvolin.mtstv.viewBinding

/**
 * A screen with a QR code, its title and description (fragment_qr_info). The subclass gives the
 * texts and puts the code into qrImage; the close button goes back like the back key.
 */
abstract class QRInfoFragment : BaseFragment(R.layout.fragment_qr_info) {

    protected val binding: FragmentQrInfoBinding by viewBinding(FragmentQrInfoBinding::bind)

    abstract fun getTitle(): CharSequence

    abstract fun getDescription(): CharSequence

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qrTitle.text = getTitle()
        binding.qrDescription.text = getDescription()
        binding.qrClose.setOnClickListener { onBackPressed() }
        binding.qrClose.requestFocus()
    }
}
