/*
 * Shows a premium-purchase QR screen. The screen factory puts a product details id and an optional
 * navigation command into the fragment's arguments. When the view is created, the fragment asks
 * the use case for an auth URL and draws it as a QR bitmap. Pressing back returns to the product
 * selection key and then runs the stored command.
 */
package ru.telvolin.feature_purchases.ui.purchase_success

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.bundle.StrBundleDelegate
import ru.telvolin.mtstv.common.fragment.QRInfoFragment
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import ru.elsavo.common_api.DispatcherIo
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PremiumQrInfoFragment : QRInfoFragment() {

    companion object {

        /**
         * This Bundle extension and the one below are read and written through the bundle
         * delegates; getInstance writes both, and the lifecycle methods read them back.
         */
        var Bundle.navigationCommand: NavigationCommand? by PrsBundleDelegate()
        var Bundle.productDetailsId by StrBundleDelegate()

        fun getInstance(detailsId: String?, command: NavigationCommand?): SupportAppScreen =
            object : SupportAppScreen() {
                override fun getFragment(): Fragment {
                    return PremiumQrInfoFragment().apply {
                        arguments = Bundle().apply {
                            navigationCommand = command
                            // A null details id is stored as an empty string, so the use case
                            // always gets a non-null id.
                            productDetailsId = detailsId.orEmpty()
                        }
                    }
                }
            }
    }

    private val getPremiumAuthUrlUseCase: GetPremiumAuthUrlUseCase by inject()
    private val dispatcherIo: DispatcherIo by inject()
    private val navigationCommandsExecutor: NavigationCommandsExecutor by inject()

    override fun getDescription(): CharSequence {
        return Html.fromHtml(getString(R.string.feature_purchase_premium_about_hint), Html.FROM_HTML_MODE_LEGACY)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.feature_purchase_premium_about_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine runs in the view's lifecycle scope and is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The auth URL is resolved off the main thread, then rendered as a QR code
            val premUrl = withContext(
                dispatcherIo,
            ) { getPremiumAuthUrlUseCase(arguments?.productDetailsId.orEmpty()).blockingGet().value }

            // The bitmap is sized to the image view's width as it stands when the URL arrives, so
            // its size follows the current layout.
            binding.qrImage.setImageBitmap(
                QrWrapper.getQrBitmap(premUrl!!, binding.qrImage.width, 12, backgroundColor = Color.WHITE),
            )
        }

        // This runs right after launch returns, before the URL is fetched, because launch does not
        // wait for the coroutine.
        binding.brandText.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Back navigation happens first, then the stored command runs with the fragment's context.
        // If no command was stored, only the back navigation happens.
        router.backToKey(BackToKey("SELECT_PRODUCT_SCREEN", true))
        arguments?.navigationCommand?.let { navigationCommandsExecutor.execute(context, it) }
    }
}
