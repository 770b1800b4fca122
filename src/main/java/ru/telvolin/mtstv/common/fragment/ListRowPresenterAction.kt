/*
 * Function objects that let callers get a leanback ListRowPresenter built by the fragment, or
 * finish the fragment's host activity.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.leanback.widget.ListRowPresenter

internal class ListRowPresenterAction(
    private val fragment: DetailsFragment
) : Function0<ListRowPresenter> {

    override fun invoke(): ListRowPresenter {
        return fragment.createListRowPresenter()
    }
}

internal class FinishActivityAction(
    private val fragment: DetailsFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
