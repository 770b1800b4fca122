/*
 * Shows a form for entering an organisation code and a personal code and submits it through a
 * nested view model that calls the subscribers use case. Typing pushes each code into the view
 * model's LiveData, and observers re-check whether the send button may be enabled. Sending
 * launches a coroutine that passes only the personal code to the use case. The use case's result
 * becomes one of the Int response constants, which the fragment observes to show a snackbar,
 * finish the activity or switch to the result panel. On success the view model first replaces the
 * personal code and creation date with the returned values, so the result panel shows them.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentMounterCodeBinding
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.huawei.api.domain.usecase.TvhSubscribersUseCase
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import timber.log.Timber

class MounterCodeFragment : BaseFragment(R.layout.fragment_mounter_code) {

    /**
     * Int outcome codes written by the view model and read by the responseState observer; any
     * other value is ignored by its else branch.
     */
    companion object {
        const val RESP_SAVE_DATA_OK = 0
        const val RESP_SAVE_DATA_NO_INTERNET = 1
        const val RESP_SAVE_DATA_CODES_ALREADY_EXISTS = 2
        const val RESP_SAVE_DATA_ERROR_OCCURED = 3
    }

    val binding by KionViewBindingWrapperProperty(viewBinding(FragmentMounterCodeBinding::bind))

    val viewModel by viewModel<AddMounterCodeViewModel>()

    private val keyboardController by inject<KeyboardController>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cancel finishes the whole hosting activity, not only this fragment.
        binding.mounterCancelButton.setOnClickListener { activity?.finish() }
        binding.mounterSendButton.setOnClickListener {
            // The codes are read from the fields at click time, not from the view model's
            // LiveData.
            viewModel.addMounter(
                orgCode = binding.mounterOrgCode.text.toString(),
                personCode = binding.mounterPersonCode.text.toString()
            )
        }

        // Runs before either LiveData holds a value, so both are null and the button starts
        // disabled.
        updateSendButtonEnabling()

        // When focused, the container hint shows the current-info text and the separate info label
        // is cleared; when unfocused, the hint goes back to the short label and the info text
        // moves to the label below.
        binding.mounterOrgCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.mounterOrgCodeContainer.hint = getString(R.string.mounter_gender_code_label)
                binding.mounterInfoLabelOrgCode.setText(R.string.mounter_gender_code_label_current_info)
            } else {
                binding.mounterOrgCodeContainer.hint =
                    getString(R.string.mounter_gender_code_label_current_info)
                binding.mounterInfoLabelOrgCode.text = ""
            }
        }
        binding.mounterPersonCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.mounterPersonCodeContainer.hint = getString(R.string.mounter_card_code_label)
                binding.mounterInfoLabelPersonCode.setText(R.string.mounter_card_code_label_current_info)
            } else {
                binding.mounterPersonCodeContainer.hint =
                    getString(R.string.mounter_card_code_label_current_info)
                binding.mounterInfoLabelPersonCode.text = ""
            }
        }

        // Entered codes go to the view model, whose observers refresh the send button
        binding.mounterOrgCode.doAfterTextChanged { viewModel.setOrgCode(it?.toString().orEmpty()) }
        binding.mounterPersonCode.doAfterTextChanged { viewModel.setPersonalCode(it?.toString().orEmpty()) }

        // The focus listener is already attached, so this focus switches the org code field
        // straight into its focused hint state.
        binding.mounterOrgCode.requestFocus()

        viewModel.orgCode.observe(viewLifecycleOwner) { updateSendButtonEnabling() }

        // The personal code also fills the result label, so the number returned by the server
        // after a save replaces the typed one there.
        viewModel.personalCode.observe(viewLifecycleOwner) {
            updateSendButtonEnabling()
            binding.mounterResultIdInfo.text = String.format(getString(R.string.mounter_personnel_entered), it)
        }

        // LiveData replays its latest value to each new view lifecycle, so a recreated view
        // repeats the last outcome.
        viewModel.responseState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            Timber.d("onResponseState state = $it")
            when (it) {
                // Success swaps the entry panel for the result panel, and its OK button pops this
                // fragment from the parent manager.
                RESP_SAVE_DATA_OK -> {
                    binding.mounterEnterCodePanel.visibility = View.GONE
                    binding.mounterResultPanel.visibility = View.VISIBLE
                    binding.mounterResultOkButton.setOnClickListener {
                        parentFragmentManager.popBackStack()
                    }
                    binding.mounterResultOkButton.requestFocus()
                }
                RESP_SAVE_DATA_NO_INTERNET -> view?.showSnackbar(
                    requireContext().getString(R.string.mounter_no_internet_connection)
                )
                // The snackbar is shown, and then the hosting activity is finished.
                RESP_SAVE_DATA_CODES_ALREADY_EXISTS -> {
                    view?.showSnackbar(requireContext().getString(R.string.mounter_tabel_exists))
                    activity?.finish()
                }
                RESP_SAVE_DATA_ERROR_OCCURED -> view?.showSnackbar(
                    requireContext().getString(R.string.mounter_error_occured)
                )
                else -> Unit
            }
        }

        viewModel.createdAt.observe(viewLifecycleOwner) {
            binding.mounterResultCreateAtInfo.text = it
        }
    }

    /**
     * Enabled only when both codes are non-null and non-empty; for example org "12" with person ""
     * disables it. Whitespace is not trimmed, so " " counts as entered.
     */
    fun updateSendButtonEnabling() {
        val orgCode = viewModel.orgCode.value
        val personCode = viewModel.personalCode.value
        binding.mounterSendButton.isEnabled = !orgCode.isNullOrEmpty() && !personCode.isNullOrEmpty()
    }

    /**
     * Holds the entered codes and the save outcome in private MutableLiveData, exposed to the
     * fragment only as read-only LiveData.
     */
    class AddMounterCodeViewModel(private val tvhSubscribersUseCase: TvhSubscribersUseCase) :
        ViewModel() {

        private val orgCodeLiveData = MutableLiveData<String>()
        private val personalCodeLiveData = MutableLiveData<String>()
        private val createdAtLiveData = MutableLiveData<String>()
        private val responseStateLiveData = MutableLiveData<Int>()

        val orgCode: LiveData<String> = orgCodeLiveData
        val personalCode: LiveData<String> = personalCodeLiveData
        val createdAt: LiveData<String> = createdAtLiveData
        val responseState: LiveData<Int> = responseStateLiveData

        fun setOrgCode(code: String) {
            orgCodeLiveData.value = code
        }

        fun setPersonalCode(code: String) {
            personalCodeLiveData.value = code
        }

        /**
         * Stores the submitted codes first, then launches in viewModelScope, so the request is
         * cancelled when the view model is cleared.
         */
        fun addMounter(orgCode: String, personCode: String) {
            orgCodeLiveData.value = orgCode
            personalCodeLiveData.value = personCode
            viewModelScope.launch {
                // Only the personal code is sent; the org code stays in LiveData for the button
                // check.
                tvhSubscribersUseCase.addMounter(personCode)
                    .onSuccess {
                        personalCodeLiveData.value = it.personnelNumber
                        // The date is parsed as ISO 8601 and formatted for the locale; if parsing
                        // yields null, the raw string is shown as is, so an unparseable "abc" is
                        // displayed as "abc".
                        createdAtLiveData.value = ProlongationDateFormatter
                            .getDateIso8601(it.date)?.run {
                                ProlongationDateFormatter.getDateFormatByLocale(true).format(this)
                            } ?: it.date
                        // Set last, so the personal code and date observers have already filled
                        // the labels when the result panel appears.
                        responseStateLiveData.value = RESP_SAVE_DATA_OK
                    }
                    .onFailure {
                        // Known exceptions map to their own codes, and every other failure becomes
                        // the generic error code.
                        when (it) {
                            is TvhSubscribersUseCase.MounterExistsException -> {
                                responseStateLiveData.value = RESP_SAVE_DATA_CODES_ALREADY_EXISTS
                            }
                            is TvhSubscribersUseCase.NoInternetException -> {
                                responseStateLiveData.value = RESP_SAVE_DATA_NO_INTERNET
                            }

                            else -> {
                                responseStateLiveData.value = RESP_SAVE_DATA_ERROR_OCCURED
                                // Only unrecognised failures are logged.
                                Timber.d(it)
                            }
                        }

                    }
            }
        }
    }
}
