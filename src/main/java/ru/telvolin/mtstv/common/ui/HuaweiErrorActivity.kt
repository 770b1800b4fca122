/*
 * Shows a Huawei error screen chosen from the intent's code and title extras, and treats missing
 * extras as empty text. The financial-block code selects a dedicated screen. Any other code builds
 * a generic error screen that shows both the code and the title.
 */
package ru.telvolin.mtstv.common.ui

import android.os.Bundle
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.HuaweiErrorScreen
import ru.telvolin.mtstv.common.HuaweiFinBlockErrorScreen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

class HuaweiErrorActivity : BaseCiceroneActivity() {


    override fun getFragmentContainerId(): Int = R.id.errorActivityDetailsFragmentContainer
    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huawei_error)
        val argumentsBundle = intent?.extras
        val code = argumentsBundle?.getString(ARG_ERROR_CODE) ?: ""
        val errorScreen: SupportAppScreen = if (code == ERROR_FOR_FIN_BLOCK) {
            HuaweiFinBlockErrorScreen()
        } else {
            val title = argumentsBundle?.getString(ARG_TITLE) ?: ""
            HuaweiErrorScreen(code, title)
        }
        // On recreation the error fragment is already restored, so the screen is replaced only on
        // first creation.
        if (savedInstanceState == null) navigator.applyCommands(arrayOf<Command>(Replace(errorScreen)))
    }

    companion object {
        const val ARG_ERROR_CODE = "code"
        const val ARG_TITLE = "title"
        /**
         * Compared by exact string equality with the code extra.
         */
        const val ERROR_FOR_FIN_BLOCK = "157021003"
    }
}
