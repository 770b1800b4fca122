/*
 * Hosts the views-history screen. It picks the bookmark-backed fragment or the other fragment from
 * a config flag, then installs the chosen one as the navigation root on first creation only.
 */
package ru.telvolin.mtstv.common.menu_screens.views_history

import android.os.Bundle
import androidx.leanback.app.HeaderedRowsSupportFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.ViewsHistoryFragmentScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.posters2.ViewsHistoryFragment

class ViewsHistoryActivity : BaseCiceroneActivity() {

    private val configParameterProvider: ConfigParameterProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun getScreenName(): String = "/more/history"
    /**
     * Fragments go straight into the window's content view, so the activity needs no layout of its
     * own.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the injected provider is
        // ConfigParameterProviderImpl. A fragment is built on every onCreate, but it is only used
        // when savedInstanceState is null.
        val fragment: HeaderedRowsSupportFragment =
            if ((configParameterProvider as ConfigParameterProviderImpl).isMgwBookmarksEnabled()) MgwViewsHistoryFragment() else ViewsHistoryFragment()
        // newRootScreen replaces the back stack, so this fragment becomes the only screen;
        // recreation keeps the restored stack.
        if (savedInstanceState == null) router.newRootScreen(ViewsHistoryFragmentScreen(fragment))
    }

    companion object

}
