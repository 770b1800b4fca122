/*
 * Fills the cast member header from the view model's person. The start data parcel in the
 * arguments is read on each view creation and passed to the view model's load. The observer then
 * redraws the photo, name and roles each time a person arrives. Without arguments or start data
 * nothing is loaded, and the views keep their layout defaults.
 */
package ru.telvolin.mtstv.common.posters2.characters

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import atv.version.mts.R
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData

/** The head of the cast member screen: photo, name and roles. */
class CharacterVideoListHeaderFragment : Fragment() {

    private val viewModel: CharacterVideoListHeaderViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_character_video_list_header, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = view.findViewById<ImageView>(R.id.characterAvatar)
        val name = view.findViewById<TextView>(R.id.characterName)
        val roles = view.findViewById<TextView>(R.id.characterRoles)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a
        // rebuilt view receives the last person again.
        viewModel.person.observe(viewLifecycleOwner) { person ->
            name.text = person.fullName
            roles.text = person.roles
            // Empty roles hide the line instead of leaving a blank gap.
            roles.isVisible = person.roles.isNotEmpty()
            // With an empty URL no image request is made, so the avatar keeps what it showed
            // before.
            if (person.avatarUrl.isNotEmpty()) Glide.with(avatar).load(person.avatarUrl).into(avatar)
        }
        // load runs on every view creation, including when the view is rebuilt after returning
        // from the back stack.
        startData()?.let(viewModel::load)
    }

    private fun startData(): CharacterScreenStartData? {
        val args = arguments ?: return null
        // API 33 added the typed getParcelable; older versions need the deprecated untyped call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(START_DATA, CharacterScreenStartData::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(START_DATA)
        }
    }

    private companion object {
        const val START_DATA = "START_DATA"
    }
}
