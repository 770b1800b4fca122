package ru.telvolin.mtstv.common

import androidx.fragment.app.DialogFragment

/** Builds the ad-company info dialog that the start popup chain shows; each app flavour binds its own. */
interface AdCompanyDialogFragmentCreator {
    fun createDialogFragment(): DialogFragment
}
