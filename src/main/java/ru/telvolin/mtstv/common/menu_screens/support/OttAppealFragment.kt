/*
 * Fills the support appeal screen and builds a QR code holding a mailto link to the brand email.
 * bindViews sets the texts, hides the phone rows for guests or fills in the profile phone, and
 * connects the send-logs button to the view model. showQrCode posts a bitmap into
 * vm.liveQRContent. For guests it builds the bitmap at once; for other users it builds it only
 * after the appeal theme request succeeds. It then observes that LiveData to draw each bitmap into
 * qrImage. appealThemeDisposable is shared by showQrCode and onDestroyView, so a pending theme
 * request ends with the view.
 */
package ru.telvolin.mtstv.common.menu_screens.support

import android.os.Build
import android.view.View

import atv.version.mts.R

import com.bumptech.glide.Glide

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.Date

import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.core.view_utils.show

class OttAppealFragment : BaseAppealFragment() {

    companion object;

    /**
     * Holds the pending theme subscription. showQrCode replaces it and onDestroyView clears it.
     */
    private var appealThemeDisposable: Disposable? = null

    override fun onDestroyView() {
        // Stops the theme request so its callbacks no longer run once the view is destroyed.
        appealThemeDisposable?.dispose()
        appealThemeDisposable = null
        super.onDestroyView()
    }

    override fun bindViews() {
        with(binding) {
            title.text = getString(R.string.send_message)
            description.text = getString(R.string.appeal_description)
            description1.text = getString(R.string.appeal_description1)
            contactField.text = resourcesDelegate.getBrandEmail()

            // The branch both sets up the phone views and returns the string resource for
            // description2. Guests get the guest text and no phone rows.
            val description2Res = if (guestViewModel.isGuest()) {
                description3.visibility = View.GONE
                userPhone.visibility = View.GONE
                R.string.appeal_description2_guest
            } else {
                // Falls back to the support phone when the profile has no phone number
                val delegate = resourcesDelegate as ResourcesDelegateImpl
                var phone = delegate.profilesRepo.getUserPhone()
                if (phone.isEmpty()) {
                    phone = delegate.resources.getString(R.string.appKionPhone)
                }
                userPhone.text = phone
                R.string.appeal_description2
            }
            description2.text = getString(description2Res)
            sendLogsButton.show()

            // Each state posted by the view model is shown through showSharingMessage, including
            // the SupportState.Error posted by showQrCode.
            vm.liveDetailedFeedback.observe(viewLifecycleOwner) {
                this@OttAppealFragment.binding.showSharingMessage(it)
            }

            binding.sendLogsButton.setOnClickListener {
                vm.sendLogsToServer()
            }
        }
    }

    override fun showQrCode() {
        fun onEmail(email: String) {
            with(vm) {
                val isGuest = guestViewModel.isGuest()
                // One pixel size serves as both the width and the height of the square QR bitmap.
                val qrSize = resources.getDimensionPixelSize(R.dimen.appeal_qr_size)

                if (isGuest) {
                    // Subject and body are percent-encoded, with %20 for a space and %0a for a
                    // line break. The literal "guest" stands in the subscriber fields, and the
                    // time comes from Date().toString().
                    liveQRContent.postValue(
                        QrWrapper.generateDefaultCompatibleQrAsBitmap(
                            widthAndHeight = qrSize,
                            input = "mailto:$email" +
                                    "?subject=AndroidTV%20Account%20guest" +
                                    "&body=AndroidTV%20Account%20guest%0aSTB_AndroidTV%20ver.$appVersion%0aSTB_Numb%20guest%0a" +
                                    "Time: ${Date()}%0a" +
                                    "${deviceIdProvider.getDeviceName()}%0a" +
                                    "Android SDK version: ${Build.VERSION.SDK_INT}%0a"
                        )
                    )
                } else {
                    // Disposing the previous subscription first means repeated calls leave only
                    // one theme request running.
                    appealThemeDisposable?.dispose()
                    appealThemeDisposable = feedBackUseCase
                        .getHuaweiAppealTheme()
                        .subscribeBy(onSuccess = { theme ->
                            val mailBody = "$theme%0a" +
                                    "STB_AndroidTV ver.$appVersion%0aSTB_Numb $liveMsisdn%0a" +
                                    "Time: ${Date()}%0a" +
                                    "${deviceIdProvider.getDeviceName()}%0a" +
                                    "Android SDK version: ${Build.VERSION.SDK_INT}%0a"
                            liveQRContent.postValue(
                                QrWrapper.generateDefaultCompatibleQrAsBitmap(
                                    widthAndHeight = qrSize,
                                    input = "mailto:$email" +
                                            "?subject=AndroidTV%20Account%20$liveMsisdn" +
                                            "&body=$mailBody"
                                )
                            )
                        },
                            onError = {
                                liveDetailedFeedback.postValue(SupportState.Error(it))
                            })
                }
            }
        }

        // The QR is requested before its observer is registered. LiveData hands its latest value
        // to a new observer, so an already posted bitmap is still drawn.
        onEmail(resourcesDelegate.getBrandEmail())

        // Glide loads the Bitmap as a drawable, and each new value replaces the image in qrImage.
        vm.liveQRContent.observe(viewLifecycleOwner) { bitmap ->
            Glide
                .with(requireContext())
                .asDrawable()
                .load(bitmap)
                .into(binding.qrImage)
        }
    }

}
