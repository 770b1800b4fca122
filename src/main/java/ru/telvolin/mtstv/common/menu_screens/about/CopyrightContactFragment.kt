package ru.telvolin.mtstv.common.menu_screens.about

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import atv.version.mts.R
import org.koin.android.ext.android.inject
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentCopyrightContactAboutBinding
import ru.telvolin.mtstv.common.utils.URLSpanNoUnderline
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.utils.getCopyrightText

class CopyrightContactFragment : BaseFragment(R.layout.fragment_copyright_contact_about) {

    val binding: FragmentCopyrightContactAboutBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentCopyrightContactAboutBinding::bind, null)
    )

    private val resourcesDelegate: ResourcesDelegate by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.brandText.text = getCopyrightText()

        // Brand logo from the remote session values, bundled logo otherwise
        val logoView = binding.aboutMtsTvLogo
        // The safe cast to Bitmap gives null when the key is absent or holds another type, and
        // that null selects the bundled logo.
        val logoBitmap = (resourcesDelegate as ResourcesDelegateImpl).appBrandConfig
            .sessionValuesMap["applogo_mono_big_PNG"] as? Bitmap
        if (logoBitmap != null) {
            logoView.setImageBitmap(logoBitmap)
        } else {
            logoView.setImageResource(R.drawable.ic_logo_kion_big_v2)
        }

        // Linkify wraps each e-mail address found in the text in a URLSpan, which the loop below
        // looks up.
        Linkify.addLinks(binding.aboutMtsTvCopyrightContactMail, Linkify.EMAIL_ADDRESSES)

        // Replace the link spans with ones drawn without underline
        val contactMail = binding.aboutMtsTvCopyrightContactMail
        // Copying into a SpannableString allows spans to be removed and added. Reusing each old
        // span's start and end keeps the new link over the same characters.
        val spannable = SpannableString(contactMail.text)
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(URLSpanNoUnderline(span.url), spanStart, spanEnd, 0)
        }
        contactMail.text = spannable
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun shouldConsumeBackPress(): Boolean = true

    companion object {
        fun newInstance() = CopyrightContactFragment()
    }
}
