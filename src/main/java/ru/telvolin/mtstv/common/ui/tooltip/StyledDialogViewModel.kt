package ru.telvolin.mtstv.common.ui.tooltip

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel

/** The view model of StyledDialogFragment; it holds the app preferences the dialog is built with. */
class StyledDialogViewModel(val sp: SharedPreferences) : ViewModel()
