/*
 * Contract for a component that takes player states, is started with a lifecycle coroutine scope
 * and a state listener, and is stopped.
 */
package ru.drateza.drateza_player.base.state;

import androidx.lifecycle.LifecycleCoroutineScope;

import ru.drateza.drateza_player.base.PlayerStateListener;
import ru.drateza.drateza_player.mvi.PlayerState;

public interface PlayerStateWorker {
    void setState(PlayerState playerState);

    void start(LifecycleCoroutineScope lifecycleCoroutineScope, PlayerStateListener playerStateListener);

    void stop();
}
