package ru.telvolin.epg_domain.repository;

import io.reactivex.Observable;

/**
 * The device's time zone offset (for example "+0300"): the current value on subscribe, then each
 * change.
 */
public interface TimeZoneRepository {

    Observable<String> getObservable();
}
