/*
 * Support screen for boxes: it sets the title, hides the base description blocks and log button,
 * shows a description with the support phone number highlighted in color, and renders a QR code
 * encoding the same number.
 */
package ru.telvolin.mtstv.common.menu_screens.support

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import timber.log.Timber

private const val phoneNumber = "8 800 000 00 00"

class BoxAppealFragment : BaseAppealFragment() {
    override fun bindViews() {
        binding.title.text = getString(R.string.contact_support)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        // Must run first: the base shows both description layouts, and the hides below overwrite
        // that.
        super.onViewCreated(view, savedState)

        binding.description.isVisible = false
        binding.descriptionLayout.isVisible = false
        binding.descriptionLayout1.isVisible = false
        binding.sendLogsButton.isVisible = false

        val spannableStr =
            String.format(getString(R.string.appeal_description_box), phoneNumber)
        binding.iptvDescription.text = spannableStr
        // Highlights the phone number inside the description text
        binding.run {
            val color = resources.getColor(R.color.MTS_TV_SUMMER_SKY)
            val spannableTwo = SpannableString(iptvDescription.text)

            try {
                // If the number is missing, indexOf gives -1, making the range -1 to 14; setSpan
                // rejects the negative start with IndexOutOfBoundsException, which is caught and
                // logged, leaving the text uncolored.
                val indexStart = iptvDescription.text.indexOf(phoneNumber)
                val indexStop =
                    iptvDescription.text.indexOf(phoneNumber) + phoneNumber.length
                spannableTwo.setSpan(
                    ForegroundColorSpan(color),
                    indexStart,
                    indexStop,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                iptvDescription.text = spannableTwo
            } catch (e: IndexOutOfBoundsException) {
                Timber.e("слово '8 800 000 00 00' не найдено в стринге")
            }
        }
    }

    override fun showQrCode() {
        // The QR bitmap is built at appeal_qr_size pixels before Glide is called, and Glide only
        // loads the finished bitmap into qrImage.
        val size = resources.getDimensionPixelSize(R.dimen.appeal_qr_size)
        Glide.with(requireContext())
            .load(
                QrWrapper.generateDefaultCompatibleQrAsBitmap(
                    size,
                    phoneNumber,
                )
            )
            .into(binding.qrImage)
    }
}
