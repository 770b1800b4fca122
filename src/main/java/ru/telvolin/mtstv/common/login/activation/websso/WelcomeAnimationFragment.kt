package ru.telvolin.mtstv.common.login.activation.websso

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.finblock.LogoLoadTarget
import timber.log.Timber

/**
 * The welcome after a WebSSO sign-in (new welcome screen experiment): greets the account holder by
 * name, fades the avatar in once LogoLoadTarget has loaded it, then opens the launcher.
 */
class WelcomeAnimationFragment : BaseFragment(R.layout.fragment_welcome_animation) {

    private val vm: WelcomeAnimationViewModel by viewModel()
    private val handler = CoroutineExceptionHandler { _, e -> Timber.e(e) }

    /** Set by LogoLoadTarget when the avatar is a bitmap. */
    var avatarBitmap: Bitmap? = null

    /** Set by LogoLoadTarget when the avatar load has ended, loaded or not. */
    var shouldShowAvatar: Boolean = false
        set(value) {
            field = value
            if (value) showAvatar()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.welcome_title).text =
            vm.userName?.let { getString(R.string.welcome_to_websso, it) } ?: getString(R.string.welcome_to_TV)
        vm.avatarUrl?.let { url ->
            Glide.with(this).load(url).into(LogoLoadTarget(this, AVATAR_TARGET))
        } ?: run { shouldShowAvatar = true }

        viewLifecycleOwner.lifecycleScope.launch(handler) {
            delay(TIMEOUT_MS)
            val activity = activity ?: return@launch
            if (activity.isFinishing) return@launch
            activity.startActivity(vm.getLauncherIntent(activity))
            activity.finish()
        }
    }

    private fun showAvatar() {
        val avatarView = view?.findViewById<ImageView>(R.id.welcome_avatar) ?: return
        avatarBitmap?.let { avatarView.setImageBitmap(it) }
        avatarView.alpha = 0f
        avatarView.visibility = View.VISIBLE
        avatarView.animate().alpha(1f).setDuration(AVATAR_FADE_MS).start()
    }

    /** Back is ignored: only the timer closes the welcome. */
    override fun shouldConsumeBackPress(): Boolean = true

    override fun onBackPressed() = Unit

    private companion object {
        const val AVATAR_TARGET = 1
        const val TIMEOUT_MS = 3000L
        const val AVATAR_FADE_MS = 400L
    }
}
