/*
 * A ViewModel whose only state is a concurrent String-to-Boolean map, so the map outlives
 * configuration changes. ConcurrentHashMap rejects null keys and values.
 */
package ru.drateza.drateza_player.base;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.ConcurrentHashMap;

public final class LifecycleAwarePlayerViewControllerViewModel extends ViewModel {
    public final ConcurrentHashMap<String, Boolean> stateMap = new ConcurrentHashMap<>();
}
