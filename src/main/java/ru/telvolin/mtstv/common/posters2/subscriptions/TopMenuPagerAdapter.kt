package ru.telvolin.mtstv.common.posters2.subscriptions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.leanback.app.AllSubscriptionsFragment

/** Pages of the subscriptions screen, in the order of its top menu: the user's own, then all. */
@Suppress("DEPRECATION")
class TopMenuPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment = when (position) {
        MY_SUBSCRIPTIONS -> MySubscriptionsFragment()
        else -> AllSubscriptionsFragment()
    }

    companion object {
        const val MY_SUBSCRIPTIONS = 0
        const val ALL_SUBSCRIPTIONS = 1
        private const val PAGE_COUNT = 2
    }
}
