/*
 * Applies Cicerone navigation commands to one fragment container, or starts activities when a
 * screen provides an intent. Each applyCommands call first flushes pending transactions, then
 * rebuilds localStackCopy from the back stack entry names. Commits are asynchronous, so later
 * commands in the same batch read the copy instead of the FragmentManager. Every branch that
 * commits with addToBackStack or pops also updates the copy to keep the two aligned. Screens may
 * trigger an analytics event through maybeSendGaEvent before they are shown.
 */
package ru.telvolin.feature_navigation_api

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.LinkedList
import org.koin.java.KoinJavaComponent.inject
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.utils.setOnDestroy
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

/**
 * Navigator that keeps a local copy of the fragment back stack while applying commands.
 *
 *
 * The set of supported commands:
 *
 *  *  [Forward] replaces current screen with new one, but adds it to backstack.
 *  *  [Replace] replaces current screen, popping the previous one from backstack if there is any.
 *  *  [BackTo] returns back to a given screen.
 *  *  [Back] returns to previous screen.
 */
class AppendNavigator(
    val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : Navigator {
    /**
     * Resolved lazily from Koin on first use, so analytics is looked up only when a screen event
     * is sent.
     */
    private val analyticService: AnalyticService by inject(AnalyticService::class.java)
    /**
     * Null until the first applyCommands call. After that it holds back stack entry names in
     * order, with the top entry last.
     */
    private var localStackCopy: LinkedList<String?>? = null

    constructor(activity: FragmentActivity, containerId: Int) :
        this(activity, activity.supportFragmentManager, containerId)

    override fun applyCommands(commands: Array<Command>) {
        try {
            // Flushing queued commits first makes backStackEntryCount include earlier batches. A
            // failure here is logged and the batch still runs.
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            Timber.e(e)
        }

        // copy stack before apply commands
        localStackCopy = LinkedList()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStackCopy!!.add(fragmentManager.getBackStackEntryAt(i).name)
        }
        for (command in commands) {
            Timber.tag(TAG).d("command " + command::class.simpleName)
            if (command is Forward) {
                val forward = command
                val screen = forward.screen as SupportAppScreen
                maybeSendGaEvent(screen)
                val activityIntent = screen.getActivityIntent(activity)
                if (activityIntent != null) {
                    // An intent that no installed activity can handle is silently skipped, and the
                    // local copy is left unchanged.
                    if (activityIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(activityIntent, null)
                    }
                } else {
                    val fragment = createFragment(screen)
                    fragmentManager
                        .beginTransaction()
                        .replace(containerId, fragment!!, screen.screenKey)
                        .addToBackStack(screen.screenKey)
                        .commit()
                    // Only the fragment path adds to the copy, because the activity path creates
                    // no back stack entry here.
                    localStackCopy!!.add(screen.screenKey)
                }
            } else if (command is ForwardNoBack) {
                val forwardNoBack = command
                val screen = forwardNoBack.screen as SupportAppScreen
                maybeSendGaEvent(screen)
                val activityIntent = screen.getActivityIntent(activity)
                if (activityIntent != null) {
                    // If the command carries a lifecycle, this activity finishes when that
                    // lifecycle is destroyed.
                    forwardNoBack.lifecycle?.setOnDestroy { activity.finish() }
                    // These flags start the target in a new task and clear the existing task.
                    activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    if (activityIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(activityIntent, null)
                    }
                } else {
                    // This fragment is committed without addToBackStack, so it is untagged and the
                    // local copy stays unchanged.
                    val fragment = createFragment(screen)
                    fragmentManager
                        .beginTransaction()
                        .replace(containerId, fragment!!, null)
                        .commit()
                }
            } else if (command is Replace) {
                val replace = command
                val screen = replace.screen as SupportAppScreen
                maybeSendGaEvent(screen)
                val activityIntent = screen.getActivityIntent(activity)
                if (activityIntent != null) {
                    if (activityIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(activityIntent, null)
                    }
                    // The current activity finishes even when the intent could not be resolved.
                    activity.finish()
                } else {
                    val fragment = createFragment(screen)
                    // With entries present, the top entry is swapped for the new screen, so the
                    // stack depth stays the same. With an empty stack, the container content is
                    // replaced without creating an entry.
                    if (localStackCopy!!.size > 0) {
                        fragmentManager.popBackStack()
                        localStackCopy!!.removeLast()
                        fragmentManager
                            .beginTransaction()
                            .replace(containerId, fragment!!, screen.screenKey)
                            .addToBackStack(screen.screenKey)
                            .commit()
                        localStackCopy!!.add(screen.screenKey)
                    } else {
                        fragmentManager
                            .beginTransaction()
                            .replace(containerId, fragment!!, null)
                            .commit()
                    }
                }
            } else if (command is BackTo) {
                val backTo = command
                // A null screen means return to the root: every entry is popped and the copy is
                // emptied.
                if (backTo.screen == null) {
                    backToRoot()
                    localStackCopy!!.clear()
                } else {
                    maybeSendGaEvent(backTo.screen)
                    backToKey(backTo.screen.screenKey!!, inclusive = false)
                }
            } else if (command is BackToKey) {
                val backToKey = command
                backToKey(backToKey.key, backToKey.inclusive)
            } else if (command is Back) {
                // Once nothing is left to pop, Back closes the activity.
                if (localStackCopy!!.size > 0) {
                    fragmentManager.popBackStack()
                    localStackCopy!!.removeLast()
                } else {
                    activity.finish()
                }
            } else if (command is Add) {
                val screen = command.screen as SupportAppScreen
                maybeSendGaEvent(screen)
                val fragment = createFragment(screen)
                // Unlike Forward, this uses add instead of replace, so the previous fragment stays
                // in the container beneath the new one.
                fragmentManager
                    .beginTransaction()
                    .add(containerId, fragment!!, screen.screenKey)
                    .addToBackStack(screen.screenKey)
                    .commit()
                localStackCopy!!.add(screen.screenKey)
            } else if (command is AddIfNotExists) {
                val add = command
                val screen = add.screen as SupportAppScreen
                val screenKey: String = screen.screenKey

                // The check uses the local copy, so a key added earlier in the same batch also
                // counts as existing. No analytics event is sent when the screen is skipped.
                if (localStackCopy?.contains(screenKey) != true) {
                    maybeSendGaEvent(screen)
                    val fragment = createFragment(screen)
                    fragmentManager
                        .beginTransaction()
                        .add(containerId, fragment!!, screen.screenKey)
                        .addToBackStack(screen.screenKey)
                        .commit()
                    localStackCopy!!.add(screen.screenKey)
                }
            }
        }
    }

    private fun backToKey(key: String?, inclusive: Boolean) {
        val indexKey: Int = localStackCopy!!.indexOf(key)
        val size: Int = localStackCopy!!.size
        // Example: copy [A, B, C, D] with key B gives indexKey 1 and size 4. Non-inclusive removes
        // two entries, leaving [A, B], while inclusive removes three, leaving [A]. An unknown key
        // falls back to clearing the whole stack.
        if (indexKey != -1) {
            // drop every entry above the target from the local copy, and the target when inclusive
            for (i in (if (inclusive) 0 else 1) until size - indexKey) {
                localStackCopy!!.removeLast()
            }

            // A flag of 0 pops down to the named entry and keeps it. POP_BACK_STACK_INCLUSIVE
            // removes that entry as well.
            fragmentManager.popBackStack(
                key,
                if (inclusive) {
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                } else {
                    0
                }
            )
        } else {
            backToRoot()
            localStackCopy!!.clear()
        }
    }

    private fun backToRoot() {
        // A null name with the inclusive flag pops every back stack entry.
        fragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    private fun createFragment(screen: SupportAppScreen): Fragment? {
        // The declared return type is nullable, but a null fragment throws instead of returning,
        // which is why callers use !! on the result.
        return screen.fragment ?: throw IllegalStateException(
            "Can't create a screen: " + screen.screenKey
        )
    }

    private fun maybeSendGaEvent(screen: Screen?) {
        Timber.tag("onNavigateTo: ").d(screen?.screenKey.toString())
        // Only screens implementing GaScreenNameOwner report to analytics. Their parameters are
        // cast unchecked to a String-keyed map.
        if (screen is GaScreenNameOwner) {
            @Suppress("UNCHECKED_CAST")
            analyticService.onScreenOpened(screen.getScreenNameParams() as Map<String, Any?>)
        }
    }

    companion object {
        private const val TAG = "AppendNavigator"
    }
}
