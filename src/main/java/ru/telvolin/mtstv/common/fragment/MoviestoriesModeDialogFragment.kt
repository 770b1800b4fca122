/*
 * Dialog built on StyledDialogFragment with its own layout, created through a Builder that is
 * stored in the arguments as a Parcelable under the key "builder". Its setFullscreen override sets
 * a background drawable on the root container.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import atv.version.mts.R
import ru.telvolin.mtstv.common.ui.StyledDialogFragment

class MoviestoriesModeDialogFragment : StyledDialogFragment() {

    companion object {
        fun newInstance(builder: Builder): MoviestoriesModeDialogFragment {
            val dialog = MoviestoriesModeDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("builder", builder)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun setFullscreen() {
        // Does nothing if the view has not been created yet or has no rootContainer.
        view?.findViewById<View>(R.id.rootContainer)
            ?.setBackgroundResource(R.drawable.background_moviestories_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dialog_moviestories_mode, container, false)

    class Builder : StyledDialogFragment.Builder() {

        // Each call creates a new dialog that carries this builder in its arguments.
        fun build(): StyledDialogFragment = newInstance(this@Builder)
    }

}
