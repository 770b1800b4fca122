/*
 * Supplies a leanback row presenter whose rows show a looping Lottie animation:
 * createRowViewHolder inflates a stub layout, and each bind finds the animation view by id, loads
 * the animation into it and starts it.
 */
package ru.telvolin.mtstv.common.posters2.presenter.load_more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class LoadMoreRowPresenter : RowPresenter() {

    init {
        // Turns off the row select effect, so selecting this row does not change how it looks.
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.stub_layout,
            parent,
            false
        )
        return ViewHolder(rootView)
    }

    override fun onBindRowViewHolder(holder: ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)

        // The lookup can return null; if the layout has no such view, nothing is played.
        val animatedView: LottieAnimationView? = holder.view?.findViewById(R.id.animationView)
        animatedView?.apply {
            setAnimation(R.raw.load_more_animation)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
