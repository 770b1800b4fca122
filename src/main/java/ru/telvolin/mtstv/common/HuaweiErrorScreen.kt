/*
 * Fragment counterpart of the activity error screen: puts the code and title, but no description,
 * into HuaweiErrorFragment's arguments.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.mtstv.common.fragment.HuaweiErrorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class HuaweiErrorScreen(@JvmField val code: String, @JvmField val title: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = HuaweiErrorFragment().apply {
        arguments = bundleOf("code" to code, "title" to title)
    }
}
