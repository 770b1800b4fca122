/*
 * Activity-based Cicerone screen: navigating to it starts MyFilmsActivity through an explicit
 * intent with no extras.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.my_films.MyFilmsActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MyFilmsScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, MyFilmsActivity::class.java)
    }
}
