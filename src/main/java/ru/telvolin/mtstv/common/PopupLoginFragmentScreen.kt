/*
 * Cicerone screen that opens PopupLoginVodFragment. It works out from the content's sale-model
 * codes which purchase type to show, then passes that type and the source screen name as string
 * arguments.
 */
package ru.telvolin.mtstv.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.websso.PopupLoginFragment
import ru.telvolin.mtstv.common.login.activation.websso.PopupLoginVodFragment
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PopupLoginFragmentScreen(
    val saleModels: List<String>?,
    val isVitrinaAvodEnabled: Boolean,
    val sourceScreen: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return PopupLoginVodFragment().apply {
            // A null saleModels list skips the lookup and leaves labelType null.
            val labelType = saleModels?.let {
                ResolveLabelTypeUseCase.getLabelByCodes(it, false, isVitrinaAvodEnabled)
            }
            // Only FREE and SUBSCRIPTION map to purchase types of their own; any other label,
            // including null, falls back to BUY. Example: when saleModels is null, purchase_type
            // is stored as "BUY".
            val typePurchaseBundle = when (labelType) {
                LabelType.FREE -> PopupLoginFragment.PurchaseType.FREE
                LabelType.SUBSCRIPTION -> PopupLoginFragment.PurchaseType.SUBSCRIPTION
                else -> PopupLoginFragment.PurchaseType.BUY
            }
            // The enum is stored by its name, so renaming a PurchaseType constant changes the
            // stored string. Whoever reads it must convert it back with valueOf.
            arguments = Bundle().apply {
                putString("source_screen", sourceScreen)
                putString("purchase_type", typePurchaseBundle.name)
            }
        }
    }
}
