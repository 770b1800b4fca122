package ru.telvolin.mtstv

import androidx.fragment.app.DialogFragment
import ru.telvolin.mtstv.common.AdCompanyDialogFragmentCreator
import ru.telvolin.mtstv.ui.AdCompanyDialogFragment

/** Creates the ad-company info dialog of the start popup chain. */
class RealAdCompanyDialogFragmentCreator : AdCompanyDialogFragmentCreator {

    override fun createDialogFragment(): DialogFragment = AdCompanyDialogFragment()
}
