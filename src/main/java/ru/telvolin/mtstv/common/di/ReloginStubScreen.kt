/*
 * Supplies the ReLoginStubNavScreen API type, and each getFragment call creates a new
 * ReloginFragment.
 */
package ru.telvolin.mtstv.common.di

import androidx.fragment.app.Fragment

import ru.telvolin.feature_navigation_api.screens.ReLoginStubNavScreen
import ru.telvolin.mtstv.common.relogin.ReloginFragment

internal class ReloginStubScreen() : ReLoginStubNavScreen() {

    override fun getFragment(): Fragment
        = ReloginFragment()
}
