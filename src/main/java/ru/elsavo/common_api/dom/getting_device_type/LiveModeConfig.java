package ru.elsavo.common_api.dom.getting_device_type;

import io.reactivex.Observable;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface LiveModeConfig {
    /** The live mode now and on each change. */
    Observable<LiveMode> getLiveModeObservable();
}
