package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** ViewsHistoryActivity picks the MGW or Huawei history fragment; this screen only shows it. */
class ViewsHistoryFragmentScreen(private val fragment: Fragment) : SupportAppScreen() {
    override fun getFragment(): Fragment = fragment
}
