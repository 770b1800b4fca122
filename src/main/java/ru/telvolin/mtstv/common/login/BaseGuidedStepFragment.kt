/*
 * Base for Leanback guided-step screens that restyles the framework layout. The onCreateView
 * override puts a background drawable on the content frame. Subclasses can call createRootView to
 * get a view with a custom guidance view, a colored actions background and, optionally, the
 * regular font on its text. Helpers toggle an action by position and show a throwable's message as
 * a snackbar, and every subclass gets a shared actions stylist.
 */
package ru.telvolin.mtstv.common.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedActionsStylist
import atv.version.mts.R
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileGuidanceStylist
import ru.telvolin.mtstv.common.utils.showSnackbar

abstract class BaseGuidedStepFragment(
    val isNeedToUpdateFonts: Boolean = true
) : GuidedStepSupportFragment() {

    fun createRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        stylist: EditProfileGuidanceStylist
    ): View {
        // super calls the Leanback implementation directly, so this view does not get the
        // content_frame background that this class's own onCreateView override sets.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // The guidance view is inflated with content_fragment as its parent and then appended to
        // that group as its last child.
        val guidanceView = stylist.onCreateView(
            inflater,
            view.findViewById<ViewGroup>(R.id.content_fragment),
            onCreateGuidance(savedInstanceState)
        )
        view.findViewById<ViewGroup>(R.id.content_fragment).addView(guidanceView)

        view.findViewById<View>(R.id.action_fragment_background)
            .setBackgroundColor(resources.getColor(R.color.detail_view_actionbar_background, null))

        // When this is false, text keeps the fonts given by the layouts and the stylist.
        if (isNeedToUpdateFonts) {
            setTypeFace(view)
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)!!

        val contentFrame = rootView.findViewById<ViewGroup>(R.id.content_frame)

        // Resolving the drawable against the activity theme lets any theme attributes inside it
        // follow that activity.
        val d = ResourcesCompat.getDrawable(resources, R.drawable.main_background_minimal, requireActivity().theme)

        contentFrame.background = d

        return rootView
    }

    fun setActionEnabledAtPosition(position: Int, isEnabled: Boolean) {
        // getOrNull ignores positions outside the action list, and only the changed row is
        // refreshed.
        actions.getOrNull(position)?.let {
            it.isEnabled = isEnabled
            notifyActionChanged(position)
        }
    }

    fun showError(e: Throwable?) {
        // Nothing is shown if the fragment is detached, has no view, or the throwable or its
        // message is null.
        if (context != null && e?.localizedMessage != null && view != null) {
            view?.showSnackbar(e.localizedMessage!!)
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        // Subclasses use CommonGuidedActionStylist for their actions unless they override this
        // method.
        return CommonGuidedActionStylist()
    }

    // Applies the regular font to every TextView in the hierarchy
    fun setTypeFace(view: View) {
        val regularTypefaces = ResourcesCompat.getFont(requireContext(), R.font.mts_sans_regular)

        // The walk descends only into ViewGroups. A root that is itself a TextView stays
        // unchanged, and TextView subclasses such as Button are treated as leaves.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                if (view[index] is TextView) {
                    (view[index] as TextView).typeface = regularTypefaces
                } else {
                    setTypeFace(view[index])
                }
            }
        }
    }
}
