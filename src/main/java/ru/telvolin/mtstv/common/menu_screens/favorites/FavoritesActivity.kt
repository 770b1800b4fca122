package ru.telvolin.mtstv.common.menu_screens.favorites

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.FavoritesFragmentScreen

class FavoritesActivity : BaseCiceroneActivity() {

    override val fragmentContainerId: Int = android.R.id.content

    override val screenName: String = "/favorite"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newRootScreen makes favorites the only entry on the navigation stack.
        router.newRootScreen(FavoritesFragmentScreen())
    }

    companion object
}
