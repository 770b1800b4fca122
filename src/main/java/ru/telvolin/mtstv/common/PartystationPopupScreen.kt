/*
 * Cicerone screen that opens PartystationPopupFragment with its popup model in the arguments.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.partystation.PartystationPopupFragment
import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PartystationPopupScreen(val model: PartystationPopupModel) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return PartystationPopupFragment().apply {
            // PartystationPopupModel must be a type bundleOf supports, such as Parcelable or
            // Serializable. Otherwise this call throws IllegalArgumentException.
            arguments = bundleOf("partystation_popup_model" to model)
        }
    }
}
