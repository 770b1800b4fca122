package ru.telvolin.feature_navigation

import android.view.KeyEvent
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.FragmentBackPressCallback

/**
 * Base of the app's fragments shown by BaseCiceroneActivity: the shared router, back press
 * handling and focus locking through the activity.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId), FragmentBackPressCallback, KoinComponent {

    val router: AppendRouter by inject()

    /**
     * A subclass sets it and adds it to the activity's keyListeners while it wants the keys.
     */
    var keyListener: ((Int, KeyEvent) -> Boolean)? = null

    /**
     * Null while the fragment is not attached or sits in another activity.
     */
    fun getBaseActivity(): BaseCiceroneActivity? = activity as? BaseCiceroneActivity

    fun requireBaseActivity(): BaseCiceroneActivity = requireActivity() as BaseCiceroneActivity

    /**
     * Keeps the D-pad focus inside this fragment until freeFocus.
     */
    fun lockFocus() {
        getBaseActivity()?.lockFocusOnFragment(this)
    }

    fun freeFocus() {
        getBaseActivity()?.freeFragmentFocus()
    }

    /**
     * False by default, so the activity's own back handling runs.
     */
    override fun shouldConsumeBackPress(): Boolean = false

    /**
     * Closes this screen.
     */
    override fun onBackPressed() {
        router.exit()
    }
}
