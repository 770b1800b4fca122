/*
 * Holds a screen name field and a subject for pushing screen names to subscribers.
 */
package ru.telvolin.mtstv.provider;

import io.reactivex.subjects.PublishSubject;

public final class ScreenNameProvider {

    public final PublishSubject<String> screenNameSubject = PublishSubject.create();

    public String screenName;

}
