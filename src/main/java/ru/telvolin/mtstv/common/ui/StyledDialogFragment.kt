/*
 * Shows a TV-style dialog whose icon or animation, title, message, buttons, focus and fullscreen
 * look all come from a parcelable Builder kept in the fragment arguments. onCreate reads the
 * Builder and picks the fullscreen theme, onCreateDialog sets the back-press and outside-touch
 * rules, and onViewCreated binds the views and applies each Builder field to them. Button clicks
 * go through notifyButtonClick to the target fragment or the activity, with the request code given
 * to showAndSetListener. Dismissal is reported separately through onDismissedListener. View
 * references are cleared in onDestroyView, and the Builder and dismiss listener in onDestroy.
 */
package ru.telvolin.mtstv.common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import atv.version.mts.R
import com.airbnb.lottie.LottieAnimationView
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.ui.tooltip.StyledDialogViewModel
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

open class StyledDialogFragment : DialogFragment() {

    /**
     * Called from onDismiss every time the dialog goes away, whether by a button, back press or
     * any other dismiss.
     */
    fun interface StyledDialogDismissedListener {
        fun onDismissed()
    }

    /** Gets the button clicks; buttonId is the request code the dialog was shown with. */
    fun interface StyledDialogFragmentListener {
        fun onDialogButtonClick(buttonId: Int, isPositive: Boolean)
    }

    private val vm: StyledDialogViewModel by viewModel()

    /**
     * Holds every setting of the dialog and is parcelled into the fragment arguments, so it comes
     * back when the fragment is recreated; a resource id always wins over the matching string when
     * both are set.
     */
    @Parcelize
    open class Builder(
        val icon: TVIcon? = null,
        var titleRes: Int? = null,
        var messageRes: Int? = null,
        var positive: Int? = null,
        var negative: Int? = null,
        var dismissOnPositive: Boolean = false,
        var dismissOnNegative: Boolean = false,
        val enableBackPress: Boolean = false,
        var isFullscreen: Boolean = false,
        var focusedButton: ButtonType? = null,
        val titleString: String? = null,
        val messageString: String? = null,
        val iconGravity: IconGravity? = null,
        @RawRes val lottieAnimationRes: Int? = null
    ) : Parcelable {

        enum class ButtonType(val type: Int) {
            POSITIVE(1),
            NEGATIVE(2)
        }

        enum class IconGravity(val value: Int) {
            TOP(1),
            BOTTOM(2)
        }

        // NONE carries no drawable, so it sets no image, and because icon is then non-null the
        // view is not hidden either.
        enum class TVIcon(@DrawableRes val res: Int?) {
            NONE(null),
            ASK(R.drawable.ic_tv_ask),
            SAD(R.drawable.ic_tv_sad),
            DOUBTED(R.drawable.ic_tv_doubted)
        }
    }

    private var iconImage: LottieAnimationView? = null
    private var titleLabel: TextView? = null
    private var messageLabel: TextView? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null
    private var rootContainer: ViewGroup? = null
    private var buttonContainer: ViewGroup? = null

    /**
     * Null before onCreate and after onDestroy; click handlers read it at click time, not when
     * they are set.
     */
    private var builder: Builder? = null
    var onDismissedListener: StyledDialogDismissedListener? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the builder stays null, and onViewCreated then applies nothing to the
        // layout.
        builder = arguments?.getParcelable(EXTRA_BUILDER)
        if (builder?.isFullscreen == true) {
            // setStyle only takes effect before the dialog is built, so it has to run here rather
            // than in onCreateDialog.
            setStyle(STYLE_NORMAL, R.style.Theme_Main_FullscreenDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_styled_dialog, container, false)
    }

    /**
     * Dropping the view references stops the fragment from holding views it no longer shows.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        iconImage = null
        titleLabel = null
        messageLabel = null
        rootContainer = null
        positiveButton = null
        negativeButton = null
        buttonContainer = null
    }

    final override fun onDestroy() {
        super.onDestroy()
        builder = null
        onDismissedListener = null
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is read here, so the fullscreen style chosen in onCreate applies to this Dialog.
        val dialog = object : Dialog(requireContext(), theme) {
            // The dialog is not cancelable, so back press closes it only when the builder allows it
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (builder?.enableBackPress == true) this@StyledDialogFragment.dismiss()
            }
        }
        return dialog.apply {
            setCancelable(false)
            // Outside touches follow the same enableBackPress flag as the back key.
            setCanceledOnTouchOutside(builder?.enableBackPress ?: false)
            window?.setWindowAnimations(R.style.StyledDialogFragmentWindowAnimation)
            if (builder?.enableBackPress == true)
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        iconImage = view.findViewById(R.id.iconImage)
        titleLabel = view.findViewById(R.id.titleLabel)
        messageLabel = view.findViewById(R.id.messageLabel)
        positiveButton = view.findViewById(R.id.positiveButton)
        negativeButton = view.findViewById(R.id.negativeButton)
        rootContainer = view.findViewById(R.id.rootContainer)
        buttonContainer = view.findViewById(R.id.buttonContainer)

        builder?.let {

            // A local copy lets the mutable property be smart-cast to non-null.
            val iconImage = iconImage
            if (iconImage != null) {
                val iconRes = it.icon?.res
                if (iconRes != null) {
                    iconImage.setImageResource(iconRes)
                    iconImage.show()
                }
            }

            // If both an icon and an animation are set, the animation is applied second and
            // replaces the drawable.
            if (iconImage != null) {
                val lottie = it.lottieAnimationRes
                if (lottie != null) {
                    iconImage.setAnimation(lottie)
                    iconImage.show()
                }
            }

            if (it.icon == null && it.lottieAnimationRes == null) {
                iconImage?.hide(true)
            }

            if (titleLabel != null) {
                val titleRes = it.titleRes
                val titleString = it.titleString

                // Resource id first, then plain string; with neither, the label is hidden.
                when {
                    titleRes != null -> {
                        titleLabel?.setText(titleRes)
                    }

                    titleString != null -> {
                        titleLabel?.text = titleString
                    }

                    else -> {
                        titleLabel?.hide(true)
                    }
                }
            }

            if (messageLabel != null) {
                val messageRes = it.messageRes
                val messageString = it.messageString
                when {
                    messageRes != null -> {
                        messageLabel?.setText(messageRes)
                    }

                    messageString != null -> {
                        messageLabel?.text = messageString
                    }

                    else -> {
                        messageLabel?.hide(true)
                    }
                }
            }

            // Here the inner `it` is the string id, not the Builder. The click reads builder when
            // it happens; the listener hears it, and the dialog closes only with the dismiss flag.
            it.positive?.let {
                positiveButton?.setText(it)
                positiveButton?.setOnClickListener {
                    notifyButtonClick(true)
                    if (builder?.dismissOnPositive == true) dismiss()
                }
            } ?: run { positiveButton?.hide(true) }

            // Same pattern as the positive button, but it reports false and checks
            // dismissOnNegative.
            it.negative?.let {
                negativeButton?.setText(it)
                negativeButton?.setOnClickListener{
                    notifyButtonClick(false)
                    if (builder?.dismissOnNegative == true) dismiss()
                }
            } ?: run { negativeButton?.hide(true) }

            // Runs after both buttons are set up; with no focusedButton nothing is requested and
            // the layout's default focus stays.
            when (it.focusedButton) {
                Builder.ButtonType.POSITIVE -> positiveButton?.requestFocus()
                Builder.ButtonType.NEGATIVE -> negativeButton?.requestFocus()
                null -> null
            }

            // addView appends at the end, so removing and re-adding moves the icon after all other
            // children of rootContainer.
            if (it.iconGravity == Builder.IconGravity.BOTTOM) {
                rootContainer?.removeView(iconImage)
                rootContainer?.addView(iconImage)
            }

            // Comes last because setFullscreen restyles views that were just bound above.
            if (it.isFullscreen) {
                setFullscreen()
            }
        }

    }

    /**
     * Works only on bound views; called before onViewCreated or after onDestroyView, every
     * null-safe call does nothing.
     */
    open fun setFullscreen() {
        rootContainer?.setBackgroundResource(R.drawable.main_background_minimal)

        // One pixel offset is used on all four sides of the title, the message and the button row.
        val itemsPadding = resources.getDimensionPixelOffset(R.dimen.styled_dialog_fullscreen_item_padding)
        titleLabel?.setPadding(
            itemsPadding,
            itemsPadding,
            itemsPadding,
            itemsPadding
        )
        messageLabel?.setPadding(
            itemsPadding,
            itemsPadding,
            itemsPadding,
            itemsPadding
        )
        buttonContainer?.setPadding(
            itemsPadding,
            itemsPadding,
            itemsPadding,
            itemsPadding
        )

        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        titleLabel?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.styled_dialog_fullscreen_title_text_size)
        )
        messageLabel?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.styled_dialog_fullscreen_message_text_size)
        )
    }

    /**
     * The request code is stored with the target and later handed back as buttonId; the tag joins
     * class name and code, such as "StyledDialogFragment 5". If the target has no fragment
     * manager, the dialog is never shown.
     */
    fun showAndSetListener(requestCode: Int, targetFragment: Fragment) {
        setTargetFragment(targetFragment, requestCode)

        targetFragment.fragmentManager?.let { fm ->
            this.show(fm, "${javaClass.simpleName} $requestCode")
        }
    }

    /** The target fragment hears the click first; without one, the hosting activity. */
    private fun notifyButtonClick(isPositive: Boolean) {
        @Suppress("DEPRECATION")
        val listener = targetFragment as? StyledDialogFragmentListener ?: activity as? StyledDialogFragmentListener
        // With no target fragment set, targetRequestCode is 0.
        @Suppress("DEPRECATION")
        listener?.onDialogButtonClick(targetRequestCode, isPositive)
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // The listener (SeriesDetailsFragment) sends the popup-close event when it has vodDetails.
        onDismissedListener?.onDismissed()
        // The listener runs before the superclass handles the dismissal.
        super.onDismiss(dialog)
    }

    companion object {
        private const val EXTRA_BUILDER = "builder"

        /** A dialog set up by [builder]. */
        fun newInstance(builder: Builder): StyledDialogFragment =
            StyledDialogFragment().apply { arguments = bundleOf(EXTRA_BUILDER to builder) }

        /**
         * Builds a sad-icon dialog with the message as its title and a single close button that
         * dismisses it, with back press allowed; the request code defaults to 0.
         */
        fun showByPassDialog(@StringRes message: Int, fragment: Fragment, requestCode: Int = 0) {
            val dialogBuilder = Builder(
                icon = Builder.TVIcon.SAD,
                titleRes = message,
                positive = R.string.close,
                dismissOnPositive = true,
                enableBackPress = true
            )
            StyledDialogFragment()
                .apply { arguments = bundleOf(EXTRA_BUILDER to dialogBuilder) }
                .showAndSetListener(requestCode, fragment)
        }

        /** The same dialog with [textRes] formatted with [formatArgs] as its title; [listener] hears its buttons. */
        fun showByPassDialog(@StringRes textRes: Int, formatArgs: String, listener: Fragment, requestCode: Int = 0) {
            val dialogBuilder = Builder(
                icon = Builder.TVIcon.SAD,
                titleString = listener.getString(textRes, formatArgs),
                positive = R.string.close,
                dismissOnPositive = true,
                enableBackPress = true
            )
            newInstance(dialogBuilder).showAndSetListener(requestCode, listener)
        }
    }
}
