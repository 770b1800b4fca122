/*
 * Declares remote configuration access: reading a parameter by key with a default, listing all
 * values, refreshing, and observing updates.
 */
package ru.telvolin.mtstv.ab_features.core.api;

import io.reactivex.Observable;

import java.util.List;

public interface RemoteConfigProvider {
    List getAllValues();

    String getParameter(String key, String defaultValue);

    Observable observeForUpdates();

    void updateValues();
}
