/*
 * Shows the full-screen block: it blurs an optional logo into the background, fills in the message
 * and a QR code, and wires the close and skip buttons. Each of these records the block time
 * through the dropper before navigating back. The time is also recorded when the view is created.
 * Focus is locked while the fragment is resumed and freed when it is paused.
 */
package ru.telvolin.mtstv.common.finblock

import ru.telvolin.mtstv.common.utils.setDefaultCompatibleQr
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import atv.version.mts.R
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.huawei.api.data.api.FinBlockRequestsDropper

open class FinBlockFullFragment : BaseFragment() {

    private val finBlockDropper: FinBlockRequestsDropper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_show_fin_block_full, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no logo_url argument, the background stays as the layout sets it. Type 0 makes
        // LogoLoadTarget cast this fragment back to find the background view.
        arguments?.getString("logo_url")?.let { logoUrl ->
            Glide.with(this)
                .asDrawable()
                .load(logoUrl)
                .into(LogoLoadTarget(this, 0))
        }
        activity?.findViewById<ImageButton?>(R.id.osd_close_image_button)?.apply {
            requestFocus()
            setOnClickListener {
                finBlockDropper.saveCurrentFinBlockTime()
                activity?.onBackPressed()
            }
        }
        this.view?.findViewById<TextView?>(R.id.block_category_message)?.apply {
            // Newlines are removed without a replacement, so the message joins into one line.
            text = getString(R.string.block_message).replace("\n", "")
        }
        this.view?.findViewById<ImageView?>(R.id.QR_code)?.let { imageView ->
            setDefaultCompatibleQr(imageView, "https://payment.example/internet-i-tv", 250)
        }

        finBlockDropper.saveCurrentFinBlockTime()
        // The skip button requests focus after the activity's close button, so skip ends up
        // focused.
        view.findViewById<View>(R.id.block_skip).apply {
            requestFocus()
            setOnClickListener {
                finBlockDropper.saveCurrentFinBlockTime()
                activity?.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }

    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    companion object
}
