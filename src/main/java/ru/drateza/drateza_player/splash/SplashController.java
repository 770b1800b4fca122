/*
 * Combines LifecycleObserver and CoreEventListener into one type and adds nothing of its own.
 */
package ru.drateza.drateza_player.splash;

import androidx.lifecycle.LifecycleObserver;

import ru.drateza.drateza_player.base.CoreEventListener;

public interface SplashController extends LifecycleObserver, CoreEventListener
{
}
