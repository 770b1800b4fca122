/*
 * Lists the filters of the view model's current group and opens a year picker when the view model
 * requests input for a filter. Work passes through LiveData: a new group refills the adapter, a
 * non-null userInput opens the dialog, and a submit stores the year and posts closeFiltersList,
 * which exits through the router.
 */
package ru.telvolin.mtstv.common.filters.mgw

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import atv.version.mts.R

import java.util.Calendar
import java.util.GregorianCalendar

import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.SelectYearDialog
import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.InputFilter

class MgwFiltersListFragment : BaseMgwFiltersListFragment() {

    companion object;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // смена иконки кнопки закрытия на «назад»
        activity?.findViewById<ImageButton>(R.id.osd_close_image_button)?.setImageResource(R.drawable.ic_osd_back)

        val viewModel = filtersViewModel

        // Replaces the adapter contents in full, so the list only ever shows the latest group's
        // filters. A group without a name leaves the current screen title unchanged.
        viewModel.currentFilterGroup.observe(viewLifecycleOwner, { currentGroup ->
            if (currentGroup != null) {
                adapter.filters.clear()
                adapter.filters.addAll(currentGroup.filters)
                adapter.notifyDataSetChanged()
                currentGroup.name?.let { filtersViewModel.screenTitle.postValue(it) }
            }
        })

        viewModel.closeFiltersList.observe(viewLifecycleOwner, {
            router.exit()
        })

        // A null value is ignored, so clearing userInput after a submit does not open the dialog
        // again.
        viewModel.userInput.observe(viewLifecycleOwner, { filter ->
            if (filter != null) {
                showSelectYearDialog(filter)
            }
        })
    }

    private fun showSelectYearDialog(filter: InputFilter) {
        SelectYearDialog(requireContext()).apply {
            newErrorMessage = this@MgwFiltersListFragment.getString(
                R.string.filter_select_year_from_to,
                1900,
                GregorianCalendar().get(Calendar.YEAR)
            )
            // допустимый год: от 1900 до текущего включительно
            checkValueCallback = { value ->
                val year = value?.toIntOrNull()
                year != null && year in 1900..GregorianCalendar().get(Calendar.YEAR)
            }
            // Used as the picker's starting value only when the filter has no value yet.
            val currentYear = GregorianCalendar().get(Calendar.YEAR).toString()
            showDialogNumberPicker(
                filter.value ?: currentYear,
                object : FigurePickerDialogListener {
                    override fun onSubmit(resultNumber: String) {
                        filter.value = resultNumber
                        val viewModel = filtersViewModel
                        // Only the first ActionFilter in the group is deselected. If the group has
                        // none, nothing changes.
                        viewModel.currentFilterGroup.value?.filters
                            ?.filterIsInstance<ActionFilter>()
                            ?.firstOrNull()
                            ?.isSelected = false
                        // LiveData hands its latest value to each new observer. Leaving it
                        // non-null would reopen the picker when this view is created again.
                        viewModel.userInput.value = null
                        viewModel.closeFiltersList.postValue(Unit)
                    }

                    override fun onCancel() = Unit
                }
            )
        }
    }

    override fun onDestroyView() {
        // Called before super, on every teardown, including the exit triggered by a submit.
        filtersViewModel.filterContentIfNeeded()
        super.onDestroyView()
    }

}
