/*
 * Wraps a checkbox row so that a click on the row asks the callback before flipping the check, and
 * the row's activated look follows the check state.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import android.view.View
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import ru.telvolin.mtstv.common.databinding.DcCheckboxLayoutBinding

class DcCheckBoxController(
    lifecycle: Lifecycle,
    mainView: View,
    onCheckChange: (DcCheckBoxController, Boolean) -> Boolean
) {

    init {
        lifecycle.doOnDestroy {
        }
        val binding = DcCheckboxLayoutBinding.bind(mainView)
        // The new state is applied only when the callback accepts it
        binding.dcCheckBoxLayout.setOnClickListener {
            // The proposed state is the opposite of the current check.
            val isChecked = !binding.dcCheckBoxCheck.isChecked
            if (onCheckChange(this, isChecked)) {
                binding.dcCheckBoxCheck.isChecked = isChecked
            }
        }
        binding.dcCheckBoxCheck.setOnCheckedChangeListener { _, isChecked ->
            binding.dcCheckBoxLayout.isActivated = isChecked
        }
    }

}
