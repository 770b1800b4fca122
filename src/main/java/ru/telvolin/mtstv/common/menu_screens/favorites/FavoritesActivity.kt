package ru.telvolin.mtstv.common.menu_screens.favorites

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.FavoritesFragmentScreen

class FavoritesActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/favorite"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newRootScreen makes favorites the only entry on the navigation stack; recreation keeps
        // the restored stack.
        if (savedInstanceState == null) router.newRootScreen(FavoritesFragmentScreen())
    }

    companion object
}
