package ru.telvolin.mtstv.common.menu_screens.my_films

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.MyFilmsFragmentScreen
import ru.telvolin.mtstv.common.posters2.MyFilmsFragment

class MyFilmsActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/more/purchases"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newRootScreen clears the back stack, so the films fragment is the first screen of this
        // activity; recreation keeps the restored stack.
        if (savedInstanceState == null) router.newRootScreen(MyFilmsFragmentScreen(MyFilmsFragment()))
    }

    companion object
}
