package ru.valvonex.tools;

import android.view.animation.Animation;

/** An Animation.AnimationListener whose callbacks do nothing; subclasses take the ones they need. */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
