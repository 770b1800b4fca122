/*
 * Shares the current FragmentActivity in two ways: a publish subject pushes activities to
 * subscribers through a read-only observable view, and a separate mutable field that callers set
 * directly.
 */
package ru.telvolin.mtstv.provider;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.subjects.PublishSubject;

public final class ActivityProvider {

    public final PublishSubject<FragmentActivity> activitySubject;

    public ActivityProvider() {
        this.activitySubject = PublishSubject.create();
        // ObservableHide wraps the subject so that subscribers cannot cast it back to a subject
        // and call onNext on it.
        this.activityObservable = new ObservableHide(activitySubject);
    }

    public FragmentActivity activity;
    public final ObservableHide activityObservable;

}
