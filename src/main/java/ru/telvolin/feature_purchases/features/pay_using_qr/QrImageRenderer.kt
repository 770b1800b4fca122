/*
 * Renders the QR image for the QR screen, redrawing only when the store's link changes, so states
 * that change only other fields do not rebuild the bitmap.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper

// Draws the QR image only when the link differs from the one of the previous model.
internal class QrImageRenderer(private val view: AddCardQrView) : ViewRenderer<AddCardQrStore.State> {

    private var oldValue: String? = null

    override fun render(model: AddCardQrStore.State) {
        with(model.qrLink){
            // A null link skips drawing but is still stored, so link "a", then null, then "a"
            // again redraws the same image.
            if (oldValue == null || this != oldValue){
                if(this != null){
                    view.binding.qrImage.setImageBitmap(
                        QrWrapper.getQrBitmap(
                            content = this,
                            width = view.binding.qrImage.width,
                            height = 0,
                            color = view.binding.root.context.getColor(R.color.MTS_TV_WHITE)
                        )
                    )
                }
            }
            oldValue = model.qrLink
        }
    }

}
