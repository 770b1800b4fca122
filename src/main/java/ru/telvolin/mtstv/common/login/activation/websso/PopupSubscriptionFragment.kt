/*
 * Only holds the activity-scoped VOD purchase view model, with no layout or behaviour of its own.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel

class PopupSubscriptionFragment : Fragment() {
    val vm: VodPurchaseViewModel by sharedViewModel<VodPurchaseViewModel>()
}
